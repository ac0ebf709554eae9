/*
 * Checks that reader actions become analytics events that reach the backend's trackEvents endpoint
 * only when the queue is flushed. Each test opens the lighthouse book through the shared reader
 * helpers and performs actions: a highlight, a page turn, and an exercise posted from the page. It
 * then leaves the reader, which triggers the flush, and polls the backend's received events,
 * filtered to the signed-in user, to inspect their verb, object, actor and context fields. The
 * offline test switches the shadow connectivity off so the first flush is skipped and a later one
 * delivers the queued event.
 */
package com.talmelin.gtreader;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmelin.core.analytics.engines.gt.AnalyticsAPI;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Analytics: GtEngineAnalytics turns what the user does into events, queues them in its database and sends them to
 * the backend with trackEvents when the book is closed (or the queue's flush comes).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends ReaderTestSupport {
    /**
     * Closes the reader after every test, including one whose assertion failed, so the next test
     * starts with no book open.
     */
    @After
    public void leaveScreens() {
        leaveReader();
    }

    @Test
    public void readingEventsAreQueuedThenSentWithTrackEvents() throws Exception {
        GtWebView page = openLighthouse();
        highlight(page, "lit the lantern", 78);
        tapPage(readerController.get(), 0.95); // on to the second page of the spine, where an exercise is answered
        // Waits for the page label of the second chapter at page 2 of 4, so the exercise below is
        // posted from that page and its event carries pageIndex 2.
        waitUntil(() -> page(readerController.get()).equals("lh-ch2 2/4"), 5000);
        // The message carries a submitted exercise with a score, which is what the GRADED event
        // checked below is made from.
        pagePosts(readerController.get().getReaderNav().getCurrentWebView(), "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-stats")
                .put("questions", "[{\"answer\":\"A\"}]").put("score", 1).put("currentQuestion", 1).put("submitted", true).put("score_type", "value"));
        leaveReader(); // closing the book flushes the queue

        // Waits up to 20 s for the GRADED event only; the other verbs are checked afterwards on
        // one snapshot of the received list.
        waitUntil(() -> events().stream().anyMatch(e -> "GRADED".equals(verb(e))), 20000);
        // One snapshot feeds every assertion, and first() throws an AssertionError naming the verb
        // when no such event arrived.
        List<JsonObject> events = events();
        JsonObject graded = first(events, "GRADED");
        assertEquals("QUIZ", graded.getAsJsonObject("object").get("type").getAsString());
        // Matches the page "2/4" that was reached before the exercise was posted.
        assertEquals(2, graded.getAsJsonObject("context").get("pageIndex").getAsInt());
        JsonObject login = first(events, "LOGIN");
        assertEquals("usr-robin", login.getAsJsonObject("actor").get("userId").getAsString());
        JsonObject launch = first(events, "LAUNCH");
        assertEquals("prj-lighthouse", launch.getAsJsonObject("context").get("projectId").getAsString());
        JsonObject highlight = first(events, "HIGHLIGHT");
        // The action sits inside the verb object; the highlight was made on the first chapter,
        // hence pageId lh-ch1.
        assertEquals("CREATE", highlight.getAsJsonObject("verb").get("action").getAsString());
        assertEquals("lh-ch1", highlight.getAsJsonObject("context").get("pageId").getAsString());
    }

    @Test
    public void eventsMadeOfflineWaitInTheQueueForTheNetwork() throws Exception {
        GtWebView page = openLighthouse();
        // Connectivity is cut after the book is open, so the highlight below is made and queued
        // while offline.
        online(false);
        highlight(page, "the lens turned slowly", 118);
        // The event's object id is the stored highlight's id, so it is looked up through the
        // managers; get() fails the test if the highlight was not stored.
        String id = HighlightManager.getInstance().loadByUser(UsersManager.getInstance().getUserId()).stream()
                .filter(h -> "the lens turned slowly".equals(h.getSelectedText())).findFirst().get().getId();
        leaveReader(); // the flush finds no network
        // The analytics API logs a message starting with "Not flushing data" when it skips a
        // flush, so this wait proves the flush was attempted before checking that nothing arrived.
        waitUntil(() -> ShadowLog.getLogsForTag(AnalyticsAPI.TAG).stream().anyMatch(l -> l.msg.startsWith("Not flushing data")), 10000);
        // The backend must not yet hold any event whose object is this highlight.
        assertTrue(events().stream().noneMatch(e -> id.equals(objectId(e))));

        // Restores the network, then opens and closes the book again; that second flush must
        // deliver the event queued offline.
        online(true);
        openLighthouse();
        leaveReader();
        waitUntil(() -> events().stream().anyMatch(e -> id.equals(objectId(e))), 20000);
    }

    // ------------------------------------------------------------------ the backend's side

    /** The events the backend received with trackEvents, for the signed-in user. */
    private static List<JsonObject> events() {
        // Each tracked entry is a JSON string: it is parsed, kept only when its userId is the
        // signed-in user's, and unwrapped to its "event" object.
        return backend.trackedEvents().stream().map(e -> JsonParser.parseString(e).getAsJsonObject())
                .filter(e -> "usr-robin".equals(e.get("userId").getAsString()))
                .map(e -> e.getAsJsonObject("event")).collect(Collectors.toList());
    }

    /**
     * Returns null rather than throwing when the event lacks a verb or a verb name, so callers can
     * compare with a constant's equals.
     */
    private static String verb(JsonObject event) {
        return event.has("verb") && event.getAsJsonObject("verb").has("name") ? event.getAsJsonObject("verb").get("name").getAsString() : null;
    }

    /**
     * Same null-returning lookup as verb, for the object's id.
     */
    private static String objectId(JsonObject event) {
        return event.has("object") && event.getAsJsonObject("object").has("id") ? event.getAsJsonObject("object").get("id").getAsString() : null;
    }

    /**
     * Follows the order of the received list, so with several events of one verb the earliest
     * received is returned.
     */
    private static JsonObject first(List<JsonObject> events, String verb) {
        return events.stream().filter(e -> verb.equals(verb(e))).findFirst().orElseThrow(() -> new AssertionError("no " + verb + " event"));
    }

    // ------------------------------------------------------------------ screens

    private static void online(boolean connected) {
        // Replaces the active network on the Robolectric shadow: both states follow the flag, the
        // type is Wi-Fi and the network is marked available.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
