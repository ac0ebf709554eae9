/*
 * Forwards the app's analytics events to Firebase Analytics and keeps Firebase Crashlytics context
 * keys up to date. Each handler builds a Bundle, usually tagged with an "eventGroup", and fills it
 * from the event or from the current book and page held by AnalyticsEngineManager. Most handlers
 * send it under a fixed event name and echo it to the debug log through the private log helper.
 * Several handlers first check isInitialized(), which only means a Firebase instance was obtained.
 * onBook keeps per-book download state between calls, so the end of a download is reported with
 * the origin recorded when it started.
 */
package com.talmelin.gtreader.analytics.engines;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talmelin.core.analytics.AnalyticsEngine;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.IAnalyticsEngine;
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
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.events.login.LogoutEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.utils.DateUtils;

import java.util.HashMap;

public class FirebaseEngineAnalytics extends AnalyticsEngine implements IAnalyticsEngine {
    /**
     * Name handed to the AnalyticsEngine base constructor; the debug log helper uses its own
     * literal tag instead.
     */
    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Origin of each download in progress, keyed by Book.getId(). An entry is filled on
     * downloadStarted and removed when that download succeeds, is canceled or fails. An end event
     * with no entry here is not reported, and a second start for the same id overwrites the first
     * origin.
     */
    private HashMap<String, AnalyticsEventBook.From> downloadStartedFrom = new HashMap<>();

    public FirebaseEngineAnalytics(Context context) {
        super(TAG);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Once the Firebase instance is obtained, the user id is reset to empty, so events carry
        // no user until onLogin sets one.
        if (isInitialized()) {
            mFirebaseAnalytics.setUserId("");
        }
    }

    /**
     * Debug-only echo of an event: logs the name, then one tab-indented line per bundle entry,
     * e.g. eventGroup = "login".
     */
    private void log(String event, Bundle bundle) {
        Log.d("FirebaseEngineAnalytics", event);

        for (String key : bundle.keySet()) {
            Log.d("FirebaseEngineAnalytics", "\t\t" + key + " = \"" + bundle.get(key) + "\"");
        }
    }

    @Override
    public boolean isInitialized() {
        // The instance is assigned only in the constructor, so this result does not change for the
        // life of the object.
        return mFirebaseAnalytics != null;
    }

    @Override
    public void onClose() {

    }

    /**
     * Stamps the current time as an ISO 8601 string, so crash reports show when the screen last
     * turned on.
     */
    @Override
    public void onScreenOn() {
        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setCustomKey("screenOn", DateUtils.msToISO8601DateTime(System.currentTimeMillis()));
    }

    /**
     * Mirror of onScreenOn for the screenOff key; both keys are kept, so a report can compare the
     * two times.
     */
    @Override
    public void onScreenOff() {
        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setCustomKey("screenOff", DateUtils.msToISO8601DateTime(System.currentTimeMillis()));
    }

    @Override
    public void onLogin(LoginEvent event) {
        if (!isInitialized()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "login");

        // On success the user id goes to both the analytics user property and Crashlytics, so
        // later events and crashes carry it. A failed login sends only the eventGroup, with no
        // user id.
        if (event.isSucceeded()) {
            bundle.putString("userId", event.getUserId());
            mFirebaseAnalytics.setUserId(event.getUserId());
            mFirebaseAnalytics.logEvent("loginSuccess", bundle);

            // Update Crashlytics keys
            FirebaseCrashlytics.getInstance().setUserId(event.getUserId());

            log("loginSuccess", bundle);
        } else {
            mFirebaseAnalytics.logEvent("loginFailed", bundle);
            log("loginFailed", bundle);
        }
    }

    @Override
    public void onLogout(LogoutEvent event) {
        if (!isInitialized()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "logout");

        // The event is logged before the user id is cleared in Analytics and Crashlytics, so the
        // logout is sent while the id is still set.
        mFirebaseAnalytics.logEvent("logoutSuccess", bundle);
        mFirebaseAnalytics.setUserId("");

        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setUserId("");

        log("logoutSuccess", bundle);
    }

    @Override
    public void onRegister(AnalyticsEventRegister event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "register");

