/*
 * Sets up what every UI test shares: a backend started once per class on system-chosen ports, a
 * client SSL context installed JVM-wide, a fresh EventBus main-thread poster before each test, and
 * helpers that drive the real app under Robolectric. Most helpers are polling waits built on
 * waitUntil, which idles the main looper while background threads and HTTP calls go on. Each one
 * therefore returns only once a screen, dialog, fragment or menu item really exists, and fails the
 * test on timeout. launch, startNext and openNext chain screens by taking the next started intent
 * and building that activity, and openDesk adds the login form on top. graphql and me query the
 * backend directly to check its side.
 */
package com.talmelin.gtreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.GtAlertDialog;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;
import com.talmelin.core.ui.desk.items.shelf.ShelfContentFragment;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.shelf.BookShelfAdapter;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in backend on free loopback ports, and the program started from its
 * launcher as a device starts it (Firebase's init provider, the sticky connectivity broadcast, then the splash screen with the backend's
 * URLs in the extras the splash screen reads). Run each test class in its own JVM (the app keeps
 * its state in singletons).
 */
public abstract class AppTestSupport {
    /**
     * Credentials openDesk enters when launch lands on the login screen.
     */
    public static final String EMAIL = "robin.reader@reader.example";
    public static final String PASSWORD = "Lantern-42";

    /**
     * Shared by every test of a class: created in startBackend and stopped in stopBackend;
     * subclasses read its URLs and recorded requests.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 for both listeners lets the system choose free ports; the chosen ones are read
        // back through baseUrl and httpsPort.
        backend = Backend.start(0, 0);
        // Every HttpsURLConnection created afterwards without its own factory, the app's included,
        // uses the backend's client SSL context, so the OIDC issuer on the HTTPS port can be
        // reached.
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.clientSslContext().getSocketFactory());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The app's bus outlives a test, and its main-thread poster waits for the one message it has posted
     * to the main looper: when an event came as the last test ended, Robolectric dropped that message with the
     * looper's queue, and no event on the main thread would come again. Each test starts with a new poster.
     */
    @Before
    public void newMainThreadPoster() throws Exception {
        // The poster field is private, so it is replaced by reflection; the 10 is the longest time
        // in milliseconds the poster delivers events within one looper message before it reposts
        // itself.
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        poster.set(EventBus.getDefault(), new HandlerPoster(EventBus.getDefault(), Looper.getMainLooper(), 10));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The extras the splash screen reads: the backend's URLs and the OIDC issuer on its HTTPS port. */
    protected static String configOverride() {
        // Built by concatenation: the hapi and GraphQL URLs point at the backend's base URL, and
        // two sign-in options are offered, the app's email protocol and OIDC with its issuer on
        // the backend's HTTPS port at 127.0.0.1.
        return "{\"hapiURL\":\"" + backend.baseUrl() + "/hapi/\",\"dbnURL\":\"" + backend.baseUrl() + "/graphql\","
                + "\"ssos\":[{\"id\":\"gt\",\"protocol\":\"gt\",\"label\":\"Email\"},"
                + "{\"id\":\"oidc\",\"protocol\":\"oidc\",\"label\":\"OpenID\",\"issuerUrl\":\"https://127.0.0.1:"
                + backend.httpsPort() + "/oidc\",\"clientId\":\"talmelin-reader-android\","
                + "\"redirectUri\":\"com.talmelin.gtreader:/oauth2redirect\"}]}";
    }

    /** Starts the program from its launcher and returns the first screen the workflow opens. */
    protected static Activity launch() throws Exception {
        // Runs Firebase's init provider before any activity, as the system runs content providers
        // first, so Firebase is initialised when app code first uses it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
        // the system's sticky connectivity broadcast, which a receiver gets as soon as it registers
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The splash screen reads the override from the "config" extra.
        Intent intent = new Intent(app(), SplashscreenActivityGeneric.class).putExtra("config", configOverride());
        // setup() takes the splash screen through create, start and resume; the activity it then
        // starts is only recorded, and openNext picks it up.
        Robolectric.buildActivity(SplashscreenActivityGeneric.class, intent).setup();
        return openNext(null);
    }

    /** Waits for the screen the app starts next (of the given class when not null) and opens it. */
    protected static <T extends Activity> T openNext(Class<T> expected) throws Exception {
        return startNext(expected).get();
    }

    /** As openNext, returning the screen's controller (to pause, stop or destroy it later). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> startNext(Class<T> expected) throws Exception {
        // Robolectric does not start activities on its own: each started intent is taken from the
        // shadow application and its activity built here by hand.
        Intent next = waitForStartedActivity();
        if (expected != null) {
            // Only the intent's component names the screen before it is built, so class names are
            // compared.
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
        // With a null expected class the cast is unchecked, and the caller gets whichever activity
        // was started.
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    protected static Intent waitForStartedActivity() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // removes it from the queue, so each call consumes one start.
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** Runs the main looper until the condition holds (background work and HTTP calls go on meanwhile). */
    protected static void waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // A wall-clock deadline; the condition is tested first, so one already true returns
        // without idling the looper.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop never runs past the deadline.
                fail("timed out");
            }
            // Runs what the main looper holds, then sleeps 20 ms so background threads can post
            // more; a 5000 ms timeout allows at most about 250 rounds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Fills the login form and signs in; returns the screen that opens next. */
    protected static Activity signIn(LoginActivityGeneric login, String email, String password) throws Exception {
        // openNext waits up to 20 s for the screen the app starts once the sign-in answer comes
        // back.
        sendLoginForm(login, email, password);
        return openNext(null);
    }

