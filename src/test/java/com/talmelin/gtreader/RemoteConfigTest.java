/*
 * Publishes a Firebase Remote Config template with FirebaseRemoteConfig.setRemoteTemplate and
 * drives the app's screens by hand through ActivityControllers, checking what each template makes
 * the app show. The static screens list plays the system's back stack. next() pauses the top
 * screen, builds the one the app just started, then stops the one under it. toBackgroundAndBack()
 * stops and restarts the top screen so the app fetches again, and closeReader() brings the desk
 * back. start() clears the list and the @After method destroys what a test left, so no screen
 * outlives its test.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talmelin.core.BaseApplication;
import com.talmelin.core.R;
import com.talmelin.core.SDKManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.NegativeFeedbackWebView;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.remoteconfig.MaintenanceActivity;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the Firebase Remote Config template drives, through the app's own fetch (the splash screen's,
 * and the one when the app comes back to the foreground): the maintenance screen, the communication
 * and app update dialogs, and the feedback dialog after reading.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestSupport {
    /**
     * The app id the templates target; "another-app" in the maintenance test is the contrast case
     * that must be ignored.
     */
    private static final String APP = "dc-talmelin-reader";
    /**
     * Title of the library book that the feedback test downloads and reads.
     */
    private static final String TIDES = "Field Notes on Tides";

    @Test
    public void maintenanceReplacesTheScreensUntilARefreshFindsItLifted() throws Exception {
        // Published before start(), so the splash screen's own fetch already sees maintenance and
        // opens that screen instead of login.
        publish("maintenance", maintenance(APP, null));
        start();
        MaintenanceActivity maintenance = next(MaintenanceActivity.class);
        TextView refresh = maintenance.findViewById(R.id.refresh);
        assertEquals("Check again", refresh.getText().toString());
        // The template's body is loaded into the WebView as data, so its text must appear in what
        // was last loaded.
        assertTrue(shadowOf((WebView) maintenance.findViewById(R.id.message)).getLastLoadData().data.contains("Back soon"));

        // still under maintenance: the screen stays
        refresh.performClick();
        // Runs what the refresh queued, so any screen it would start is started before the check.
        ShadowLooper.idleMainLooper();
        // peek leaves the started intent queued, unlike getNextStartedActivity.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // lifted: back to the login screen
        publish();
        refresh.performClick();
        next(LoginActivityGeneric.class);
    }

    @Test
    public void maintenanceOnTheForegroundIsForItsAppAndTargetedUsersOnly() throws Exception {
        // An empty template first, so the start reaches the desk.
        publish();
        signedInDesk();
        // switched on while the app is away, for another app, then for another user: the desk stays
        publish("maintenance", maintenance("another-app", null));
        // Each return to the foreground triggers a new fetch; a maintenance aimed at another app
        // id must leave the desk in place.
        toBackgroundAndBack();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The right app, but a user list that does not hold the signed-in user: still ignored.
        publish("maintenance", maintenance(APP, "usr-somebody-else"));
        toBackgroundAndBack();
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // for this user: the maintenance screen replaces the desk
        publish("maintenance", maintenance(APP, UsersManager.getInstance().getUserId()));
        toBackgroundAndBack();
        next(MaintenanceActivity.class);
    }

    @Test
    public void aCommunicationHiddenForGoodStaysHiddenAndANewOneShows() throws Exception {
        // Published before start(), so the first screen after the splash shows the message.
        publish("communication", communication("com-1", "Our new shelf"));
        FragmentActivity screen = (FragmentActivity) start();
        Dialog shown = communicationDialog(screen);
        assertEquals("Our new shelf", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        ((CheckBox) shown.findViewById(R.id.cb_dontshowagain)).setChecked(true);
        shown.findViewById(R.id.ok).performClick();

        // the same message edited, once the app comes back: not shown again; a new one is
        publish("communication", communication("com-1", "Our new shelf, corrected"));
        toBackgroundAndBack();
        // No fragment under that tag means no dialog was added at all.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("CommunicationDialog"));

        // A new id is a new message and shows.
        publish("communication", communication("com-2", "Opening hours"));
        toBackgroundAndBack();
        assertEquals("Opening hours", ((TextView) communicationDialog(screen).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aNewerBuildIsOfferedAndARequiredOneCannotBeDismissed() throws Exception {
        // The running build; the templates below are built relative to it.
        int build = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        // One build above this one with no minimum: the update is offered but optional.
        publish("appUpdate", appUpdate(build + 1, null));
        Activity screen = start();
        android.app.DialogFragment offer = appUpdateDialog(screen);
        assertTrue(offer.isCancelable());
        assertEquals(View.VISIBLE, offer.getDialog().findViewById(R.id.notnow).getVisibility());
        offer.getDialog().findViewById(R.id.update).performClick();
        // Update starts a VIEW intent to the store page of this package.
        Intent store = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        // Not now dismisses the offer; idling finishes the dismissal before the next fetch.
        offer.getDialog().findViewById(R.id.notnow).performClick();
        ShadowLooper.idleMainLooper();

        // this build now below the minimum: the dialog has no "not now" and cannot be cancelled

        publish("appUpdate", appUpdate(build + 1, build + 1));
        // The minimum now equals the offered build, one above the running one, so the next fetch
        // on the same screen must show the required form.
        toBackgroundAndBack();
        android.app.DialogFragment required = appUpdateDialog(screen);
        assertFalse(required.isCancelable());
        assertEquals(View.GONE, required.getDialog().findViewById(R.id.notnow).getVisibility());
    }

    @Test
    public void aRequiredUpdateWithoutRemoteTextsShowsTheAppsOwnTexts() throws Exception {
        int build = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        // Only minBuildRequired is sent, with no content block, so the title and message must be
        // the app's own strings.
        publish("appUpdate", "{\"params\":{\"android\":{\"minBuildRequired\":\"" + (build + 1) + "\"}}}");
        Dialog required = appUpdateDialog(start()).getDialog();
        assertEquals("Update required", ((TextView) required.findViewById(R.id.title)).getText().toString());
        assertEquals("This version of the application is no longer supported. Please update it to continue.",
                ((TextView) required.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void feedbackIsAskedOnceTheReadingScoreIsReachedAndAPoorRatingOpensTheForm() throws Exception {
        // The form is served by the test backend; a poor rating must open exactly this address.
        String form = backend.baseUrl() + "/legal/feedback.html";
        // A trigger score of 1 and a page bookmark worth 1: one bookmark in a reading reaches the
        // trigger, while a reading without one scores nothing.
        publish("feedback", "{\"target\":{\"appId\":\"" + APP + "\"},\"appFeedbackTriggerScore\":1,"
                + "\"appFeedbackPageBookmarkScore\":1,\"appFeedbackStoreRatingMinimumScore\":4,"
                + "\"appFeedbackPostponeDelayDays\":30,\"appFeedbackFormUrlEn\":\"" + form + "\"}");
        // a device on Wi-Fi with 1 GB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 256 * 1024, 256 * 1024);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        Activity desk = signedInDesk();
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        // The download runs in the background; the shelf is polled for up to 30000 ms until the
        // book shows as installed.
        card(desk, TIDES).findViewById(R.id.download).performClick();
        waitUntil(() -> ContentManager.getInstance().getShelfBooks().stream()
                .anyMatch(book -> TIDES.equals(book.getTitle()) && book.isInstalled()), 30000);

        // a reading that scores nothing: back on the desk, nothing is asked
        closeReader(openTides(desk));
        // A reading with no bookmark scores nothing, so no rating dialog shows.
        assertFalse(feedbackShown());

        // one that bookmarks a page reaches the score
        ReaderActivity reader = openTides(desk);
        Toolbar toolbar = reader.findViewById(R.id.reader_toolbar);
        // The bookmark item appears only once the reader has built its toolbar menu.
        waitUntil(() -> toolbar.getMenu().findItem(R.id.action_bookmark) != null, 5000);
        // Runs the item as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
        closeReader(reader);
        // The dialog comes after the desk resumes, so it is waited for.
        waitUntil(RemoteConfigTest::feedbackShown, 10000);

        // feedbackShown has just confirmed that the latest dialog is the rating one.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_poor).performClick();
        Intent page = waitForStartedActivity();
        // A poor rating opens NegativeFeedbackWebView with the configured form passed as ARG_URL.
        assertEquals(NegativeFeedbackWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(form, page.getStringExtra(NegativeFeedbackWebView.ARG_URL));
        // the rating is logged as given, not also as put off
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        // Analytics events are read from that tag's log lines, one event name per message.
        ShadowLog.getLogsForTag("FirebaseEngineAnalytics").forEach(log -> events.add(log.msg));
        assertTrue(events.contains("appFeedbackSubmitted"));
        assertFalse(events.contains("appFeedbackPostponed"));
    }

    @Test
    public void aStartConfigWithAnImageLeftEmptyStillPointsTheAppAtItsServer() throws Exception {
        publish();
        // Repeats start()'s setup inline, because this splash screen needs a modified config.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // replaceFirst drops the config's final closing brace and appends a screens entry that
        // closes it again. For example "{...}" becomes "{...,"screens":{"login":{...}}}", with the
        // login logo's value set to null.
        String config = configOverride().replaceFirst("\\}$", ",\"screens\":{\"login\":{\"templates\":{\"generic\":"
                + "{\"logo\":{\"type\":\"image\",\"value\":null}}}}}}");
        screens.add(Robolectric.buildActivity(SplashscreenActivityGeneric.class,
                new Intent(app(), SplashscreenActivityGeneric.class).putExtra("config", config)).setup());
        // The Hapi URL still points at the test backend, so the empty image did not stop the
        // config from being applied.
        assertEquals(backend.baseUrl() + "/hapi/", ConfigManager.getInstance().getConfigApp().getHapiUrl());
        // Any screen may follow; the check is only that one is started.
        next(null);
    }

    // ---------------------------------------------------------------------------------------------
    // The remote template

    /** Publishes a remote template of these key, value pairs (none: an empty template). */
    private static void publish(String... keyValues) {
        // Arguments are read in pairs, key at i and value at i + 1, so they must come in an even
        // count.
        Map<String, String> template = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            template.put(keyValues[i], keyValues[i + 1]);
        }
        FirebaseRemoteConfig.setRemoteTemplate(template);
    }

    private static String maintenance(String appId, String userId) {
        // userIds is added only when a user is given, so a null user targets every user of the
        // app.
        return "{\"id\":\"mnt-1\",\"target\":{\"appId\":\"" + appId + "\""
                + (userId != null ? ",\"userIds\":[\"" + userId + "\"]" : "") + "},"
                + "\"content\":{\"body\":{\"en\":\"<p>Back soon</p>\"},\"actions\":{\"refresh\":{\"en\":\"Check again\"}}}}";
    }

    private static String communication(String id, String title) {
        // The target is always this app, so only the id and title vary between tests.
        return "{\"id\":\"" + id + "\",\"target\":{\"appId\":\"" + APP + "\"},\"content\":{\"title\":{\"en\":\"" + title + "\"},"
                + "\"body\":{\"en\":\"<p>Read on.</p>\"},\"actions\":{\"ok\":{\"en\":\"Got it\"},"
                + "\"hiddable\":{\"en\":\"Do not show this again\"}}}}";
    }

    private static String appUpdate(int appBuild, Integer minBuildRequired) {
        // Build numbers are written as JSON strings. With a null minimum the android params hold
        // only appBuild, and the update is optional.
        return "{\"content\":{\"title\":{\"en\":\"A new version\"},\"body\":{\"en\":\"Update the app\"},"
                + "\"actions\":{\"notnow\":{\"en\":\"Not now\"},\"update\":{\"en\":\"Update\"}}},"
                + "\"params\":{\"android\":{\"appBuild\":\"" + appBuild + "\""
                + (minBuildRequired != null ? ",\"minBuildRequired\":\"" + minBuildRequired + "\"" : "") + "}}}";
    }

    // ---------------------------------------------------------------------------------------------
    // Screens, kept as the system keeps them: the one under a new screen is paused and stopped, and
    // the app goes to the background when the top one stops.

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The process ends with the test: its screens are destroyed (they would stay on the app's event bus). */
    @After
    public void destroyScreens() {
        // Screens already destroyed during the test are skipped.
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        // The list is static, so it is emptied for the next test.
        screens.clear();
    }

    /** Starts the program from its launcher (as AppTestSupport.launch) and opens the first screen after the splash screen. */
    private static Activity start() throws Exception {
        // A fresh start owns no screens from an earlier one.
        screens.clear();
        // Sets up the Firebase provider as process start would. The connectivity broadcast is
        // sticky, so receivers registered later still get it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The splash screen receives the config override through its "config" extra.
        screens.add(Robolectric.buildActivity(SplashscreenActivityGeneric.class,
                new Intent(app(), SplashscreenActivityGeneric.class).putExtra("config", configOverride())).setup());
        // The screen after the splash may be login or desk, depending on whether a user is signed
        // in, so no class is expected.
        Activity first = next(null);
        // Robolectric gives each test a new Application while the SDK's singletons stay initialised
        // from the test before; in one process the Application knows it is initialised.
        ((BaseApplication) app()).initialized(SDKManager.getInstance().isInitialized());
        return first;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> expected) throws Exception {
        // The intent's component names the screen to build.
        Intent intent = waitForStartedActivity();
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        // The screen under the new one is the last one added, if there is one.
        ActivityController<? extends Activity> under = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (under != null) {
            // The covered screen is paused before the new one is created and stopped only after it
            // is set up, in the order Android uses when one screen covers another.
            under.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        if (under != null) {
            under.stop();
        }
        screens.add(controller);
        return controller.get();
    }

    private static void toBackgroundAndBack() {
        // Only the top screen moves, because the ones under it are already stopped.
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        top.pause().stop();
        // Restart then resume is the return from the background; idling lets the fetch's results
        // reach the screen.
        top.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Back from the reader: the desk under it comes back before the reader is destroyed. */
    private static void closeReader(ReaderActivity reader) {
        // Back must finish the reader; the controller is then taken off the list.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        ActivityController<? extends Activity> top = screens.remove(screens.size() - 1);
        // The reader is paused, the desk is restarted and resumed, and only then is the reader
        // stopped and destroyed.
        top.pause();
        screens.get(screens.size() - 1).restart().resume();
        top.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static Activity signedInDesk() throws Exception {
        Activity first = start();
        // With a remembered user the first screen is already the desk, and it is returned as is.
        if (first instanceof LoginActivityGeneric) {
            ((EditText) first.findViewById(R.id.email)).setText(EMAIL);
            ((EditText) first.findViewById(R.id.password)).setText(PASSWORD);
            first.findViewById(R.id.bt_sign_in).performClick();
            return next(DeskActivityGeneric.class);
        }
        return first;
    }

    private static Dialog communicationDialog(FragmentActivity screen) throws Exception {
        // A one-element array lets the lambda pass the dialog back out.
        Dialog[] dialog = new Dialog[1];
        waitUntil(() -> {
            androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment)
                    screen.getSupportFragmentManager().findFragmentByTag("CommunicationDialog");
            dialog[0] = f != null ? f.getDialog() : null;
            // True only once the fragment exists, has its dialog, and that dialog shows.
            return dialog[0] != null && dialog[0].isShowing();
        }, 10000);
        return dialog[0];
    }

    private static android.app.DialogFragment appUpdateDialog(Activity screen) throws Exception {
        android.app.DialogFragment[] dialog = new android.app.DialogFragment[1];
        waitUntil(() -> {
            // This dialog lives in the framework fragment manager, not the support one used for
            // the communication dialog.
            dialog[0] = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("AppUpdateDialog");
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing();
        }, 10000);
        return dialog[0];
    }

    private static ReaderActivity openTides(Activity desk) throws Exception {
        card(desk, TIDES).findViewById(R.id.open).performClick();
        ReaderActivity reader = next(ReaderActivity.class);
        // The reader is ready once its nav holds current content, up to 10000 ms.
        waitUntil(() -> reader.getReaderNav() != null && reader.getReaderNav().getCurrentContent() != null, 10000);
        return reader;
    }

    /** Whether the rating dialog (FeedbackDialog) is shown. */
    private static boolean feedbackShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The rating dialog is recognised by its rate_poor button.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.rate_poor) != null;
    }

    /** The shelf card of the book with this title, once the desk shows it. */
    private static BookItemView card(Activity desk, String title) throws Exception {
        BookItemView[] card = new BookItemView[1];
        // The assignment inside the condition keeps the card that was found.
        waitUntil(() -> (card[0] = findCard(desk.getWindow().getDecorView(), title)) != null, 20000);
        return card[0];
    }


    private static BookItemView findCard(View view, String title) {
        // Depth-first search; only a shown card whose title matches counts, so cards on hidden
        // tabs are skipped.
        if (view instanceof BookItemView && view.isShown()
                && title.contentEquals(((TextView) view.findViewById(R.id.title)).getText())) {
            return (BookItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BookItemView card = findCard(((ViewGroup) view).getChildAt(i), title);
                if (card != null) {
                    return card;
                }
            }
        }
        // Null when nothing under this view matches.
        return null;
    }
}
