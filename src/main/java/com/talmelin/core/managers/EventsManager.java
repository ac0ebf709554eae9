/*
 * Publishes the app's events on the default greenrobot EventBus and, for some event kinds, also
 * hands them straight to other singleton managers. Each publish method builds an event object and
 * posts it on the bus returned by getEventBus. Download and installation methods also post a
 * generic DownloadEvent or InstallationEvent tagged with a Cause, so subscribers can follow a
 * whole lifecycle through one type. Analytics, download, installation, connectivity, login and
 * logout methods then call AnalyticsEngineManager, ContentManager, InstallationManager,
 * DownloadManager or TermsAndConditionsManager in a fixed order. The only shared state is the
 * static instance and the cached bus reference.
 */
package com.talmelin.core.managers;

import android.app.Activity;

import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.analytics.events.AnalyticsEventCloseExercise;
import com.talmelin.core.analytics.events.AnalyticsEventForgotPassword;
import com.talmelin.core.analytics.events.AnalyticsEventLanguageChanged;
import com.talmelin.core.analytics.events.AnalyticsEventListen;
import com.talmelin.core.analytics.events.AnalyticsEventOpenExercise;
import com.talmelin.core.analytics.events.AnalyticsEventRegister;
import com.talmelin.core.analytics.events.AnalyticsEventSearch;
import com.talmelin.core.analytics.events.AnalyticsEventTermsAccepted;
import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.events.Publisher;
import com.talmelin.core.events.api.TokenExpiredEvent;
import com.talmelin.core.events.app.ChangeScreenEvent;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.ConnectivityEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.events.content.BookChangeEvent;
import com.talmelin.core.events.content.BookDeleteEvent;
import com.talmelin.core.events.content.SaveExerciseEvent;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.download.DownloadEvent;
import com.talmelin.core.events.download.DownloadPauseEvent;
import com.talmelin.core.events.download.DownloadProgressEvent;
import com.talmelin.core.events.download.DownloadResumeEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationCancelEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.installation.InstallationEvent;
import com.talmelin.core.events.installation.InstallationProgressEvent;
import com.talmelin.core.events.installation.InstallationStartEvent;
import com.talmelin.core.events.installation.NewInstallationEvent;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.ShelfContentChangedEvent;
import com.talmelin.core.events.shelf.ShelfContentUpdateEvent;
import com.talmelin.core.events.shelf.StoreContentChangedEvent;
import com.talmelin.core.events.shelf.StoreContentUpdateEvent;
import com.talmelin.core.events.synchronization.SynchroEvent;
import com.talmelin.core.events.unzip.UnzipFailedEvent;
import com.talmelin.core.events.unzip.UnzipFinishedEvent;
import com.talmelin.core.events.unzip.UnzipStartedEvent;
import com.talmelin.core.managers.Installation.InstallationManager;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.book.v2.ContentMetaObject;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.utils.UnzipError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EventsManager implements Publisher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null. Every instance
     * posts to the same static bus, because the bus field is static.
     */
    private static final EventsManager instance = new EventsManager();
    /**
     * Stays null until the first getEventBus call, which fills it.
     */
    private static EventBus eventBus = null;

    /**
     * The first call stores EventBus.getDefault() and later calls return that stored bus, so all
     * publish methods post to the library's default bus.
     */
    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }

    public static EventsManager getInstance() {
        return instance;
    }

    /**
     * Every analytics method follows the same order: post the event on the bus, then pass the same
     * object to AnalyticsEngineManager. Bus subscribers and the engine therefore receive one
     * shared instance rather than copies.
     */
    public void publishAnalyticsEventBook(AnalyticsEventBook.From from, AnalyticsEventBook.Action action, Object object) {
        AnalyticsEventBook bookEvent = new AnalyticsEventBook(from, action, object);
        getEventBus().post(bookEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onBook(bookEvent);
    }

    /**
     * The exercise and JSON payload go into the event as given; nothing here checks them for null.
     */
    public void publishAnalyticsEventCloseExercise(String tag, Exercise exercise, JSONObject jsonObject) {
        AnalyticsEventCloseExercise closeExerciceEvent = new AnalyticsEventCloseExercise(tag, exercise, jsonObject);
        getEventBus().post(closeExerciceEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onCloseExercice(closeExerciceEvent);
    }

    public void publishAnalyticsEventForgotPassword(boolean status) {
        AnalyticsEventForgotPassword forgotPasswordEvent = new AnalyticsEventForgotPassword(status);
        getEventBus().post(forgotPasswordEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onForgotPassword(forgotPasswordEvent);
    }

    public void publishAnalyticsEventLanguageChanged(String language) {
        AnalyticsEventLanguageChanged languageChangedEvent = new AnalyticsEventLanguageChanged(language);
        getEventBus().post(languageChangedEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onLanguageChanged(languageChangedEvent);
    }

    /**
     * Convenience overload that forwards a progress of 0, for listen actions that carry no
     * position.
     */
    public void publishAnalyticsEventListen(AnalyticsEventListen.Source source, AnalyticsEventListen.Action action) {
        publishAnalyticsEventListen(source, action, 0);
    }

    /**
     * Progress goes into the event unchanged, with no range check.
     */
    public void publishAnalyticsEventListen(AnalyticsEventListen.Source source, AnalyticsEventListen.Action action,
                                            int progress) {
        AnalyticsEventListen listenEvent = new AnalyticsEventListen(source, action, progress);
        getEventBus().post(listenEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onListen(listenEvent);
    }

    public void publishAnalyticsEventOpenExercise(String tag, ContentMetaObject contentMetaObject) {
        AnalyticsEventOpenExercise openExerciseEvent = new AnalyticsEventOpenExercise(tag, contentMetaObject);
        getEventBus().post(openExerciseEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onOpenExercice(openExerciseEvent);
    }

    public void publishAnalyticsEventRegister(boolean status) {
        AnalyticsEventRegister registerEvent = new AnalyticsEventRegister(status);
        getEventBus().post(registerEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onRegister(registerEvent);
    }

    public void publishAnalyticsEventSearch(AnalyticsEventSearch.From from, String text) {
        AnalyticsEventSearch searchEvent = new AnalyticsEventSearch(from, text);
        getEventBus().post(searchEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onSearch(searchEvent);
    }

    /**
     * Takes a boxed Integer, so a null version can reach the event constructor.
     */
    public void publishAnalyticsEventTermsAccepted(Integer version) {
        AnalyticsEventTermsAccepted termsAcceptedEvent = new AnalyticsEventTermsAccepted(version);
        getEventBus().post(termsAcceptedEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onTermsAccepted(termsAcceptedEvent);
    }

    /**
     * Uses the three-argument event constructor, so mayHaveStudentUserId keeps whatever default
     * that constructor sets.
     */
    public void publishAnalyticsEventUserInput(String tag, AnalyticsEventUserInput.Type type,
                                               AnalyticsEventUserInput.Action action) {
        AnalyticsEventUserInput userInputEvent = new AnalyticsEventUserInput(tag, type, action);
        getEventBus().post(userInputEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onUserInput(userInputEvent);
    }

    /**
     * Differs from the overload above only in passing mayHaveStudentUserId explicitly to the event
     * constructor. Bus post and engine dispatch follow the same order.
     */
    public void publishAnalyticsEventUserInput(String tag, AnalyticsEventUserInput.Type type,
                                               AnalyticsEventUserInput.Action action, boolean mayHaveStudentUserId) {
        AnalyticsEventUserInput userInputEvent = new AnalyticsEventUserInput(tag, type, action, mayHaveStudentUserId);
        getEventBus().post(userInputEvent);

        // transmit event to specific engine
        AnalyticsEngineManager.getInstance().onUserInput(userInputEvent);
    }

    /**
     * Only posts on the bus; no manager is called directly, so any reaction to a book change must
     * come from a subscriber.
     */
    @Override
    public void publishBookChangeEvent(String bookId) {
        getEventBus().post(new BookChangeEvent(bookId));
    }

    @Override
    public void publishBookDeleteEvent(String bookId) {
        getEventBus().post(new BookDeleteEvent(bookId));
    }

    /**
     * The event holds a reference to the Activity, so subscribers receive that live activity
     * object.
     */
    public void publishChangeScreenEvent(String action, Activity activity) {
        getEventBus().post(new ChangeScreenEvent(action, activity));
    }

    @Override
    public void publishConfigChangeEvent() {
        getEventBus().post(new ConfigChangedEvent());
    }

    /**
     * Subscribers see the ConnectivityEvent before any download restarts. Only when status is true
     * are pending downloads relaunched through DownloadManager; a false status only posts the
     * event.
     */
    @Override
    public void publishConnectivityEvent(boolean status) {
        getEventBus().post(new ConnectivityEvent(status));
        if (status) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            downloadManager.launchCurrentDownloads();
        }
    }

    /**
     * Unlike the other download methods, ContentManager is notified here before anything is posted
     * on the bus. A generic DownloadEvent follows only for CANCELED or FAILED; for example, FAILED
     * posts DownloadCancelEvent and then DownloadEvent(Failed, id), while any other reason posts
     * only the specific event.
     */
    @Override
    public void publishDownloadCancelEvent(String downloadId, DownloadCancelEvent.CancelReason cancelReason) {
        DownloadCancelEvent downloadCancelEvent = new DownloadCancelEvent(downloadId, cancelReason);

        ContentManager.getInstance().onEvent(downloadCancelEvent);
        getEventBus().post(downloadCancelEvent);
        if (cancelReason == DownloadCancelEvent.CancelReason.CANCELED) {
            getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Canceled, downloadId));
        } else if (cancelReason == DownloadCancelEvent.CancelReason.FAILED) {
            getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Failed, downloadId));
        }
    }

    /**
     * The installationId parameter also serves as the download id inside the generic
     * DownloadEvent, which additionally carries the filename. Both bus posts happen before
     * InstallationManager and then ContentManager receive the specific event.
     */
    @Override
    public void publishDownloadEndEvent(String installationId, String filename) {
        DownloadEndEvent downloadEndEvent = new DownloadEndEvent(installationId, filename);

        getEventBus().post(downloadEndEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.End, installationId, filename));

        InstallationManager.getInstance().onEvent(downloadEndEvent);
        ContentManager.getInstance().onEvent(downloadEndEvent);
    }

    /**
     * Pause and resume post only the two bus events; no manager is called directly.
     */
    @Override
    public void publishDownloadPauseEvent(String downloadId) {
        DownloadPauseEvent downloadPauseEvent = new DownloadPauseEvent(downloadId);
        getEventBus().post(downloadPauseEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Pause, downloadId));
    }

    /**
     * The same progress value goes into both the specific and the generic event. ContentManager is
     * called only after both posts.
     */
    @Override
    public void publishDownloadProgressEvent(String downloadId, int progress) {
        DownloadProgressEvent downloadProgressEvent = new DownloadProgressEvent(downloadId, progress);

        getEventBus().post(downloadProgressEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Progress, downloadId, progress));

        ContentManager.getInstance().onEvent(downloadProgressEvent);
    }

    @Override
    public void publishDownloadResumeEvent(String downloadId) {
        DownloadResumeEvent downloadResumeEvent = new DownloadResumeEvent(downloadId);
        getEventBus().post(downloadResumeEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Resume, downloadId));
    }

    /**
     * Posts the specific and generic start events, then calls ContentManager. The generic event
     * carries only the id.
     */
    @Override
    public void publishDownloadStartEvent(String downloadId) {
        DownloadStartEvent downloadStartEvent = new DownloadStartEvent(downloadId);
        getEventBus().post(downloadStartEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Start, downloadId));

        ContentManager.getInstance().onEvent(downloadStartEvent);
    }

    /**
     * Overload that also passes a length to the specific event. The generic DownloadEvent still
     * carries only the id, so the length reaches only subscribers of DownloadStartEvent and
     * ContentManager.
     */
    public void publishDownloadStartEvent(String bitStreamId, int length) {
        DownloadStartEvent downloadStartEvent = new DownloadStartEvent(bitStreamId, length);
        getEventBus().post(downloadStartEvent);
        getEventBus().post(new DownloadEvent(DownloadEvent.Cause.Start, bitStreamId));

        ContentManager.getInstance().onEvent(downloadStartEvent);
    }

    @Override
    public void publishFilterChangedEvent(ContentManager.Origin origin) {
        getEventBus().post(new FilterChangedEvent(origin));
    }

    /**
     * The generic InstallationEvent carries the same fromAssets flag. After both posts,
     * InstallationManager is called before ContentManager's installation-end handler.
     */
    @Override
    public void publishInstallationEndEvent(String installationId, boolean fromAssets) {
        InstallationEndEvent installationEndEvent = new InstallationEndEvent(installationId, fromAssets);

        getEventBus().post(installationEndEvent);
        // The generic InstallationEvent carries the fromAssets flag as well.
        getEventBus().post(new InstallationEvent(InstallationEvent.Cause.End, installationId, fromAssets));

        InstallationManager.getInstance().onEvent(installationEndEvent);
        ContentManager.getInstance().onInstallationEndEvent(installationEndEvent);
    }

    /**
     * Shortcut with fromAssets always false. Its posts and manager calls match the
     * two-argument overload in the same order.
     */
    public void publishInstallationEndEvent(String installationId) {
        InstallationEndEvent installationEndEvent = new InstallationEndEvent(installationId, false);

        getEventBus().post(installationEndEvent);
        getEventBus().post(new InstallationEvent(InstallationEvent.Cause.End, installationId, false));

        InstallationManager.getInstance().onEvent(installationEndEvent);
        ContentManager.getInstance().onInstallationEndEvent(installationEndEvent);
    }

    /**
     * Cancellation notifies ContentManager only; InstallationManager is not called from here,
     * unlike at installation end.
     */
    public void publishInstallationCancelEvent(String installationId) {
        InstallationCancelEvent installationCancelEvent = new InstallationCancelEvent(installationId);

        getEventBus().post(installationCancelEvent);
        getEventBus().post(new InstallationEvent(InstallationEvent.Cause.Canceled, installationId));

        ContentManager.getInstance().onInstallationCancelEvent(installationCancelEvent);
    }

    /**
     * Both events carry the same progress value, and ContentManager's progress handler runs only
     * after both posts.
     */
    @Override
    public void publishInstallationProgressEvent(String installationId, int progress) {
        InstallationProgressEvent installationProgressEvent = new InstallationProgressEvent(installationId, progress);

        getEventBus().post(installationProgressEvent);
        getEventBus().post(new InstallationEvent(InstallationEvent.Cause.Progress, installationId, progress));

        ContentManager.getInstance().onInstallationProgressEvent(installationProgressEvent);
    }

    /**
     * Same sequence as progress: the specific event, the generic Start event, then ContentManager.
     */
    @Override
    public void publishInstallationStartEvent(String installationId) {
        InstallationStartEvent installationStartEvent = new InstallationStartEvent(installationId);

        getEventBus().post(installationStartEvent);
        getEventBus().post(new InstallationEvent(InstallationEvent.Cause.Start, installationId));

        ContentManager.getInstance().onInstallationStartEvent(installationStartEvent);
    }

    @Override
    public void publishLanguageChangeEvent(String code) {
        getEventBus().post(new LanguageChangedEvent(code));
    }

    /**
     * Posts the LoginEvent, then passes that same object to InstallationManager,
     * AnalyticsEngineManager, ContentManager and TermsAndConditionsManager in that order. A failed
     * login (status false) goes through the same path, so each manager must check the status
     * itself.
     */
    @Override
    public void publishLoginEvent(String userId, String siteId, boolean status) {
        LoginEvent loginEvent = new LoginEvent(userId, siteId, status);

        getEventBus().post(loginEvent);

        InstallationManager.getInstance().onEvent(loginEvent);
        AnalyticsEngineManager.getInstance().onLoginEvent(loginEvent);
        ContentManager.getInstance().onEvent(loginEvent);
        TermsAndConditionsManager.getInstance().onEvent(loginEvent);
    }

    /**
     * Logout reaches only InstallationManager and AnalyticsEngineManager directly. ContentManager
     * and TermsAndConditionsManager learn of it only if they subscribe on the bus.
     */
    @Override
    public void publishLogoutEvent(String userId) {
        LogoutEvent logoutEvent = new LogoutEvent(userId);

        getEventBus().post(logoutEvent);

        InstallationManager.getInstance().onEvent(logoutEvent);
        AnalyticsEngineManager.getInstance().onLogoutEvent(logoutEvent);
    }

    /**
     * Unlike the other installation methods, this posts no generic InstallationEvent and calls no
     * manager.
     */
    @Override
    public void publishNewInstallationEvent(String source, String cid) {
        NewInstallationEvent installationEvent = new NewInstallationEvent(source, cid);
        getEventBus().post(installationEvent );
    }

    /**
     * The event carries the GtWebView reference along with the content and exercise, so
     * subscribers act on that same view.
     */
    @Override
    public void publishSaveExerciseEvent(GtWebView view, Content data, Exercise exercise) {
        getEventBus().post(new SaveExerciseEvent(view, data, exercise));
    }

    @Override
    public void publishScreenEvent(boolean status) {
        getEventBus().post(new ScreenEvent(status));
    }

    @Override
    public void publishShelfContentChangedEvent() {
        getEventBus().post(new ShelfContentChangedEvent());
    }

    /**
     * Not part of Publisher, and separate from the ShelfContentChangedEvent posted above;
     * subscribers must register for each type on its own.
     */
    public void publishShelfContentUpdateEvent() {
        getEventBus().post(new ShelfContentUpdateEvent());
    }

    @Override
    public void publishStoreContentChangedEvent() {
        getEventBus().post(new StoreContentChangedEvent());
    }

    /**
     * Not part of Publisher; it posts a type separate from StoreContentChangedEvent.
     */
    public void publishStoreContentUpdateEvent() {
        getEventBus().post(new StoreContentUpdateEvent());
    }

    /**
     * Only posts the sync type on the bus; no manager is called directly.
     */
    @Override
    public void publishSynchroEvent(SynchronizationManager.SyncType syncType) {
        getEventBus().post(new SynchroEvent(syncType));
    }

    /**
     * Posts a TokenExpiredEvent with no payload; reacting to it is left to bus subscribers.
     */
    @Override
    public void publishTokeExpiredEvent() {
        getEventBus().post(new TokenExpiredEvent());
    }

    /**
     * The three unzip methods only post on the bus. The book id, sizes, path and extra object are
     * passed through without checks.
     */
    @Override
    public void publishUnzipFailedEvent(String bookId, long size, UnzipError error) {
        getEventBus().post(new UnzipFailedEvent(bookId, size, error));
    }

    /**
     * Receives the free space already measured by the caller; it is not computed here.
     */
    @Override
    public void publishUnzipFinishedEvent(String bookId, String path, long systemFreeSpace) {
        getEventBus().post(new UnzipFinishedEvent(bookId,path, systemFreeSpace));
    }

    @Override
    public void publishUnzipStartedEvent(String bookId, long size, Object extra) {
        getEventBus().post(new UnzipStartedEvent(bookId, size, extra));
    }

}
