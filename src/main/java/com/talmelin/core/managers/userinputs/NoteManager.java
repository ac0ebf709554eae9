package com.talmelin.core.managers.userinputs;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.reader.AnnotationDeletionEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.RangySerializedData;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.utils.HighlightUtils;
import com.talmelin.core.utils.JavascriptUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for Notes
 */
public class NoteManager extends UserInputManager<Note> {

    /* Singleton */
    private static final NoteManager instance = new NoteManager();

    private Note currentNote;


    /**
     * Create a new note object based on an highlight
     * @param id
     * @param highlight
     * @param text
     * @return
     */
    private Note createNoteFromHighlight(String id, Highlight highlight, String text){
        Note note = new Note(id, highlight);

        note.setText(text);
        note.setHighlightId(highlight.getId());

        return note;
    }

    public static NoteManager getInstance() {
        return instance;
    }


    /* ****************************************************************************************** */
    /* DATABASE -> Manager */
    /* ****************************************************************************************** */

    /**
     * Delete all logged in user notes
     */
    @Override
    public void clear() {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.deleteAllNotes();
    }

    /**
     * Count notes from a user
     * @param sUserId
     * @return
     */
    @Override
    public long countByUser(String sUserId) {
        ArrayList<Note> notes = loadByUser(sUserId);
        long count = 0;
        // Notes whose book cannot be found by sharing id are left out, so the count can be smaller
        // than the number of stored notes.
        for (UserInput note: notes){
            // only count notes whose book is available
            if (ContentManager.getInstance().getBookForSharingId(note.getSharingId()) == null)
                continue;

            count++;
        }

        return count;
    }


