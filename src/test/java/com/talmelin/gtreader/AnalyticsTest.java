package com.talmelin.gtreader;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.url_natives.WebAppInterface;
import com.talmelin.core.analytics.engines.gt.AnalyticsAPI;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLEncoder;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Analytics: GtEngineAnalytics turns what the user does into events, queues them in its database and sends them to
 * the backend with trackEvents when the book is closed (or the queue's flush comes).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestSupport {
    private static final String LIGHTHOUSE = "The Lighthouse Keeper";

    private static Activity desk;
    private static ActivityController<ReaderActivity> reader;

    @After
    public void leaveScreens() {
        leaveReader();
        desk = null;
    }

    @Test
    public void readingEventsAreQueuedThenSentWithTrackEvents() throws Exception {
        GtWebView page = openLighthouse();
        highlight(page, "lit the lantern", 78);
        pagePosts(page, "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-stats").put("questions", "[{\"answer\":\"A\"}]")
                .put("score", 1).put("currentQuestion", 1).put("submitted", true).put("score_type", "value"));
        leaveReader(); // closing the book flushes the queue

        waitUntil(() -> events().stream().anyMatch(e -> "GRADED".equals(verb(e))), 20000);
        List<JsonObject> events = events();
        assertEquals("QUIZ", first(events, "GRADED").getAsJsonObject("object").get("type").getAsString());
        JsonObject login = first(events, "LOGIN");
        assertEquals("usr-robin", login.getAsJsonObject("actor").get("userId").getAsString());
        JsonObject launch = first(events, "LAUNCH");
        assertEquals("prj-lighthouse", launch.getAsJsonObject("context").get("projectId").getAsString());
        JsonObject highlight = first(events, "HIGHLIGHT");
        assertEquals("CREATE", highlight.getAsJsonObject("verb").get("action").getAsString());
        assertEquals("lh-ch1", highlight.getAsJsonObject("context").get("pageId").getAsString());
    }

    @Test
    public void eventsMadeOfflineWaitInTheQueueForTheNetwork() throws Exception {
        GtWebView page = openLighthouse();
        online(false);
        highlight(page, "the lens turned slowly", 118);
        String id = HighlightManager.getInstance().loadByUser(UsersManager.getInstance().getUserId()).stream()
                .filter(h -> "the lens turned slowly".equals(h.getSelectedText())).findFirst().get().getId();
        leaveReader(); // the flush finds no network
        waitUntil(() -> ShadowLog.getLogsForTag(AnalyticsAPI.TAG).stream().anyMatch(l -> l.msg.startsWith("Not flushing data")), 10000);
        assertTrue(events().stream().noneMatch(e -> id.equals(objectId(e))));

        online(true);
        openLighthouse();
        leaveReader();
        waitUntil(() -> events().stream().anyMatch(e -> id.equals(objectId(e))), 20000);
    }

    // ------------------------------------------------------------------ the backend's side

    /** The events the backend received with trackEvents, for the signed-in user. */
    private static List<JsonObject> events() {
        return backend.trackedEvents().stream().map(e -> JsonParser.parseString(e).getAsJsonObject())
                .filter(e -> "usr-robin".equals(e.get("userId").getAsString()))
                .map(e -> e.getAsJsonObject("event")).collect(Collectors.toList());
    }

    private static String verb(JsonObject event) {
        return event.has("verb") && event.getAsJsonObject("verb").has("name") ? event.getAsJsonObject("verb").get("name").getAsString() : null;
    }

    private static String objectId(JsonObject event) {
        return event.has("object") && event.getAsJsonObject("object").has("id") ? event.getAsJsonObject("object").get("id").getAsString() : null;
    }

    private static JsonObject first(List<JsonObject> events, String verb) {
        return events.stream().filter(e -> verb.equals(verb(e))).findFirst().orElseThrow(() -> new AssertionError("no " + verb + " event"));
    }

    // ------------------------------------------------------------------ the page scripts' side

    /** The page reports a selection, the toolbar's first colour highlights it, and the page answers as GtRangy.js does. */
    private static void highlight(GtWebView page, String text, int start) throws Exception {
        pagePosts(page, "selectedTextChanged", new JSONObject().put("selection", text).put("x", 40).put("y", 120)
                .put("width", 90).put("height", 18).put("xOffset", 0).put("yOffset", 0).put("isEquation", false));
        waitUntil(() -> reader.get().findViewById(R.id.selection_floating_toolbar).isShown(), 5000);
        reader.get().findViewById(R.id.color_1).performClick();
        Matcher call = Pattern.compile("GtRangy\\.highlight\\('([^']*)',(true|false),'([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), call.find());
        JSONObject entry = new JSONObject()
                .put("characterRange", new JSONObject().put("start", start).put("end", start + text.length()))
                .put("backward", false).put("id", call.group(1)).put("text", text).put("isNote", false)
                .put("location", "ch1.html").put("color", call.group(3));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(entry.toString()));
    }

    /** The page script posts a message through the JS bridge, as onload.js's gtCallNative does. */
    private static void pagePosts(GtWebView page, String method, Object params) throws Exception {
        JSONObject message = new JSONObject().put("method", method).put("params", params);
        String encoded = URLEncoder.encode(message.toString(), "UTF-8").replace("+", "%20");
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("Android")).callNative("native://=" + encoded);
    }

    // ------------------------------------------------------------------ screens

    private static void online(boolean connected) {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Signs in (unless a session is open) on a device on Wi-Fi, downloads the Lighthouse book if needed and opens it. */
    private static GtWebView openLighthouse() throws Exception {
        if (desk == null) {
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 512 * 1024, 256 * 1024, 256 * 1024);
            online(true);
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

    /** Back from the reader to the desk; the system then destroys the reader. */
    private static void leaveReader() {
        if (reader != null && !reader.get().isDestroyed()) {
            reader.get().onBackPressed();
            reader.pause().stop().destroy();
        }
    }

    private static View card() throws Exception {
        View[] found = new View[1];
        waitUntil(() -> {
            View root = desk.getWindow().getDecorView();
            found[0] = find(root, v -> v instanceof BookItemView && v.isShown()
                    && LIGHTHOUSE.contentEquals(((TextView) v.findViewById(R.id.title)).getText()));
            if (found[0] == null) {
                find(root, v -> {
                    if (v instanceof RecyclerView && v.isShown() && v.canScrollVertically(1)) {
                        v.scrollBy(0, v.getHeight() / 2);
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
