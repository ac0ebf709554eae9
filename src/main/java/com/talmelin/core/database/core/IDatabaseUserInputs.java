/*
 * Per-user storage for four kinds of reader input: highlights, bookmarks, notes and exercises.
 * Each kind has single and bulk saves, lookups by user, book or page, deletions, and sync
 * bookkeeping. Sync work goes through the ToSync queries and the SyncErrors handlers, which take
 * lists of ids.
 */
package com.talmelin.core.database.core;

import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;

import java.util.ArrayList;

@DBInterface(category = "UserInputs")
public interface IDatabaseUserInputs {
    /**
     * The bulk save methods take merge: when true, a stored record is replaced only by a newer
     * incoming one; when false, every record is saved as given.
     */
    void saveHighlights(String userId, ArrayList<Highlight> highlights, boolean merge);
    /**
     * Single-record saves take no merge flag.
     */
    void saveHighlight(String userId, Highlight highlight);
    Highlight getHighlightByUserAndId(String userId, String id);
    ArrayList<Highlight> getHighlightsByUserAndBook(String userId, String bookId);
    void removeHighlightsByUserAndBook(String userId, String bookId);
    /**
     * Takes no user id, unlike the per-user removals. Bookmarks, notes and exercises each have a
     * matching deleteAll method below.
     */
    void deleteAllHighlights();
    /**
     * Receives a user's highlight ids for sync-error handling. Bookmarks, notes and exercises have
     * matching handlers.
     */
    void handleHighlightsSyncErrors(String userId, ArrayList<String> idsToSync);
    ArrayList<Highlight> getHighlightsByUser(String userId);
    ArrayList<Highlight> getHighlightsByUserPageAndContent(String userId, String sharingId, String pageId);

    void saveBookmarks(String userId, ArrayList<Bookmark> bookmarks, boolean merge);
    void saveBookmark(String userId, Bookmark bookmark);
    /**
     * Bookmarks have no remove-by-book method in this interface, unlike highlights and notes.
     */
    ArrayList<Bookmark> getBookmarksByUserAndBook(String userId, String bookId);
    void deleteAllBookmarks();
    void handleBookmarksSyncErrors(String userId, ArrayList<String> idsToSync);
    ArrayList<Bookmark> getBookmarksByUser(String userId);
    /**
     * Checks whether this page of the given sharing id is bookmarked for the user.
     */
    boolean isPageBookmarked(String userId, String pageId, String sharingId);
    /**
     * Here sharingId comes before pageId, the reverse of isPageBookmarked. Both are Strings, so a
     * swapped call still compiles.
     */
    ArrayList<Bookmark> getBookmarksByUserPageAndContent(String userId, String sharingId, String pageId);

    void saveNotes(String userId, ArrayList<Note> notes, boolean merge);
    void saveNote(String userId, Note note);
    Note getNoteByUserAndId(String userId, String id);
    ArrayList<Note> getNotesByUserAndBook(String userId, String bookId);
    void removeNotesByUserAndBook(String userId, String bookId);
    void deleteAllNotes();
    void handleNotesSyncErrors(String userId, ArrayList<String> idsToSync);
    ArrayList<Note> getNotesByUser(String userId);
    ArrayList<Note> getNotesByUserPageAndContent(String userId, String sharingId, String pageId);
    void saveExercise(String userId, Exercise exercise);
    ArrayList<Exercise> getExercisesByUser(String userId);
    ArrayList<Exercise> getExercicesByUserAndToSync(String userId);
    /**
     * Exercises are cleared per book with deleteExercisesByUserAndBook, while highlights and notes
     * use the remove...ByUserAndBook methods.
     */
    void deleteExercisesByUserAndBook(String userId, String bookId);
    void deleteAllExercises();
    void handleExerciseSyncErrors(String userId, ArrayList<String> idsToSync);
    void saveExercises(String userId, ArrayList<Exercise> exercices, boolean merge);
    ArrayList<Exercise> getExercisesByUserPageAndContent(String userId, String sharingId, String pageId);
    ArrayList<Exercise> getExercisesByUserAndBook(String userId, String bookId);

    /**
     * Takes no user id, unlike the per-user deletions below.
     */
    void deleteAllUserInputs();
    void deleteHighlightsFromIds(String userId, ArrayList<String> idsToDelete);
    /**
     * Only highlight deletion takes withActionToSync. It and deleteNote return a boolean, while
     * deleteExercise returns nothing.
     */
    boolean deleteHighlight(String userId, String highlightId, boolean withActionToSync);

    boolean deleteNote(String userId, String noteId);
    /**
     * Bulk deletes take a single user id and a list of record ids.
     */
    void deleteBookmarksFromIds(String userId, ArrayList<String> idsToDelete);
    void deleteNotesFromIds(String userId, ArrayList<String> idsToDelete);

    void deleteExercisesFromIds(String userId, ArrayList<String> idsToDelete);

    void deleteExercise(String userId, String id);
    ArrayList<Bookmark> getBookmarksByUserAndToSync(String userId);
    /**
     * Looks up by page id alone, with no sharing id, unlike isPageBookmarked.
     */
    Bookmark getBookmark(String userId, String pageId);

    /**
     * The deleted flag picks which records pending sync are returned: the soft-deleted ones when
     * true, the others when false.
     */
    ArrayList<Highlight> getUpdatedHighlightsToSync(String userId, boolean deleted);
    ArrayList<Note> getUpdatedNotesToSync(String userId, boolean deleted);
    ArrayList<Bookmark> getUpdatedBookmarksToSync(String userId, boolean deleted);
    ArrayList<Exercise> getUpdatedExercisesToSync(String userId, boolean deleted);
    /**
     * Returns a count as a long, not the records.
     */
    long countExercisesByUser(String userId);

    /**
     * These plain ToSync queries take no deleted flag, unlike the getUpdated...ToSync methods
     * above.
     */
    ArrayList<Highlight> getHighlightsByUserAndToSync(String userId);
    ArrayList<Note> getNotesByUserAndToSync(String userId);
}
