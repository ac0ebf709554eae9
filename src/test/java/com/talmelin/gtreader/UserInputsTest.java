package com.talmelin.gtreader;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.ExerciseManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.userinputs.AnnotationsListFragment;
import com.talmelin.core.ui.userinputs.AnnotationsMenuBottomSheet;
import com.talmelin.core.ui.userinputs.AnnotationsNoteBottomSheet;
import com.talmelin.core.ui.userinputs.UserInputsActivityGeneric;
import com.talmelin.core.utils.EpubCFI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Highlights, notes, bookmarks and exercise answers: made in the reader from what the page scripts report
 * (Robolectric's WebView runs no script: the test posts the page's bridge messages and answers the reader's
 * evaluateJavascript calls as GtRangy.js does), listed in the user-inputs screen and the desk's notebook tab,
 * edited and deleted. The tests share the app's state (one JVM): each uses its own texts.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInputsTest extends ReaderTestSupport {
    @Test
    public void inputsMadeInTheReaderAreListedEditedAndDeleted() throws Exception {
        GtWebView page = openLighthouse();
        ReaderActivity reader = readerController.get();
        String user = UsersManager.getInstance().getUserId();

        // a highlight: the page reports the selection, the toolbar's first colour highlights it
        highlight(page, "lit the lantern", 78);
        Highlight highlight = stored(user, "lit the lantern");
        assertEquals("lh-ch1", highlight.getPageId());

        // a note on another selection: the toolbar's note button, then the note editor
        select(reader, page, "the state of the wind");
        reader.findViewById(R.id.selection_floating_toolbar).findViewById(R.id.action_note).performClick();
        pageHighlights(page, "the state of the wind", 412);
        waitUntil(() -> reader.findViewById(R.id.note_text).isShown(), 5000);
        ((EditText) reader.findViewById(R.id.note_text)).setText("Wind from the north-east");
        reader.findViewById(R.id.note_save).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the editor saves once it has slid away
        assertEquals("the state of the wind", note(user, "Wind from the north-east").getSelectedText());

        // a bookmark from the reader's menu; an exercise answer as the page's exercise widget saves it
        int bookmarks = BookmarkManager.getInstance().loadByUserAndBook(user, "prj-lighthouse").size();
        readerMenu(reader).performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(bookmarks + 1, BookmarkManager.getInstance().loadByUserAndBook(user, "prj-lighthouse").size());
        pagePosts(page, "gtSaveExercise", new JSONObject().put("fid", "lh-quiz-lamp").put("questions", "[{\"answer\":\"B\"}]")
                .put("score", 1).put("currentQuestion", 1).put("submitted", true).put("score_type", "value"));
        Exercise exercise = ExerciseManager.getInstance().loadByUserAndBook(user, "prj-lighthouse").stream()
                .filter(e -> "lh-quiz-lamp".equals(e.getFid())).findFirst().orElse(null);
        assertNotNull(exercise);
        assertEquals("lh-ch1", exercise.getPageId());

        // the user-inputs screen, from the reader's bottom bar, lists the highlight and the note
        reader.findViewById(R.id.bottombar_inputs).performClick();
        UserInputsActivityGeneric inputs = openNext(UserInputsActivityGeneric.class);
        shown(inputs, "lit the lantern");
        shown(inputs, "Wind from the north-east");
        shown(inputs, "Bookmarks (" + (bookmarks + 1) + ")");

        // the note's text and colour edited
        cell(inputs, "Wind from the north-east").findViewById(R.id.menu).performClick();
        sheetView(inputs, AnnotationsMenuBottomSheet.class, R.id.edit_note).performClick();
        ((EditText) sheetView(inputs, AnnotationsNoteBottomSheet.class, R.id.note_text)).setText("Wind from the south");
        sheetView(inputs, AnnotationsNoteBottomSheet.class, R.id.color_2).performClick();
        sheetView(inputs, AnnotationsNoteBottomSheet.class, R.id.save).performClick();
        shown(inputs, "Wind from the south");
        assertEquals((int) HighlightManager.getInstance().getColors().get(1), note(user, "Wind from the south").getColor());

        // the highlight deleted, once confirmed
        String all = tabTitle(inputs, 0);
        cell(inputs, "lit the lantern").findViewById(R.id.menu).performClick();
        sheetView(inputs, AnnotationsMenuBottomSheet.class, R.id.delete).performClick();
        confirm();
        waitUntil(() -> !all.equals(tabTitle(inputs, 0)), 10000);
        assertDeleted(highlight);

        // the desk's notebook tab has the book, and opens its user inputs
        showTab(desk, "GT_DESK_ITEM_NOTEBOOK");
        shown(desk, v -> v.getParent() instanceof RecyclerView && v.findViewById(R.id.annotations) != null
                && LIGHTHOUSE.contentEquals(((TextView) v.findViewById(R.id.title)).getText())).performClick();
        shown(openNext(UserInputsActivityGeneric.class), "Wind from the south");
    }

    @Test
    public void aTappedHighlightIsRecolouredThenDeletedFromTheReaderToolbar() throws Exception {
        GtWebView page = openLighthouse();
        ReaderActivity reader = readerController.get();
        String user = UsersManager.getInstance().getUserId();
        highlight(page, "the lens turned slowly", 118);
        Highlight highlight = stored(user, "the lens turned slowly");

        // a tap on it: the reader asks the page where it is, then shows the toolbar with a delete button
        tapHighlight(reader, page, highlight);
        reader.findViewById(R.id.color_3).performClick();
        pageRecolours(page);
        assertEquals((int) HighlightManager.getInstance().getColors().get(2), HighlightManager.getInstance().loadById(highlight.getId()).getColor());

        tapHighlight(reader, page, highlight);
        reader.findViewById(R.id.delete_note).performClick();
        confirm();
        assertDeleted(highlight);
    }

    @Test
    public void theBookmarkMenuItemTogglesThePageBookmark() throws Exception {
        openLighthouse();
        ReaderActivity reader = readerController.get();
        String user = UsersManager.getInstance().getUserId();
        Menu menu = readerMenu(reader);
        boolean marked = BookmarkManager.getInstance().hasBookmark("lh-ch1");
        menu.performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(!marked, BookmarkManager.getInstance().hasBookmark("lh-ch1"));
        assertEquals(marked ? "Add bookmark" : "Remove bookmark", menu.findItem(R.id.action_bookmark).getTitle().toString());
        menu.performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(marked, BookmarkManager.getInstance().hasBookmark("lh-ch1"));
        assertEquals(marked ? "Remove bookmark" : "Add bookmark", menu.findItem(R.id.action_bookmark).getTitle().toString());
        assertTrue(BookmarkManager.getInstance().loadByUser(user).stream().allMatch(b -> "prj-lighthouse".equals(b.getSharingId())));
    }

    @Test
    public void deletingTheLastBookmarkEmptiesTheBookmarksTab() throws Exception {
        openLighthouse();
        ReaderActivity reader = readerController.get();
        if (!BookmarkManager.getInstance().hasBookmark("lh-ch1")) {
            readerMenu(reader).performIdentifierAction(R.id.action_bookmark, 0);
        }
        reader.findViewById(R.id.bottombar_inputs).performClick();
        UserInputsActivityGeneric inputs = openNext(UserInputsActivityGeneric.class);
        inputs.getTabLayout().getTabAt(1).select();
        shown(inputs, "Bookmarks (1)");
        RecyclerView bookmarks = bookmarkList(inputs);
        waitUntil(() -> bookmarks.getChildCount() == 1, 5000);

        bookmarks.getChildAt(0).findViewById(R.id.menu).performClick();
        sheetView(inputs, AnnotationsMenuBottomSheet.class, R.id.delete).performClick();
        confirm();
        shown(inputs, "Bookmarks (0)");
        shown(inputs, "No bookmarks yet.");
        assertEquals(0, bookmarks.getAdapter().getItemCount());
    }

    @Test
    public void nothingIsHighlightedWithoutATextSelection() throws Exception {
        GtWebView page = openLighthouse();
        ReaderActivity reader = readerController.get();
        String user = UsersManager.getInstance().getUserId();
        int highlights = HighlightManager.getInstance().loadByUser(user).size();

        // a selection inside an equation gets no toolbar
        pagePosts(page, "selectedTextChanged", selection("x + y = 1", true));
        ShadowLooper.idleMainLooper();
        assertFalse(reader.findViewById(R.id.selection_floating_toolbar).isShown());

        // the selection is gone when the page is asked to highlight it: GtRangy.highlight returns null
        select(reader, page, "Every evening at dusk");
        reader.findViewById(R.id.color_1).performClick();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("GtRangy.highlight("));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(highlights, HighlightManager.getInstance().loadByUser(user).size());
    }

    /** A highlight whose stored data is not the page script's JSON (an older app's form, come by sync) still takes a note; it is listed, and the note edited, in the user-inputs screen. */
    @Test
    public void aHighlightWithDataInAnotherFormTakesANote() throws Exception {
        GtWebView page = openLighthouse();
        ReaderActivity reader = readerController.get();
        String user = UsersManager.getInstance().getUserId();
        highlight(page, "the fog bell rang", 260);
        Highlight highlight = stored(user, "the fog bell rang");
        highlight.setSerializedData("type:textContent|260$277$1$highlight$");
        HighlightManager.getInstance().save(user, highlight);

        tapHighlight(reader, page, highlight);
        reader.findViewById(R.id.action_note).performClick();
        waitUntil(() -> reader.findViewById(R.id.note_text).isShown(), 5000);
        ((EditText) reader.findViewById(R.id.note_text)).setText("Rung every minute");
        reader.findViewById(R.id.note_save).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Note note = note(user, "Rung every minute");
        assertEquals("the fog bell rang", note.getSelectedText());
        assertEquals("type:textContent|260$277$1$highlight$", note.getSerializedData());

        // listed beside a highlight in that form, the note is edited in the user-inputs screen
        highlight(page, "the gulls were loud", 520);
        Highlight other = stored(user, "the gulls were loud");
        other.setSerializedData("type:textContent|520$539$2$highlight$");
        HighlightManager.getInstance().save(user, other);
        reader.findViewById(R.id.bottombar_inputs).performClick();
        UserInputsActivityGeneric inputs = openNext(UserInputsActivityGeneric.class);
        shown(inputs, "the gulls were loud");
        cell(inputs, "Rung every minute").findViewById(R.id.menu).performClick();
        sheetView(inputs, AnnotationsMenuBottomSheet.class, R.id.edit_note).performClick();
        ((EditText) sheetView(inputs, AnnotationsNoteBottomSheet.class, R.id.note_text)).setText("Rung every two minutes");
        sheetView(inputs, AnnotationsNoteBottomSheet.class, R.id.save).performClick();
        shown(inputs, "Rung every two minutes");
        assertEquals("type:textContent|260$277$1$highlight$", note(user, "Rung every two minutes").getSerializedData());
    }

    /** The content sort's order of two places (EPUB CFIs): the one in the earlier chapter first, wherever it is in it. */
    @Test
    public void placesInTwoChaptersAreOrderedByChapter() {
        assertEquals(-1, new EpubCFI("epubcfi(/6/4[ch1]!/4/2:3)").compare(new EpubCFI("epubcfi(/6/6[ch2]!/4/2:3)")));
        assertEquals(1, new EpubCFI("epubcfi(/6/6[ch2]!/4,/2:0,/2:9)").compare(new EpubCFI("epubcfi(/6/4[ch1]!/4/8:20)")));
    }

    // ------------------------------------------------------------------ the page scripts' side

    private static JSONObject selection(String text, boolean equation) throws Exception {
        return new JSONObject().put("selection", text).put("x", 40).put("y", 120).put("width", 90).put("height", 18)
                .put("xOffset", 0).put("yOffset", 0).put("isEquation", equation);
    }

    /** The page reports a selection (GtSelection.js) and the reader shows its floating toolbar. */
    private static void select(ReaderActivity reader, GtWebView page, String text) throws Exception {
        pagePosts(page, "selectedTextChanged", selection(text, false));
        waitUntil(() -> reader.findViewById(R.id.selection_floating_toolbar).isShown(), 5000);
    }

    /** A tap on a drawn highlight (GtRangy.js posts highlightIsTouched); the page then tells where the highlight is. */
    private static void tapHighlight(ReaderActivity reader, GtWebView page, Highlight highlight) throws Exception {
        pagePosts(page, "highlightIsTouched", new JSONObject().put("highlight", new JSONObject().put("id", highlight.getId()).put("isNote", false)));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("getBoundingClientRect"));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                new JSONObject().put("xOffset", 0).put("yOffset", 0).put("x", 40).put("y", 160).put("width", 120).put("height", 18).toString());
        waitUntil(() -> reader.findViewById(R.id.delete_note).isShown(), 5000);
    }

    /**
     * Answers the reader's last GtRangy.highlight(id, isNote, color) call as GtRangy.js does over a selection: the
     * serialized highlight as a JSON string (evaluateJavascript hands the script's result JSON-encoded).
     */
    private static void pageHighlights(GtWebView page, String selectedText, int start) throws Exception {
        Matcher call = Pattern.compile("GtRangy\\.highlight\\('([^']*)',(true|false)(?:,'([^']*)')?\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), call.find());
        JSONObject entry = new JSONObject()
                .put("characterRange", new JSONObject().put("start", start).put("end", start + selectedText.length()))
                .put("backward", false).put("id", call.group(1)).put("text", selectedText)
                .put("isNote", Boolean.parseBoolean(call.group(2))).put("location", "ch1.html")
                .put("color", call.group(3) != null ? call.group(3) : "#FFEB3B");
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(entry.toString()));
    }

    /** Answers GtRangy.changeHighlightColor(id, color) as GtRangy.js does: the highlight's data with its new colour. */
    private static void pageRecolours(GtWebView page) throws Exception {
        Matcher call = Pattern.compile("GtRangy\\.changeHighlightColor\\('([^']*)','([^']*)'\\)")
                .matcher(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), call.find());
        JSONObject entry = new JSONObject(HighlightManager.getInstance().loadById(call.group(1)).getSerializedData()).put("color", call.group(2));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(entry.toString()));
    }

    // ------------------------------------------------------------------ the app's store

    private static Note note(String user, String text) {
        return NoteManager.getInstance().loadByUser(user).stream()
                .filter(n -> text.equals(n.getText())).findFirst().orElseThrow(AssertionError::new);
    }

    /** Deleted: marked so until the sync has removed it on the server, then gone. */
    private static void assertDeleted(Highlight highlight) {
        Highlight stored = HighlightManager.getInstance().loadById(highlight.getId());
        assertTrue(stored == null || stored.isDeleted());
    }

    // ------------------------------------------------------------------ screens

    private static String tabTitle(UserInputsActivityGeneric inputs, int index) {
        return String.valueOf(inputs.getTabLayout().getTabAt(index).getText());
    }

    /** A view of the shown bottom sheet of this class. */
    private static View sheetView(AppCompatActivity activity, Class<? extends Fragment> sheetClass, int id) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> sheetClass.isInstance(f) && f.getView() != null && (found[0] = f.getView().findViewById(id)) != null), 5000);
        return found[0];
    }

    /** The list of the bookmarks tab. */
    private static RecyclerView bookmarkList(AppCompatActivity inputs) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(() -> inputs.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AnnotationsListFragment && f.getView() != null
                        && "bookmark".equals(f.getArguments().getString("inputs_type"))
                        && (found[0] = f.getView().findViewById(R.id.grid_view)) != null), 5000);
        return found[0];
    }

    /** The list cell (the child of a RecyclerView) that shows this text. */
    private static View cell(Activity activity, String text) throws Exception {
        View view = shown(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
