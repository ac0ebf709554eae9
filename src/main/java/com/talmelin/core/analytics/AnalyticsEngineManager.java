/*
 * Routes app analytics calls to every registered engine whose isActive() is true, while tracking
 * the open book, page and exercise and timing each through a shared TimersManager keyed by their
 * ids. Closing cascades downward: closing a book first closes its page, and closing a page first
 * closes its exercise, so engines always hear about the inner item before the outer one. Engines
 * learn that a page closed only when its timed duration beats the configured minimum read time.
 * One shared instance comes from getInstance(), and init() registers the global engine.
 */
package com.talmelin.core.analytics;

import android.util.Log;

import com.talmelin.core.analytics.engines.GlobalEngineAnalytics;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.analytics.events.AnalyticsEventChangeRendition;
import com.talmelin.core.analytics.events.AnalyticsEventCloseBook;
import com.talmelin.core.analytics.events.AnalyticsEventCloseExercise;
import com.talmelin.core.analytics.events.AnalyticsEventClosePage;
import com.talmelin.core.analytics.events.AnalyticsEventForgotPassword;
import com.talmelin.core.analytics.events.AnalyticsEventLanguageChanged;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.analytics.events.AnalyticsEventOpenExercise;
import com.talmelin.core.analytics.events.AnalyticsEventOpenPage;
import com.talmelin.core.analytics.events.AnalyticsEventRegister;
import com.talmelin.core.analytics.events.AnalyticsEventSearch;
import com.talmelin.core.analytics.events.AnalyticsEventTermsAccepted;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.analytics.timers.TimersManager;
import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.models.book.v2.Book;

import java.util.HashMap;

/**
 * This is the main entry point for Analytics.
 */
public class AnalyticsEngineManager {

	private final static String TAG = "AnalyticsEngineManager";

	/**
	 * Lazily created by getInstance(), which is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static AnalyticsEngineManager instance;

	/** The registered engines, by name */
	private final HashMap<String, IAnalyticsEngine> engines = new HashMap<>();

	/**
	 * Id of the open exercise, also its timer key; null when none is open.
	 */
	private String exerciseId;
	protected String mBookId, mPageId, mProjectId, mPageTitle;
	protected Book mBook;
	/** Book rendition */
	private Book.BookRendition rendition;

	/**
	 * Fallback origin, kept across books until replaced, that onBook() puts on opened-book events
	 * whose origin is unknown.
	 */
	private AnalyticsEventBook.From bookOrigin;
	/**
	 * To get how long user was readinf book etc.
	 */
	private final TimersManager timers = new TimersManager();

