package com.talmelin.gtreader;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.url_natives.WebAppInterface;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.ExerciseManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.userinputs.UserInputsActivityGeneric;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLEncoder;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sync of the user's data with the server, both ways: what the reader makes is uploaded by SynchronizationManager, and
 * comes back from the server into a device whose local store was cleared (the desk's ##clearuserinputs command) when
 * the book is opened again. One test: a sync left running when a test ends never finishes in the next one (the app's
 * singletons outlive the test's main looper).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestSupport {
    private static final String LIGHTHOUSE = "The Lighthouse Keeper";

    private static Activity desk;
    private static ActivityController<ReaderActivity> reader;

    @After
    public void leaveScreens() {
        leaveReader();
        desk = null;
    }

    /** Back from the reader to the desk; the system then destroys the reader. */
    private static void leaveReader() {
        if (reader != null && !reader.get().isDestroyed()) {
            reader.get().onBackPressed();
            reader.pause().stop().destroy();
        }
    }

    @Test
    public void whatOneDeviceUploadsComesBackIntoAClearedStore() throws Exception {
        GtWebView page = openLighthouse();
        String user = UsersManager.getInstance().getUserId();
        highlight(page, "lit the lantern", 78);
        highlight(page, "the colour of the sky", 360);
        highlight(page, "waited for the night to pass", 420);
        readerMenu().performIdentifierAction(R.id.action_bookmark, 0);
        pagePosts(page, "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-sync").put("questions", "[{\"answer\":\"C\"}]")
                .put("score", 2).put("currentQuestion", 2).put("submitted", true).put("score_type", "value"));

        // one highlight recoloured, another deleted
        Highlight recoloured = stored(user, "the colour of the sky");
        tapHighlight(page, recoloured);
        reader.get().findViewById(R.id.color_2).performClick();
        Matcher call = Pattern.compile("GtRangy\\.changeHighlightColor\\('[^']*','([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(call.find());
        pageAnswersLastCall(page, new JSONObject(recoloured.getSerializedData()).put("color", call.group(1)));
        Highlight deleted = stored(user, "waited for the night to pass");
        tapHighlight(page, deleted);
        reader.get().findViewById(R.id.delete_note).performClick();
        confirm();

        // everything is sent once a sync queued after these changes has run
        leaveReader();
        syncedOnOpening();
        leaveReader();
        syncedOnOpening();
        assertTrue(HighlightManager.getInstance().getUpdatedDataToSync(user, false).isEmpty());
        assertTrue(BookmarkManager.getInstance().loadByUserAndToSync(user).isEmpty());
        assertTrue(ExerciseManager.getInstance().loadByUserAndToSync(user).isEmpty());

        // another device: the local store emptied
        leaveReader();
        clearTheLocalStore();
        assertTrue(HighlightManager.getInstance().loadByUser(user).isEmpty());
        assertTrue(BookmarkManager.getInstance().loadByUser(user).isEmpty());
        assertTrue(ExerciseManager.getInstance().loadByUser(user).isEmpty());

        // opening the book syncs: the server's copies come back, as they were left
        openLighthouse();
        waitUntil(() -> HighlightManager.getInstance().loadByUser(user).size() >= 2 && BookmarkManager.getInstance().hasBookmark("lh-ch1")
                && ExerciseManager.getInstance().loadByUser(user).stream().anyMatch(e -> "lh-quiz-sync".equals(e.getFid())), 20000);
        Highlight back = stored(user, "lit the lantern");
        assertEquals("lh-ch1", back.getPageId());
        assertFalse(back.isToSync());
        assertEquals((int) HighlightManager.getInstance().getColors().get(1), stored(user, "the colour of the sky").getColor());
        assertTrue(HighlightManager.getInstance().loadByUser(user).stream().noneMatch(h -> h.getId().equals(deleted.getId())));
        Exercise answer = ExerciseManager.getInstance().loadByUser(user).stream().filter(e -> "lh-quiz-sync".equals(e.getFid())).findFirst().get();
        assertEquals("[{\"answer\":\"C\"}]", answer.getQuestions());
        assertTrue(answer.isSubmitted());
        reader.get().findViewById(R.id.bottombar_inputs).performClick();
        shown(openNext(UserInputsActivityGeneric.class), "lit the lantern");
    }

    // ------------------------------------------------------------------ steps

    /** The page reports a selection, the toolbar's first colour highlights it, and the page answers as GtRangy.js does. */
    private static void highlight(GtWebView page, String text, int start) throws Exception {
        pagePosts(page, "selectedTextChanged", new JSONObject().put("selection", text).put("x", 40).put("y", 120)
                .put("width", 90).put("height", 18).put("xOffset", 0).put("yOffset", 0).put("isEquation", false));
        waitUntil(() -> reader.get().findViewById(R.id.selection_floating_toolbar).isShown(), 5000);
        reader.get().findViewById(R.id.color_1).performClick();
        Matcher call = Pattern.compile("GtRangy\\.highlight\\('([^']*)',(true|false),'([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), call.find());
        pageAnswersLastCall(page, new JSONObject()
                .put("characterRange", new JSONObject().put("start", start).put("end", start + text.length()))
                .put("backward", false).put("id", call.group(1)).put("text", text).put("isNote", false)
                .put("location", "ch1.html").put("color", call.group(3)));
    }

    /** A tap on a drawn highlight (GtRangy.js posts highlightIsTouched); the page then tells where the highlight is. */
    private static void tapHighlight(GtWebView page, Highlight highlight) throws Exception {
        pagePosts(page, "highlightIsTouched", new JSONObject().put("highlight", new JSONObject().put("id", highlight.getId()).put("isNote", false)));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                new JSONObject().put("xOffset", 0).put("yOffset", 0).put("x", 40).put("y", 160).put("width", 120).put("height", 18).toString());
        waitUntil(() -> reader.get().findViewById(R.id.delete_note).isShown(), 5000);
    }

    /** The page script posts a message through the JS bridge, as onload.js's gtCallNative does. */
    private static void pagePosts(GtWebView page, String method, Object params) throws Exception {
        JSONObject message = new JSONObject().put("method", method).put("params", params);
        String encoded = URLEncoder.encode(message.toString(), "UTF-8").replace("+", "%20");
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).callNative("native://=" + encoded);
    }

    /** The page's script returns this JSON text to the reader's last evaluateJavascript call (JSON-encoded, as a WebView does). */
    private static void pageAnswersLastCall(GtWebView page, JSONObject result) {
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(result.toString()));
    }

    /**
     * Opening the book syncs everything: SynchronizationManager.synchronizeAll queues all four kinds after whatever
     * sync is queued already, and isSyncAllFinished tells when annotations, bookmarks and exercises have each run
     * since. Syncs run one at a time in order, so after two openings a full round queued after the last change has run.
     */
    private static void syncedOnOpening() throws Exception {
        openLighthouse();
        waitUntil(() -> SynchronizationManager.getInstance().isSyncAllFinished(), 20000);
    }

    /** The desk's search command ##clearuserinputs empties the local store of user inputs. */
    private static void clearTheLocalStore() {
        Menu menu = ((Toolbar) desk.findViewById(R.id.desk_toolbar)).getMenu();
        MenuItem search = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) {
                search = menu.getItem(i);
            }
        }
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("##clearuserinputs", true);
        ((SearchView) search.getActionView()).setQuery("", false);
        search.collapseActionView();
    }

    private static Highlight stored(String user, String text) {
        return HighlightManager.getInstance().loadByUser(user).stream()
                .filter(h -> text.equals(h.getSelectedText())).findFirst().orElseThrow(AssertionError::new);
    }

    // ------------------------------------------------------------------ screens

    /** Signs in (unless a session is open) on a device on Wi-Fi, downloads the Lighthouse book if needed and opens it. */
    private static GtWebView openLighthouse() throws Exception {
        if (desk == null) {
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 256 * 1024, 256 * 1024);
            shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            desk = openDesk();
        }
        showTab(desk, "GT_DESK_ITEM_LIBRARY");
        View card = card();
        Book book = ContentManager.getInstance().getShelfBooks().stream()
                .filter(b -> LIGHTHOUSE.equals(b.getTitle())).findFirst().orElseThrow(AssertionError::new);
        if (!book.isInstalled()) {
            card.findViewById(R.id.download).performClick();
            waitUntil(() -> book.isInstalled() && !IndexationManager.getInstance().hasIndexationTask(book.getId()), 30000);
        }
        card().findViewById(R.id.open).performClick();
        reader = startNext(ReaderActivity.class);
        return reader.get().getReaderNav().getCurrentWebView();
    }

    private static View card() throws Exception {
        return shown(desk, v -> v instanceof BookItemView && LIGHTHOUSE.contentEquals(((TextView) v.findViewById(R.id.title)).getText()));
    }


    private static Menu readerMenu() throws Exception {
        Toolbar toolbar = reader.get().findViewById(R.id.reader_toolbar);
        waitUntil(() -> toolbar.getMenu().findItem(R.id.action_bookmark) != null, 5000);
        return toolbar.getMenu();
    }

    /** Presses the positive button of the confirmation dialog that shows. */
    private static void confirm() throws Exception {
        waitForDialog(null).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the dialog hands the click to its listener through the main looper
    }

    private static TextView shown(Activity activity, String text) throws Exception {
        return (TextView) shown(activity, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** Waits until a shown view passes the test, scrolling the screen's lists down (and round) meanwhile. */
    private static View shown(Activity activity, Predicate<View> test) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            found[0] = find(root, v -> v.isShown() && test.test(v));
            if (found[0] == null) {
                find(root, v -> {
                    if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getLayoutManager() != null
                            && ((RecyclerView) v).getLayoutManager().canScrollVertically()) {
                        if (v.canScrollVertically(1)) {
                            v.scrollBy(0, v.getHeight() / 2);
                        } else {
                            ((RecyclerView) v).scrollToPosition(0);
                        }
                    }
                    return false;
                });
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