    /**
     * Delete notes from type userInput in the list
     * @param listNotesId
     */
    @Override
    public void deleteFromIds(ArrayList<String> listNotesId) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.deleteNotesFromIds(UsersManager.getInstance().getUserId(), listNotesId);
    }

    /**
     * Get the notes to sync from a user
     * @param userId
     * @param deleted
     * @return
     */
    @Override
    public ArrayList<Note> getUpdatedDataToSync(String userId, boolean deleted) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            return dbManager.getUpdatedNotesToSync(userId, deleted);
        else
            return new ArrayList<>();
    }

    /**
     * Handles sync errors with the list of notes ids
     * @param userId
     * @param listIdsError
     */
    @Override
    public void handleSyncErrors(String userId, ArrayList<String> listIdsError) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.handleNotesSyncErrors(userId, listIdsError);
    }
    
    public Note loadById(String noteId) {
        return loadByUserAndId(getUserId(), noteId);
    }


    /**
     * Loads notes for a given user
     * @param sUserId
     * @return
     */
    @Override
    public ArrayList<Note> loadByUser(String sUserId) {
        if (getDbManager() != null) {
            return getDbManager().getNotesByUser(sUserId);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList<Note> loadByUserAndBook(String userId, String sharingId) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) {
            return dbManager.getNotesByUserAndBook(userId, sharingId);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public Note loadByUserAndId(String sUserId, String sId) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) {
            return dbManager.getNoteByUserAndId(sUserId, sId);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<Note> loadByUserAndToSync(String sUserId) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) {
            return dbManager.getNotesByUserAndToSync(sUserId);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList<Note> loadByUserPageAndContent(String sUserId, String sharingId, String pageId) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null) {
            return dbManager.getNotesByUserPageAndContent(sUserId, sharingId, pageId);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Save a note to the database
     * @param sUserId
     * @param note
     */
    @Override
    public void save(String sUserId, Note note) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.saveNote(sUserId, note);
    }

    /**
     * On page finished implementation
     * @param page
     * @param countDownLatch
     * @param args
     */
    @Override
    public void onPageFinishedProcess(GtWebView page, CountDownLatch countDownLatch, String... args) {
        // A note that was waiting for this page to load is opened once and then cleared, so it is
        // not opened again on the next load.
        if (page.getNoteToOpen() != null) {
            // ask the webview to open the pending note
            page.openNote(page.getNoteToOpen(), page.getHighlightNoteToOpen());
            page.setNoteToOpen(null, null);
        }

        // The latch is counted down even when there is no note to open, so whoever waits on page
        // loading is always released.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    public void setCurrentNote(Note note) {
        currentNote = note;
    }

    public Note getCurrentNote() {
        return currentNote;
    }


    /**
     * Update the note in DB
     * and inform the synchronization manager to synchronize if needed
     * @param note
     */
    public void updateNote(Note note) {
        // The user date and the to-sync flag are set before saving, so the stored row is the one
        // picked up by the sync that follows.
        note.setUserDate(System.currentTimeMillis());
        note.toSync();

        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.saveNote(getUserId(), note);

        // Analytics Module - update note
        EventsManager.getInstance().publishAnalyticsEventUserInput(note.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.update);

        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
    }


    /**
     * Update notes color for the given webview (if it has a pageId)
     * @param page
     */
    public void updateNoteColor(GtWebView page) {
        ArrayList<Note> notes = NoteManager.getInstance().loadByUserPageAndContent(UsersManager.getInstance().getUserId(), ReaderEngine.getInstance().getProjectId(), page.getPageId());

        // With no notes on this page, no script is sent to the webview at all.
        if (notes.size() == 0) {
            return;
        }

        // method name
        String javascriptCode = "javascript:updateNoteColor([";

        // method param
        for (Note note : notes) {
            // A comma goes before every entry except the first, which is recognised by the string
            // still ending with the opening bracket.
            if (!javascriptCode.endsWith("[")) {
                javascriptCode += ",";
            }
            // The color is masked to its low 24 bits, so alpha is dropped and the value is always
            // six hex digits; for example 0xFFFF0000 becomes "#FF0000".
            javascriptCode += String.format("{id:'%s',color:'%s'}", note.getId(), String.format("#%06X", 0xFFFFFF & note.getColor()));
        }

        // end of method
        javascriptCode += "])";

        Log.d("NoteManager", "\t" + javascriptCode);

        page.evaluateJavascript(javascriptCode, null);
    }


    /* ****************************************************************************************** */
    /* OPERATIONS */
    /* ****************************************************************************************** */

    /**
     * Add note without webview, with the given content version
     */
    public void addNote(String pageHtmlId, String noteText) {
        addNote(null, noteText, pageHtmlId);
    }

    /**
     * Add note with the current selected highlight or with current selection (if no highlight is selected)
     */
    public void addNote(WebView editView, String noteText) {
        this.addNote(editView, noteText, null);
    }


    /**
     * Add note with the current selected highlight or with current selection (if no highlight is selected)
     */
    public void addNote(WebView editView, String noteText, String pageHtmlId) {
        final Highlight currentHighlight = HighlightManager.getInstance().getCurrentHighlight();
        // create the note based on serialized data of current highlight (eg selected text or visible highlight)
        if (currentHighlight != null) {
            // change the highlight into note
            // 1 - delete the highlight in database
            // 2 - change the serialized data to make them note compatible
            // 3 - save new note
            // 4 - change CSS class

            // 1 - delete the highlight in database
            String oldPageId = currentHighlight.getId();
            // The highlight is deleted first, and only after that is the note saved under a new
            // id, so one selection never exists as both a highlight and a note.
            HighlightManager.getInstance().deleteHighlight(currentHighlight.getId(), true);

            // 2 - change the serialized data to make them note compatible
            if (currentHighlight.getId().equals("TEMP_HIGHLIGHT")) {
                // the highlight was just created, so it gets a real id
                currentHighlight.generateId();
            }

            // 3 - save new note
            Note note = createNoteFromHighlight(currentHighlight.getId() + "-fromhighlight", currentHighlight, noteText);
            note.toSync();

            // set pageId and version
            if (editView != null && note.getPageIndex() == null) {
                note.setPageIndex(ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId()));
            }

            // If no pageHtmlId is given, the module version of the reader engine is stored as the
            // content version.
            note.setContentVersion(pageHtmlId == null ? ReaderEngine.getInstance().getModuleVersion() : pageHtmlId);

            // update serialized data
            if (currentHighlight.getSerializedData() != null) {
                // If the serialized data is not valid JSON, the note keeps whatever serialized
                // data it got from the highlight, and the save still goes ahead.
                try {
                    // get id of the highlight
                    JSONObject jsonSerializedData = new JSONObject(currentHighlight.getSerializedData());
                    // The copied data is marked as a note and given the note's id, so the page
                    // script treats it as a note and not as the old highlight.
                    jsonSerializedData.put("isNote", true);
                    jsonSerializedData.put("id", note.getId());

                    // update serialized data
                    note.setSerializedData(jsonSerializedData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // save note in DB
            IDatabaseUserInputs dbManager = getDbManager();
            if (dbManager != null)
                dbManager.saveNote(getUserId(), note);

            // 4 - change CSS class
            if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
                // With Schwepsy the page converts the element in place from the old id to the new
                // one; otherwise the highlight is hidden and the note is drawn again.
                if (editView != null)
                    editView.evaluateJavascript(String.format("HighlightManager.convertHighlightToNote('%s','%s')", oldPageId, note.getId()), null);
            } else {
                if (editView != null) {
                    HighlightUtils.hideHighlight(editView, oldPageId);
                    HighlightUtils.showHighlight(editView, note);
                }
            }

            // Analytics
            EventsManager.getInstance().publishAnalyticsEventUserInput(currentHighlight.getId(), AnalyticsEventUserInput.Type.highlight, AnalyticsEventUserInput.Action.delete);
            EventsManager.getInstance().publishAnalyticsEventUserInput(note.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.createFromHighlight);

            // feedback
            InAppUserFeedbackManager.addNote();

            // sync
            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
        } else {
            // create a new note based on the serialized data of the current selection
            int pageIndex = ReaderEngine.getInstance().getBook().getPageIndex(ReaderEngine.getInstance().getCurrentPageId());
            // The note starts with an empty selection and empty serialized data; both are filled
            // in by the callback once the page returns the selection.
            final Note newNote = createNote("", HighlightManager.getInstance().getCurrentColor(), noteText, ReaderEngine.getInstance().getCurrentPageId(), ReaderEngine.getInstance().getCurrentPageTitle(), pageIndex, "");
            ValueCallback valueCallback = new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    handleValue((String)o);
                }

                public void handleValue(String selectedSerializedData) {
                    Log.d("NoteManager", selectedSerializedData);
                // In Schwepsy mode a null result aborts the save, and the serialized data is built
                // from the note's own fields, not from the value the page returned.
                if (ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled()) {
                    if (selectedSerializedData == null) {
                        return;
                    }
                    newNote.setSerializedData(RangySerializedData.createDataForCompatibility(newNote.getId(), newNote.getColor(), newNote.getSelectedText(), true));

                    newNote.toSync();

                    // update note in db
                    IDatabaseUserInputs dbManager = NoteManager.this.getDbManager();
                    if (dbManager != null)
                        dbManager.saveNote(getUserId(), newNote);

                    // Analytics Module
                    EventsManager.getInstance().publishAnalyticsEventUserInput(newNote.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.create);

                    // feedback
                    InAppUserFeedbackManager.addNote();

                    // sync
                    SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);

                    // refresh UI
                    if (editView != null) {
                        ((GtWebView) editView).scrollToHighlight(selectedSerializedData);
                    }
                } else if (!selectedSerializedData.equals("null")) {
                    selectedSerializedData = HighlightUtils.serializedDataCleaning(selectedSerializedData);

                    // parse new serialized data to check if the highlight is not empty
                    RangySerializedData rangySerializedData = RangySerializedData.fromJson(selectedSerializedData);
                    // The note is fetched from the callback registry and then removed, so each
                    // registered callback saves at most one note.
                    final Note note = (Note) JavascriptUtils.getValueCallbackParams(this);
                    JavascriptUtils.removeValueCallback(this);

                    note.setSerializedData(selectedSerializedData);
                    note.setSelectedText(rangySerializedData != null ? rangySerializedData.text : "");

                    note.toSync();

                    // update note in db
                    IDatabaseUserInputs dbManager = NoteManager.this.getDbManager();
                    if (dbManager != null)
                        dbManager.saveNote(getUserId(), note);

                    // Analytics Module
                    EventsManager.getInstance().publishAnalyticsEventUserInput(note.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.create);

                    // feedback
                    InAppUserFeedbackManager.addNote();

                    // sync
                    SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);

                    // refresh UI
                    if (editView != null) {
                        ((GtWebView) editView).scrollToHighlight(note.getId());
                    }
                }
                }
            };

            // store callback execution information (without the serialized data to be able to get the position)
            JavascriptUtils.addValueCallback(valueCallback, newNote);

            HighlightUtils.showNote(editView, newNote, valueCallback);
        }
    }


    /**
     * Save a list of notes for a user
     * @param sUserId
     * @param listNotes
     * @param merge
     */
    @Override
    public void save(String sUserId, ArrayList<Note> listNotes, boolean merge) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.saveNotes(sUserId, listNotes, merge);
    }

    /**
     * Creates a note with the given data
     * @param selectedText
     * @param color
     * @param textNote
     * @param pageId
     * @param pageTitle
     * @param pageIndex
     * @param serializedData
     * @return the note
     */
    public Note createNote(String selectedText, int color, String textNote, String pageId, String pageTitle, int pageIndex, String serializedData) {
        Note newNote = new Note();

        newNote.setSharingId(ReaderEngine.getInstance().getProjectId());
        newNote.setContentVersion(ReaderEngine.getInstance().getModuleVersion());

        newNote.setPageId(pageId);
        newNote.setPageTitle(pageTitle);
        newNote.setPageIndex(pageIndex);

        newNote.setSelectedText(selectedText);
        newNote.setColor(color);
        newNote.setText(textNote);

        newNote.setSerializedData(serializedData);

        return newNote;
    }


    /**
     * Delete a note from the database
     * @param note
     */
    public void deleteNote(Note note) {
        IDatabaseUserInputs dbManager = getDbManager();
        if (dbManager != null)
            dbManager.deleteNote(getUserId(), note.getId());
    }

    /**
     * Delete a note, notify the UI and synchronize
     * @param note
     */
    public void deleteNote(WebView page, Note note) {
        // database
        IDatabaseUserInputs dbManager = getDbManager();
        // The note is marked for sync before the database delete, so the sync that follows can
        // report the deletion.
        note.toSync();
        if (dbManager != null)
            dbManager.deleteNote(getUserId(), note.getId());

        // annotation deletion to refresh the UI
        AnnotationDeletionEvent event = new AnnotationDeletionEvent(note.getId());
        // The event lets any open page remove the note from the UI without a reference to the
        // webview.
        EventsManager.getEventBus().post(event);

        // analytics
        EventsManager.getInstance().publishAnalyticsEventUserInput(note.getId(), AnalyticsEventUserInput.Type.note, AnalyticsEventUserInput.Action.delete);
        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.ANNOTATIONS);
    }


    /**
     * Gets the type of UserInput
     * @return
     */
    @Override
    public String getType() {
        return TYPE_NOTE;
    }
}