	/**
	 * Closes the open page (and its exercise) before telling engines the book closed, then drops
	 * the book state and every running timer.
	 */
	private void closeBook() {
		closePage();
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onCloseCurrentBook();
			}
		}
		mBook = null;
		mProjectId = null;
		mBookId = null;
		getTimers().clear();
	}

	/**
	 * Closes the open exercise without an event, so its timer is dropped silently; then, if a page
	 * is open, stops its timer and notifies engines only when the duration strictly exceeds
	 * minReadTime, e.g. a limit of 5 and a duration of 5 sends nothing. The page timer and state
	 * are reset either way.
	 */
	private void closePage() {
		closeCurrentExercise(null);
		if (mPageId == null)
			return;

		Log.d(TAG, "closePage " + mPageId);
		getTimers().stopTimer(mPageId);
		if (getTimers().getDuration(mPageId) > ConfigManager.getInstance().getConfigApp().screens.reader.minReadTime.getValue().intValue()) {
			for (IAnalyticsEngine engine : engines.values()) {
				if (engine.isActive()) {
					engine.onCloseCurrentPage();
				}
			}
		}
		getTimers().clearTimer(mPageId);
		mPageId = null;
		mPageTitle = "";

	}

	public static synchronized AnalyticsEngineManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsEngineManager();
		}
		return instance;
	}

	/**
	 * Call this function when you actually not need any loggers
	 */
	public void close() {
		if (mBookId != null)
			closeBook();
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onClose();
			}
		}
	}

	public Book getBook() {
		return mBook;
	}

	public String getBookId() {
		return mBookId;
	}

	/**
	 * Returns an empty string rather than null when no book is open; getContentTitle() does the
	 * same.
	 */
	public String getContentId() {
		return mBook != null ? mBook.getProjectId() : "";
	}

	public String getContentTitle() {
		return mBook != null ? mBook.getTitle() : "";
	}

	/**
	 * Casts to whatever type the caller assigns the result to; returns null for an unknown name.
	 */
	public <T> T getEngine(String name) {
		IAnalyticsEngine engine = engines.get(name);
		return engine == null ? null : (T) engine;
	}

	public String getPageId() {
		return mPageId;
	}

	public String getPageTitle() {
		return mPageTitle;
	}

	public String getProjectId() {
		return mProjectId;
	}


	public Book.BookRendition getRendition() {
		return this.rendition;
	}

	public TimersManager getTimers() {
		return timers;
	}

	/**
	 * Initialize the global engine
	 */
	public void init() {
		this.register(new GlobalEngineAnalytics());
	}

	public void log(String string) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.log(string);
			}
		}
	}

	/**
	 * An opened event resets page, project and exercise state and clears all timers without
	 * closing the previous page, so any running page timer is discarded without a page-close
	 * notification. Every action, opened or not, is then forwarded to the active engines.
	 */
	public void onBook(AnalyticsEventBook event) {
		if (event.getAction() == AnalyticsEventBook.Action.opened) {
			if (event.getContent() instanceof Book) {
				mBook = (Book) event.getContent();
			}
			// If the event content is not a Book, the previously opened book is reused; with none
			// open the ids stay null.
			mBookId = mBook != null ? mBook.getId() : null;
			mPageId = null;
			mPageTitle = "";
			mProjectId = null;
			exerciseId = null;

			mProjectId = mBook != null ? mBook.getProjectId() : null;
			// Replaces an unknown origin before dispatch so engines see the origin set by
			// setOpenBookOrigin().
			if(event.getFrom() == AnalyticsEventBook.From.unknow) {
				event.setFrom(this.bookOrigin);
			}
			getTimers().clear();
		}

		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onBook(event);
			}
		}
	}

	public void onChangeReflowRendition(AnalyticsEventChangeRendition event) {

		setRendition(event.rendition);

		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onChangeReflowRendition(event);
			}
		}
	}

	/**
	 * Engines receive onCloseCurrentBook() from closeBook(), not this event; a shelf-changed event
	 * follows.
	 */
	public void onCloseBook(AnalyticsEventCloseBook event) {
		closeBook();
		EventsManager.getInstance().publishShelfContentChangedEvent();
	}


	/**
	 * Takes the exercise id from the event when it carries an exercise, otherwise closes the one
	 * opened by onOpenExercice(); the event is passed on so engines are notified.
	 */
	public void onCloseExercice(AnalyticsEventCloseExercise event) {
		if (event.getExercise() != null)
			exerciseId = event.getExercise().getFid();
		closeCurrentExercise(event);
		exerciseId = null;
	}

	/**
	 * A close for any page other than the current one is ignored.
	 */
	public void onClosePage(AnalyticsEventClosePage event) {
		if (mPageId != null && mPageId.equals(event.pageId))
			closePage();
	}

	public void onForgotPassword(AnalyticsEventForgotPassword event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onForgotPassword(event);
			}
		}
	}

	public void onLanguageChanged(AnalyticsEventLanguageChanged event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onLanguageChanged(event);
			}
		}
	}

	public void onListen(AnalyticsEventListen event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onListen(event);
			}
		}

	}

	public void onLoginEvent(LoginEvent event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onLogin(event);
			}
		}

	}

	public void onLogoutEvent(LogoutEvent event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onLogout(event);
			}
		}
	}

	/**
	 * The timer starts before the id is stored and engines are notified.
	 */
	public void onOpenExercice(AnalyticsEventOpenExercise event) {
		getTimers().startTimer(event.exerciseId);
		exerciseId = event.exerciseId;
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onOpenExercise(event);
			}
		}
	}

	/**
	 * Reopening the page already open does nothing, so its timer keeps running instead of
	 * restarting.
	 */
	public void onOpenPage(AnalyticsEventOpenPage event) {
		// Skip if this page is already the open one
		if (event.pageId.equals(mPageId)) {
			return;
		}
		// Closes the previous page first so its duration and notification are settled before the
		// new id replaces it.
		closePage();
		mPageId = event.pageId;
		mPageTitle = event.pageName;

		setRendition(event.rendition);

		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onOpenPage(event);
			}
		}

		// Timing starts only after the engines have handled the open event.
		getTimers().startTimer(event.pageId);
	}

	/**
	 * Post postponeFeedback analytics
	 */
	public void onPostponeFeedback(String sectionName) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onPostponeFeedback(sectionName);
			}
		}
	}

	/**
	 * Post postponeNegativeFeedback analytics
	 */
	public void onPostponeNegativeFeedback() {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onPostponeNegativeFeedback();
			}
		}
	}

	public void onRegister(AnalyticsEventRegister event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onRegister(event);
			}
		}
	}

	public void onScreenEvent(ScreenEvent event) {
		if (event.hasScreenOn()) {

			for (IAnalyticsEngine engine : engines.values()) {
				if (engine.isActive()) {
					engine.onScreenOn();
				}
			}

		} else {

			for (IAnalyticsEngine engine : engines.values()) {
				if (engine.isActive()) {
					engine.onScreenOff();
				}
			}
		}
	}

	public void onSearch(AnalyticsEventSearch event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onSearch(event);
			}
		}
	}

	/**
	 * Restarts the timer only when pageId is the open page; other ids are ignored, as in
	 * onStopPage().
	 */
	public void onStartPage(String pageId) {
		if (mPageId != null && mPageId.equals(pageId)) {
			getTimers().startTimer(pageId);
		}
	}

	public void onStopPage(String pageId) {
		if (mPageId != null && mPageId.equals(pageId)) {
			getTimers().stopTimer(pageId);
		}
	}

	/**
	 * Post submitFeedback analytics
	 */
	public void onSubmitFeedback(int grade, String comment) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onSubmitFeedback(grade, comment);
			}
		}
	}

	/**
	 * Post submitNegativeFeedback analytics
	 */
	public void onSubmitNegativeFeedback() {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onSubmitNegativeFeedback();
			}
		}
	}

	public void onTermsAccepted(AnalyticsEventTermsAccepted event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onTermsAccepted(event);
			}
		}
	}

	public void onUserInput(AnalyticsEventUserInput event) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.onUserInput(event);
			}
		}
	}

	/**
	 * Forwards an exception to the active engines
	 */
	public void recordException(Exception exception) {
		for (IAnalyticsEngine engine : engines.values()) {
			if (engine.isActive()) {
				engine.recordException(exception);
			}
		}
	}

	/**
	 * Registers an engine, unless one with the same name is already registered
	 */
	public void register(IAnalyticsEngine analytics) {
		if (engines.containsKey(analytics.getName()))
			return;
		Log.d(TAG, "register " + analytics.getName());
		engines.put(analytics.getName(), analytics);
	}

	/**
	 * Null gives an empty string, REFLOW gives "reflow", and any other rendition gives
	 * "verticalScroll".
	 */
	public String renditionToString(final Book.BookRendition rendition) {
		String result = "";
		if (rendition != null)
			result = (rendition == Book.BookRendition.REFLOW) ? "reflow" : "verticalScroll";
		return result;
	}

	public void setOpenBookOrigin(final AnalyticsEventBook.From from) {
		this.bookOrigin = from;
	}

	public void setRendition(final Book.BookRendition rendition) {
		this.rendition = rendition;
	}

	/**
	 * Unregisters the engine with the given name
	 */
	public void unregister(String name) {
		// Also unregisters the engine from the shared event bus before dropping it from the map;
		// an unknown name does nothing.
		AnalyticsEngine analytics = (AnalyticsEngine) engines.get(name);
		if (analytics != null) {
			Log.d(TAG, "unregister " + analytics.getName());
			EventsManager.getEventBus().unregister(analytics);
			engines.remove(name);
		}
	}

	/**
	 * Close current exercise and send results to analytics engines
	 */
	private void closeCurrentExercise(AnalyticsEventCloseExercise event) {
		if (exerciseId == null)
			return;

		getTimers().stopTimer(exerciseId);
		if (event != null) {
			for (IAnalyticsEngine engine : engines.values()) {
				if (engine.isActive()) {
					engine.onCloseCurrentExercise(event);
				}
			}
		}
		getTimers().clearTimer(exerciseId);
		exerciseId = null;
	}
}