    /** Fills the login form and clicks its sign-in button. */
    protected static void sendLoginForm(LoginActivityGeneric login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // performClick runs the button's listener at once, on the test thread.
        login.findViewById(R.id.bt_sign_in).performClick();
    }

    /** Waits for a shown dialog, other than the given one and a progress dialog (the sign-in's, the sign-up's). */
    protected static AlertDialog waitForDialog(AlertDialog other) throws InterruptedException {
        AlertDialog[] shown = new AlertDialog[1];
        // getLatestAlertDialog keeps returning the last dialog even after it closes, hence the
        // checks that it differs from the one passed, is no progress dialog and is still showing;
        // pass null to accept any.
        waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0] != other
                && !(shown[0] instanceof ProgressDialog) && shown[0].isShowing(), 20000);
        return shown[0];
    }

    /** Starts the app and signs in unless a session is open already; returns the desk. */
    protected static DeskActivityGeneric openDesk() throws Exception {
        Activity first = launch();
        // With a saved session the workflow skips the login screen and launch already returns the
        // desk; any other screen fails the cast below.
        if (first instanceof LoginActivityGeneric) {
            first = signIn((LoginActivityGeneric) first, EMAIL, PASSWORD);
        }
        return (DeskActivityGeneric) first;
    }

    /** Taps the bottom-navigation entry of a desk item. */
    protected static void showTab(Activity desk, String itemId) throws InterruptedException {
        View nav = desk.findViewById(R.id.desk_bottom_navigation);
        // The navigation entries use the hash code of the item id string as their view id, so the
        // same hash finds the entry once the menu is built.
        waitUntil(() -> nav.findViewById(itemId.hashCode()) != null, 5000);
        nav.findViewById(itemId.hashCode()).performClick();
    }

    /** The tab (0 "All", 1 favourites...) of the shown shelf or store, or null. */
    protected static ShelfContentFragment shelfTab(FragmentActivity desk, int tab) {
        // Only a visible DeskShelfFragment is searched, and the tab is matched by its getIndex
        // value, not by its position in the manager.
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeskShelfFragment && f.isVisible()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof ShelfContentFragment && ((ShelfContentFragment) c).getIndex() == tab) {
                        return (ShelfContentFragment) c;
                    }
                }
            }
        }
        return null;
    }

    /** The titles the tab of the shown shelf or store lists, in screen order. */
    protected static List<String> titles(FragmentActivity desk, int tab) {
        List<String> out = new ArrayList<>();
        ShelfContentFragment content = shelfTab(desk, tab);
        // Returns an empty list rather than throwing while the tab, its view or its adapter is
        // missing, or the list is hidden, so callers can poll it.
        if (content == null || content.getView() == null) {
            return out;
        }
        RecyclerView list = content.getView().findViewById(R.id.listBooks);
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return out;
        }
        // Titles come from the adapter's content list, in its order.
        for (Book book : ((BookShelfAdapter) list.getAdapter()).getContents()) {
            out.add(book.getTitle());
        }
        return out;
    }

    protected static List<String> sortedTitles(FragmentActivity desk, int tab) {
        List<String> out = titles(desk, tab);
        // A null comparator sorts by natural String order, which is case-sensitive, so comparisons
        // do not depend on the shelf's own ordering.
        out.sort(null);
        return out;
    }

    /** Pulls the "All" tab down, as a finger does: the refresh layout calls its listener. */
    protected static void pullToRefresh(FragmentActivity desk) throws Exception {
        // The listener field is private; calling its onRefresh directly starts the same refresh a
        // swipe does without touch events, and the "All" tab's root view must be the refresh
        // layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(shelfTab(desk, 0).getView())).onRefresh();
    }

    /** The first card of the "All" tab, once it lists one. */
    protected static View firstCard(FragmentActivity desk) throws InterruptedException {
        RecyclerView list = shelfTab(desk, 0).getView().findViewById(R.id.listBooks);
        // Waits until the list has laid out at least one child; child 0 is the top card.
        waitUntil(() -> list.getChildCount() > 0, 5000);
        return list.getChildAt(0);
    }

    /** Taps the card's menu button, then the entry of the book sheet it opens; returns the sheet. */
    protected static Fragment bookMenu(FragmentActivity desk, View card, int entry) throws Exception {
        // The sheet is taken under the tag BookBottomSheet only once its view exists, so the entry
        // can be found in it.
        card.findViewById(R.id.menu).performClick();
        Fragment sheet = sheet(desk, "BookBottomSheet");
        sheet.requireView().findViewById(entry).performClick();
        return sheet;
    }

    /** The dialog the app shows under this tag, once shown. */
    protected static GtAlertDialog dialog(FragmentActivity activity, String tag) throws Exception {
        return (GtAlertDialog) fragment(activity, tag);
    }

    /** The dialog of the framework dialog fragment (android.app) shown under this tag, once it has one. */
    protected static Dialog frameworkDialog(Activity activity, String tag, long timeoutMillis) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        // Uses the framework fragment manager, not the support one, because this dialog fragment
        // comes from android.app; waits until both the fragment and its dialog exist.
        waitUntil(() -> (found[0] = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getDialog() != null, timeoutMillis);
        return found[0].getDialog();
    }

    /** The fragment shown under this tag anywhere in the activity (bottom sheets live in child managers). */
    protected static Fragment fragment(FragmentActivity activity, String tag) throws Exception {
        return fragment(activity, tag, f -> true);
    }

    /** The sheet (or other fragment) shown under this tag anywhere in the activity, once its view is made. */
    protected static Fragment sheet(FragmentActivity activity, String tag) throws Exception {
        return fragment(activity, tag, f -> f.getView() != null);
    }

    /** The fragment shown under this tag anywhere in the activity, once it is ready. */
    protected static Fragment fragment(FragmentActivity activity, String tag, Predicate<Fragment> ready) throws Exception {
        Fragment[] found = new Fragment[1];
        // Searches the whole fragment tree on each round, since a fragment may be added to a child
        // manager only after several looper turns; ready lets callers also wait for a view.
        waitUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), tag)) != null && ready.test(found[0]), 5000);
        return found[0];
    }

    private static Fragment find(FragmentManager fm, String tag) {
        // This manager's own tags are checked first; the search then goes depth-first into the
        // child managers of added fragments only and returns the first match.
        if (fm.findFragmentByTag(tag) != null) {
            return fm.findFragmentByTag(tag);
        }
        for (Fragment f : fm.getFragments()) {
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Taps the desk's top-bar menu item whose title is this translation. */
    protected static void clickMenu(Activity desk, String titleKey) throws Exception {
        // The key is translated first so the title matches the app's current language; the
        // comparison below ignores case.
        String title = LocalizationManager.getInstance().translateString(titleKey);
        Menu menu = ((Toolbar) desk.findViewById(R.id.desk_toolbar)).getMenu();
        MenuItem[] item = new MenuItem[1];
        waitUntil(() -> {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
                    item[0] = menu.getItem(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        // Dispatches the item as if selected, with no flags.
        menu.performIdentifierAction(item[0].getItemId(), 0);
    }

    /** The backend's own record of the user behind this access token, or null when it refuses the token. */
    protected static JsonObject me(String token) {
        JsonObject data = graphql(token, "query Me { me { email firstName lastName distributionChannels { id hasUserSignedRequiredCondition } } }", null);
        // Null both when graphql refuses the request and when the backend answers me with JSON
        // null.
        return data != null && data.get("me").isJsonObject() ? data.getAsJsonObject("me") : null;
    }

    /** What the backend answers to this GraphQL request sent with this access token: its data, or null when it refuses the token. */
    protected static JsonObject graphql(String token, String query, JsonObject variables) {
        try {
            // A new connection per call, sending the token as a bearer Authorization header.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/graphql").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + token);
            JsonObject request = new JsonObject();
            request.addProperty("query", query);
            // A null variables argument is stored as JSON null.
            request.add("variables", variables);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 yields null, without reading the error body.
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // A data field that is not an object, such as JSON null, also yields null.
                return body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
            }
        } catch (Exception e) {
            // I/O and parse failures are rethrown unchecked, so the test fails rather than getting
            // null.
            throw new RuntimeException(e);
        }
    }

    /** Clicks the dialog's positive button, whichever of its three styles shows. */
    protected static void confirm(GtAlertDialog dialog) {
        // The three ids cover the dialog's filled, outlined and text buttons; the first visible
        // one is clicked, and an AssertionError follows if none is visible.
        for (int id : new int[]{R.id.positive_button, R.id.positive_button_outlined, R.id.positive_button_text}) {
            View button = dialog.requireView().findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no positive button");
    }
}