        // Success or failure only selects the event name; the bundle carries just the eventGroup.
        mFirebaseAnalytics.logEvent(event.isSucceeded() ? "registerSuccess" : "registerFailed", bundle);
        log(event.isSucceeded() ? "registerSuccess" : "registerFailed", bundle);
    }

    @Override
    public void onForgotPassword(AnalyticsEventForgotPassword event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "forgotPassword");

        mFirebaseAnalytics.logEvent(event.isSucceeded() ? "forgotPasswordSuccess" : "forgotPasswordFailed", bundle);
        log(event.isSucceeded() ? "forgotPasswordSuccess" : "forgotPasswordFailed", bundle);
    }

    @Override
    public void onLanguageChanged(AnalyticsEventLanguageChanged event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "language");
        bundle.putString("language", event.getLanguage());

        mFirebaseAnalytics.logEvent("languageChanged", bundle);
        log("languageChanged", bundle);
    }

    @Override
    public void onTermsAccepted(AnalyticsEventTermsAccepted event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "terms");
        bundle.putInt("termsVersion", event.getVersion());

        mFirebaseAnalytics.logEvent("termsAccepted", bundle);
        log("termsAccepted", bundle);
    }

    @Override
    public void onBook(AnalyticsEventBook event) {
        if (!isInitialized()) {
            return;
        }

        // Events without content are dropped. The content is expected to be a v2 Book, as it is
        // cast directly.
        if (event.getContent() == null) {
            return;
        }

        Book book = (Book) event.getContent();

        // The project id is what gets reported as bookId.
        String contentId = book.getProjectId();
        String contentTitle = book.getTitle();

        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "book");

        // Get 'from'
        AnalyticsEventBook.From from = event.getFrom();
        // contentType is "distribution" when the event is a book and "assignment" otherwise.
        String contentType = event.isBook() ? "distribution" : "assignment";
        // An empty name means nothing is reported. It stays empty for actions not listed below and
        // for download ends that have no recorded start.
        String logEvent = "";

        // Compute an event
        switch (event.getAction()) {
            case opened:
                // Update Crashlytics keys
                FirebaseCrashlytics.getInstance().setCustomKey("contentId", contentId);
                logEvent = "bookOpened";
                break;

            case removed:
                logEvent = "bookRemovedFromDevice";
                break;

            case downloadStarted:
                // The key is the content id, the same id looked up when the download ends.
                downloadStartedFrom.put(book.getId(), event.getFrom());
                logEvent = "bookDownloadStarted";
                break;

            case downloadSucceeded:
                // The origin recorded at downloadStarted replaces the event's own from, so the end
                // is reported with the place the download began, whatever origin the end event
                // carries. Removing the entry keeps the map limited to downloads still in
                // progress.
                from = downloadStartedFrom.get(book.getId());
                if (from != null) {
                    downloadStartedFrom.remove(book.getId());
                    logEvent = "bookDownloadSucceeded";
                }
                break;

            case downloadCanceled:
                from = downloadStartedFrom.get(book.getId());
                if (from != null) {
                    downloadStartedFrom.remove(book.getId());
                    logEvent = "bookDownloadCanceled";
                }
                break;

            case downloadFailed:
                from = downloadStartedFrom.get(book.getId());
                if (from != null) {
                    downloadStartedFrom.remove(book.getId());
                    logEvent = "bookDownloadFailed";
                }
                break;

            case infosOpened:
                logEvent = "bookInfosOpened";
                break;
        }

        // For any recognized action, adds the origin, project id, title and content type, then
        // echoes the bundle through the debug log helper.
        if (!logEvent.isEmpty()) {
            bundle.putString("eventOrigin", from.name());
            bundle.putString("bookId", contentId);
            bundle.putString("bookTitle", contentTitle);
            bundle.putString("contentType", contentType);

            log(logEvent, bundle);
        }
    }

    @Override
    public void onCloseBook(AnalyticsEventCloseBook event) {
        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setCustomKey("bookId", "");
    }

    /**
     * Crashlytics keeps the id of the page on screen; onClosePage blanks it, so a crash between
     * pages shows no stale page.
     */
    @Override
    public void onOpenPage(AnalyticsEventOpenPage event) {
        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setCustomKey("pageId", event.pageId);

    }

    @Override
    public void onClosePage(AnalyticsEventClosePage event) {
        // Update Crashlytics keys
        FirebaseCrashlytics.getInstance().setCustomKey("pageId", "");

    }

    @Override
    public void onOpenExercise(AnalyticsEventOpenExercise event) {

    }

    @Override
    public void onCloseExercise(AnalyticsEventCloseExercise event) {

    }

    @Override
    public void onCloseCurrentExercise(AnalyticsEventCloseExercise event) {

    }

    @Override
    public void onListen(AnalyticsEventListen event) {
        if (!isInitialized()) {
            return;
        }

        Bundle bundle = new Bundle();
        // Book and page context comes from AnalyticsEngineManager's current state, not from the
        // event, so it reflects whatever the manager last recorded.
        bundle.putString("bookId", AnalyticsEngineManager.getInstance().getContentId());
        bundle.putString("bookTitle", AnalyticsEngineManager.getInstance().getContentTitle());
        bundle.putString("pageId", AnalyticsEngineManager.getInstance().getPageId());
        bundle.putString("pageTitle", AnalyticsEngineManager.getInstance().getPageTitle());
        bundle.putString("textSpokeSource", event.getSource().name());

        // selectionLength is added only for speech started from a selection; other sources send
        // just the source name.
        if (event.getSource() == AnalyticsEventListen.Source.selection) {
            bundle.putInt("selectionLength", event.getSelectionLength());
        }

        String logEvent = "";

        switch (event.getAction()) {
            case play:
                logEvent = "textSpokenPlay";
                break;

            case pause:
                logEvent = "textSpokenPause";
                break;

            case resume:
                logEvent = "textSpokenResume";
                break;

            case stop:
                logEvent = "textSpokenStop";
                break;

            case pageChanged:
                logEvent = "textSpokenPageChanged";
                break;
        }

        // Only a recognized action is sent to Firebase.
        if (!logEvent.isEmpty()) {
            mFirebaseAnalytics.logEvent(logEvent, bundle);
        }

        log(logEvent, bundle);
    }

    @Override
    public void onSearch(AnalyticsEventSearch event) {
        if (!isInitialized()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "search");
        bundle.putString("searchTerms", event.getSearchTerms());

        // Book context is attached only to searches made inside the reader. Library and store
        // searches share the searchFromLibrary name, and any other origin sends nothing.
        if (event.getFrom() == AnalyticsEventSearch.From.reader) {
            bundle.putString("bookId", AnalyticsEngineManager.getInstance().getContentId());
            bundle.putString("bookTitle", AnalyticsEngineManager.getInstance().getContentTitle());
        }

        switch (event.getFrom()) {
            case reader:
                mFirebaseAnalytics.logEvent("searchFromBook", bundle);
                log("searchFromBook", bundle);
                break;

            case library:
            case store:
                mFirebaseAnalytics.logEvent("searchFromLibrary", bundle);
                log("searchFromLibrary", bundle);
                break;
        }
    }

    @Override
    public void onUserInput(AnalyticsEventUserInput event) {
        if (!isInitialized()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("bookId", AnalyticsEngineManager.getInstance().getContentId());
        bundle.putString("bookTitle", AnalyticsEngineManager.getInstance().getContentTitle());
        bundle.putString("pageId", AnalyticsEngineManager.getInstance().getPageId());
        bundle.putString("pageTitle", AnalyticsEngineManager.getInstance().getPageTitle());
        bundle.putString("annotId", event.id);

        String logEvent = "";

        // The event name is picked from the type and action pair; for example, highlight with
        // createFromHighlight gives highlightCreatedFromHighlight. Update actions also record
        // whether the change came from a migration or was manual. Pairs not listed, such as
        // bookmark with update, leave the name empty and send nothing.
        switch (event.type) {
            case note:
                bundle.putString("eventGroup", "note");
                switch (event.action) {
                    case create:
                        logEvent = "noteCreated";
                        break;

                    case update:
                        bundle.putString("trigger", event.migration ? "migration" : "manual");
                        logEvent = "noteUpdated";
                        break;

                    case delete:
                        logEvent = "noteDeleted";
                        break;
                }
                break;

            case highlight:
                bundle.putString("eventGroup", "highlight");
                switch (event.action) {
                    case create:
                        logEvent = "highlightCreated";
                        break;

                    case createFromHighlight:
                        logEvent = "highlightCreatedFromHighlight";
                        break;

                    case update:
                        bundle.putString("trigger", event.migration ? "migration" : "manual");
                        logEvent = "highlightUpdated";
                        break;

                    case delete:
                        logEvent = "highlightDeleted";
                        break;
                }
                break;

            case bookmark:
                bundle.putString("eventGroup", "bookmark");
                switch (event.action) {
                    case create:
                        logEvent = "bookmarkCreated";
                        break;

                    case delete:
                        logEvent = "bookmarkDeleted";
                        break;
                }
                break;
        }

        if (!logEvent.isEmpty()) {
            log("eventName", bundle);
            mFirebaseAnalytics.logEvent(logEvent, bundle);
        }
    }

    @Override
    public void log(String s) {
        // Plain log lines go to the Crashlytics log attached to crash reports, not to Analytics.
        FirebaseCrashlytics.getInstance().log(s);
    }

    @Override
    public void onCloseCurrentBook() {

    }

    @Override
    public void recordException(Exception e) {
        // Non-fatal exceptions are reported through Crashlytics.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onCloseCurrentPage() {
        if (!isInitialized()) {
            return;
        }

        // Start time and duration come from the manager's timers, keyed by the current page id, so
        // this must run before the manager switches to another page. For example, a page opened at
        // time T with a timer duration of 45000 yields pageViewedStarted = T in ISO 8601 and
        // pageViewedDuration = 45000.
        long pageStartTime = AnalyticsEngineManager.getInstance().getTimers().getStartTime(AnalyticsEngineManager.getInstance().getPageId());
        long pageDuration = AnalyticsEngineManager.getInstance().getTimers().getDuration(AnalyticsEngineManager.getInstance().getPageId());

        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "pageViewed");
        bundle.putString("bookId", AnalyticsEngineManager.getInstance().getContentId());
        bundle.putString("bookTitle", AnalyticsEngineManager.getInstance().getContentTitle());
        bundle.putString("pageId", AnalyticsEngineManager.getInstance().getPageId());
        bundle.putString("pageTitle", AnalyticsEngineManager.getInstance().getPageTitle());
        bundle.putString("pageViewedStarted", DateUtils.msToISO8601DateTime(pageStartTime));
        // The end time is the moment this handler runs, not a timer value.
        bundle.putString("pageViewedEnded", DateUtils.msToISO8601DateTime(System.currentTimeMillis()));
        bundle.putLong("pageViewedDuration", pageDuration);

        // rendition is added only when the manager currently has one.
        if (AnalyticsEngineManager.getInstance().getRendition() != null) {
            bundle.putString("rendition", AnalyticsEngineManager.getInstance().renditionToString(AnalyticsEngineManager.getInstance().getRendition()));
        }

        mFirebaseAnalytics.logEvent("pageViewed", bundle);
        log("pageViewed", bundle);
    }

    @Override
    public void onChangeReflowRendition(AnalyticsEventChangeRendition event) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "book");
        bundle.putString("bookId", AnalyticsEngineManager.getInstance().getContentId());
        bundle.putString("pageId", AnalyticsEngineManager.getInstance().getPageId());
        // The new rendition is read from the manager, not from the event, so the manager must be
        // updated before this is called.
        bundle.putString("rendition", AnalyticsEngineManager.getInstance().renditionToString(AnalyticsEngineManager.getInstance().getRendition()));

        mFirebaseAnalytics.logEvent("changeRendition", bundle);
    }

    /**
     * Feedback handlers send the "feedback" eventGroup plus, where given, the rating and the
     * trigger as "source". The four event names separate submitted from postponed, for both the
     * rating prompt and the negative feedback form.
     */
    @Override
    public void onSubmitFeedback(int rating, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "feedback");
        bundle.putInt("rating", rating);
        bundle.putString("source", trigger);

        mFirebaseAnalytics.logEvent("appFeedbackSubmitted", bundle);
        log("appFeedbackSubmitted", bundle);
    }

    @Override
    public void onPostponeFeedback(String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "feedback");
        bundle.putString("source", trigger);

        mFirebaseAnalytics.logEvent("appFeedbackPostponed", bundle);
        log("appFeedbackPostponed", bundle);
    }

    @Override
    public void onSubmitNegativeFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "feedback");

        mFirebaseAnalytics.logEvent("appFeedbackFormSubmitted", bundle);
        log("appFeedbackFormSubmitted", bundle);
    }

    @Override
    public void onPostponeNegativeFeedback() {
        Bundle bundle = new Bundle();
        bundle.putString("eventGroup", "feedback");

        mFirebaseAnalytics.logEvent("appFeedbackFormPostponed", bundle);
        log("appFeedbackFormPostponed", bundle);
    }
}
