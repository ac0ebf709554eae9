/*
 * Drives one user's data through a full round trip. In the reader it makes highlights, a bookmark,
 * exercise answers and a font-size change, recolours or deletes some, uploads them by opening the
 * book again, and reads them back from the backend through GraphQL calls made with the user's
 * token. A settings change written to the server as if by another device is then pulled down by
 * the desk. The local store is emptied through the desk's search command, and a final opening must
 * restore each record as the server kept it. The helpers share the desk and reader controller
 * inherited from the support class.
 */
package com.talmelin.gtreader;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talmelin.core.R;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.ExerciseManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.userinputs.UserInputsActivityGeneric;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sync of the user's data with the server, both ways: what the reader makes is uploaded by SynchronizationManager, and
 * comes back from the server into a device whose local store was cleared (the desk's ##clearuserinputs command) when
 * the book is opened again; a book's accessibility settings go up with its contentInfos, and those another device set
 * come down with the desk's sync. One test: a sync left running when a test ends never finishes in the next one (the app's
 * singletons outlive the test's main looper).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ReaderTestSupport {
    /**
     * Runs even when an assertion fails, so no reader is left open for the next test.
     */
    @After
    public void leaveScreens() {
        leaveReader();
    }

    @Test
    public void whatOneDeviceUploadsComesBackIntoAClearedStore() throws Exception {
        // The first page shown is lh-ch1, which the bookmark and restored-highlight checks below
        // rely on.
        GtWebView page = openLighthouse();
        String user = UsersManager.getInstance().getUserId();
        highlight(page, "lit the lantern", 78);
        highlight(page, "the colour of the sky", 360);
        highlight(page, "waited for the night to pass", 420);
        // Bookmarks the page on screen, the one the restore check later expects as lh-ch1.
        readerMenu(readerController.get()).performIdentifierAction(R.id.action_bookmark, 0);
        // Two answers are saved through the page bridge. lh-quiz-sync is checked after the
        // restore; lh-quiz-knots is checked on upload and then reset.
        pagePosts(page, "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-sync").put("questions", "[{\"answer\":\"C\"}]")
                .put("score", 2).put("currentQuestion", 2).put("submitted", true).put("score_type", "value"));
        pagePosts(page, "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-knots").put("questions", "[{\"answer\":\"bowline\"}]")
                .put("score", 3).put("currentQuestion", 1).put("submitted", true).put("score_type", "value"));
        // the book's text one step bigger, from the reader's accessibility sheet
        View sheet = openSheet(readerController.get());
        // One step up from the default 100 gives the 110 expected later in the server's
        // contentInfos record.
        sheet.findViewById(R.id.accessibility_fontsize_big_view).performClick();
        sheet.findViewById(R.id.accessibility_close).performClick();

        // one highlight recoloured, another deleted
        Highlight recoloured = stored(user, "the colour of the sky");
        // Looked up in the local store so that the tap carries the highlight's real id.
        tapHighlight(page, recoloured);
        readerController.get().findViewById(R.id.color_2).performClick();
        // Captures the second quoted argument of the last script the reader evaluated, which is
        // the colour it asked the page to apply. The answer below then echoes exactly that value.
        Matcher call = Pattern.compile("GtRangy\\.changeHighlightColor\\('[^']*','([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(call.find());
        // Answers as the page would, with the highlight's serialized data carrying the new colour.
        // The restored highlight must later show this colour.
        pageAnswersLastCall(page, new JSONObject(recoloured.getSerializedData()).put("color", call.group(1)));
        Highlight deleted = stored(user, "waited for the night to pass");
        tapHighlight(page, deleted);
        readerController.get().findViewById(R.id.delete_note).performClick();
        // confirm() accepts the delete prompt; the deleted id is checked as absent after the
        // restore.
        confirm();

        // everything is sent once a sync queued after these changes has run
        leaveReader();
        syncedOnOpening();
        leaveReader();
        syncedOnOpening();
        // With both rounds done, no highlight, bookmark or exercise of this user is still marked
        // to be sent.
        assertTrue(HighlightManager.getInstance().getUpdatedDataToSync(user, false).isEmpty());
        assertTrue(BookmarkManager.getInstance().loadByUserAndToSync(user).isEmpty());
        assertTrue(ExerciseManager.getInstance().loadByUserAndToSync(user).isEmpty());
        // the book's accessibility settings went with its contentInfos
        waitUntil(() -> "110".equals(String.valueOf(lighthouseAccessibility().get("fontSize"))), 20000);

        // an uploaded exercise answer keeps its answers and score; reset, it is removed on the server
        Exercise knots = exercise(user, "lh-quiz-knots");
        // The upload must not alter the answers or the score. The score is a double, compared with
        // zero tolerance.
        assertEquals("[{\"answer\":\"bowline\"}]", knots.getQuestions());
        assertEquals(3, knots.getScore(), 0);
        // The payload is the bare exercise id, posted to the page that the last syncedOnOpening
        // left open.
        pagePosts(readerController.get().getReaderNav().getCurrentWebView(), "gtResetExercise", "lh-quiz-knots");
        // A reset shows on the server as a non-null deletedAt on the record, not as a missing
        // node, so the poll looks for that field.
        waitUntil(() -> onTheServer("exerciseAnswers", "exerciseId deletedAt").stream()
                .anyMatch(e -> "lh-quiz-knots".equals(e.get("exerciseId").getAsString()) && !e.get("deletedAt").isJsonNull()), 20000);

        // another device sets the book's accessibility: the desk's sync, pulled down, brings it into the app
        leaveReader();
        // 130 differs from the 110 this device uploaded, so the next check can only pass by
        // pulling the server's value.
        otherDeviceSetsLighthouseAccessibility("{\"fontSize\":130,\"fontName\":\"Lexie Readable\"}");
        pullToRefresh(desk);
        // Read from the app's own settings, which change only once the pulled sync has stored
        // them.
        waitUntil(() -> AccessibilityManager.getInstance().getFontSize("prj-lighthouse") == 130, 20000);
        assertEquals("Lexie Readable", AccessibilityManager.getInstance().getBookAccessibility("prj-lighthouse").getFontName());
        // Lets the pulled sync end before the store is cleared. Otherwise it could refill the
        // store afterwards or still be running when the test ends.
        waitUntil(() -> SynchronizationManager.getInstance().isSyncAllFinished(), 20000);

        // another device: the local store emptied
        clearTheLocalStore();
        // Preconditions for the restore: every kind of record is gone locally, so whatever appears
        // next came from the server.
        assertTrue(HighlightManager.getInstance().loadByUser(user).isEmpty());
        assertTrue(BookmarkManager.getInstance().loadByUser(user).isEmpty());
        assertTrue(ExerciseManager.getInstance().loadByUser(user).isEmpty());

        // opening the book syncs: the server's copies come back, as they were left
        openLighthouse();
        // Three highlights were made and one deleted, so at least two must return. The bookmark
        // and the submitted exercise complete the set.
        waitUntil(() -> HighlightManager.getInstance().loadByUser(user).size() >= 2 && BookmarkManager.getInstance().hasBookmark("lh-ch1")
                && ExerciseManager.getInstance().loadByUser(user).stream().anyMatch(e -> "lh-quiz-sync".equals(e.getFid())), 20000);
        Highlight back = stored(user, "lit the lantern");
        assertEquals("lh-ch1", back.getPageId());
        // A record restored from the server is not marked to be uploaded again.
        assertFalse(back.isToSync());
        // The color_2 button must map to palette index 1. The restored highlight keeping that
        // colour shows the recolour was uploaded.
        assertEquals((int) HighlightManager.getInstance().getColors().get(1), stored(user, "the colour of the sky").getColor());
        // The deleted id must not come back, which shows the delete reached the server.
        assertTrue(HighlightManager.getInstance().loadByUser(user).stream().noneMatch(h -> h.getId().equals(deleted.getId())));
        Exercise answer = exercise(user, "lh-quiz-sync");
        assertEquals("[{\"answer\":\"C\"}]", answer.getQuestions());
        assertTrue(answer.isSubmitted());
        assertEquals(2, answer.getScore(), 0);
        // The bottom bar's inputs button opens the user-inputs list, which must show the restored
        // highlight's text.
        readerController.get().findViewById(R.id.bottombar_inputs).performClick();
        shown(openNext(UserInputsActivityGeneric.class), "lit the lantern");
    }

    // ------------------------------------------------------------------ steps

    /** A tap on a drawn highlight (GtRangy.js posts highlightIsTouched); the page then tells where the highlight is. */
    private static void tapHighlight(GtWebView page, Highlight highlight) throws Exception {
        // The reader then asks the page by script for the highlight's rectangle, and the callback
        // below answers with a fixed one.
        pagePosts(page, "highlightIsTouched", new JSONObject().put("highlight", new JSONObject().put("id", highlight.getId()).put("isNote", false)));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                new JSONObject().put("xOffset", 0).put("yOffset", 0).put("x", 40).put("y", 160).put("width", 120).put("height", 18).toString());
        // The delete button showing marks the highlight menu as open, which the recolour and
        // delete steps need.
        waitUntil(() -> readerController.get().findViewById(R.id.delete_note).isShown(), 5000);
    }

    /** The page's script returns this JSON text to the reader's last evaluateJavascript call (JSON-encoded, as a WebView does). */
    private static void pageAnswersLastCall(GtWebView page, JSONObject result) {
        // JSONObject.quote turns the text into a JSON string literal, with quotes and escapes, as
        // a WebView hands results to evaluateJavascript callbacks. For example, {"a":1} arrives as
        // "{\"a\":1}".
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(result.toString()));
    }

    /**
     * Opening the book syncs everything: SynchronizationManager.synchronizeAll queues all four kinds after whatever
     * sync is queued already, and isSyncAllFinished tells when annotations, bookmarks and exercises have each run
     * since. Syncs run one at a time in order, so after two openings a full round queued after the last change has run.
     */
    private static void syncedOnOpening() throws Exception {
        openLighthouse();
        // Each opening waits for its own round, so the second opening queues after the first has
        // ended.
        waitUntil(() -> SynchronizationManager.getInstance().isSyncAllFinished(), 20000);
    }

    /** The desk's search command ##clearuserinputs empties the local store of user inputs. */
    private static void clearTheLocalStore() {
        Menu menu = ((Toolbar) desk.findViewById(R.id.desk_toolbar)).getMenu();
        MenuItem search = null;
        // Finds the search item by its action view rather than by id; if several match, the last
        // one is kept.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) {
                search = menu.getItem(i);
            }
        }
        // Expanded first so the SearchView is active when the query is set. Submitting with true
        // runs the command. The query is then emptied without submitting and the view collapsed,
        // leaving the desk as it was.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("##clearuserinputs", true);
        ((SearchView) search.getActionView()).setQuery("", false);
        search.collapseActionView();
    }

    private static Exercise exercise(String user, String fid) {
        // Fails the test with AssertionError when no exercise of this user has that fid.
        return ExerciseManager.getInstance().loadByUser(user).stream().filter(e -> fid.equals(e.getFid())).findFirst().orElseThrow(AssertionError::new);
    }

    // ------------------------------------------------------------------ the backend's side, as another device sees it

    /** The signed-in user's records of this kind (contentInfos, exerciseAnswers...) on the server, with these fields. */
    private static List<JsonObject> onTheServer(String kind, String fields) {
        // Builds the variables {input: {userId}}. kind and fields are pasted into the query text,
        // so kind exerciseAnswers with fields exerciseId deletedAt asks for exerciseAnswers(input:
        // $input) { nodes { exerciseId deletedAt } }.
        JsonObject input = new JsonObject();
        input.addProperty("userId", UsersManager.getInstance().getUserId());
        JsonObject variables = new JsonObject();
        variables.add("input", input);
        JsonObject data = graphql(UsersManager.getInstance().getUserToken(),
                "query List($input: PaginationInput!) { " + kind + "(input: $input) { nodes { " + fields + " } } }", variables);
        List<JsonObject> nodes = new ArrayList<>();
        // Each node is copied out as a JsonObject so callers can stream and filter them.
        data.getAsJsonObject(kind).getAsJsonArray("nodes").forEach(n -> nodes.add(n.getAsJsonObject()));
        return nodes;
    }

    private static JsonObject lighthouseContentInfo() {
        // Fails with AssertionError when the server has no contentInfos record for prj-lighthouse.
        return onTheServer("contentInfos", "id projectId accessibility { fontName fontSize }").stream()
                .filter(c -> "prj-lighthouse".equals(c.get("projectId").getAsString())).findFirst().orElseThrow(AssertionError::new);
    }

    private static JsonObject lighthouseAccessibility() {
        // Holds only fontName and fontSize, the two fields the query asks for.
        return lighthouseContentInfo().getAsJsonObject("accessibility");
    }

    /** Another device's upsertContentInfos of the book's record with these accessibility settings. */
    private static void otherDeviceSetsLighthouseAccessibility(String accessibility) {
        JsonObject info = new JsonObject();
        // Reuses the existing record's id so the upsert changes the record the app created instead
        // of adding another.
        info.addProperty("id", lighthouseContentInfo().get("id").getAsString());
        info.addProperty("projectId", "prj-lighthouse");
        // The same distribution channel id that TermsTest uses as CHANNEL.
        info.addProperty("distributionChannelId", "dc-talmelin-reader");
        info.add("accessibility", JsonParser.parseString(accessibility));
        JsonObject input = new JsonObject();
        input.addProperty("userId", UsersManager.getInstance().getUserId());
        input.add("contentInfos", new JsonArray());
        input.getAsJsonArray("contentInfos").add(info);
        JsonObject variables = new JsonObject();
        variables.add("input", input);
        JsonObject data = graphql(UsersManager.getInstance().getUserToken(), "mutation Upsert($input: UpsertUserContentInfosInput!) "
                + "{ upsertContentInfos(input: $input) { contentInfos { id } userErrors { code } } }", variables);
        // No userErrors means the backend took the change; otherwise the test fails here.
        assertEquals(0, data.getAsJsonObject("upsertContentInfos").getAsJsonArray("userErrors").size());
    }
}
