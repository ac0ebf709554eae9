/*
 * Drives a single shared note editor panel over the reader's current web view, for creating a note
 * or editing one. init must run first to bind the activity, panel view and result listener and to
 * wire the buttons. createNote, createNoteFromHighlight or updateNote then record the target input
 * and mode and call open. open locks reader navigation, listens for keyboard and layout changes
 * and loads the current note into the editor. Save, delete and cancel each call close to restore
 * navigation, then 300 ms later act on NoteManager or HighlightManager, report to the INoteResult
 * listener and clear the current input.
 */
package com.talmelin.core.ui.reader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.keyboard.KeyboardVisibilityEvent;
import com.talmelin.core.utils.keyboard.Unregistrar;

import java.util.ArrayList;

public class NoteUIManager {

    /**
     * Created lazily by getInstance on its first call and reused afterwards.
     */
    private static NoteUIManager instance;

    private ReaderActivity activity = null;
    private View rootView;
    private GtButton cancelButton;
    private GtButton saveButton;
    private ImageView locationButton;
    private EditText noteEditText;
    private LinearLayout colorPicker;
    private ImageView deleteButton;
    /**
     * Palette taken from HighlightManager in init; the entry at position i, counting from 1, is
     * shown by the view with id note_color_i in the color picker.
     */
    private ArrayList colors;
    private Unregistrar keyboardUnregistrar;
    private boolean open;
    // 1 = create, 2 = create from highlight, 3 = update
    private int mode;
    private UserInput currentUserInput;
    private Note currentNote;
    /**
     * Text loaded into the editor on opening; the save button compares the live text against it.
     */
    private String originalText;
    /**
     * Color selected in the picker; stays null until the first setCurrentColor, and
     * updateColorSelection ignores null.
     */
    private Integer currentColor = null;
    /**
     * Color the note or highlight had when the editor opened; cancel puts the highlight back to
     * this color.
     */
    private int noteColor;
    /**
     * Web view of the page shown when open was last called; the listeners and deferred actions all
     * use it.
     */
    private GtWebView webView;
    private INoteResult resultListener;

    /**
     * Attached to webView while the panel is open. When the view's width or height changes, it
     * refreshes the content and then scrolls back to the target. close does not detach it, so it
     * removes itself on the first layout pass after the panel has closed.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        boolean widthChanged = (right - left) != (oldRight - oldLeft);
        boolean heightChanged = (bottom - top) != (oldBottom - oldTop);
        if (widthChanged || heightChanged) {
            webView.updateContent(this::goToTarget);
        }
        if (!isOpen()) {
            removeLayoutListener();
        }
    };

    public static NoteUIManager getInstance() {
        if (instance == null) {
            instance = new NoteUIManager();
        }
        return instance;
    }

    /**
     * Full panel height, applied while the keyboard is hidden.
     */
    private void applyMaxHeight() {
        setContainerHeight(activity.getResources().getDimensionPixelSize(R.dimen.note_ui_max));
    }

    /**
     * Reduced panel height, applied while the keyboard is shown.
     */
    private void applyMinHeight() {
        setContainerHeight(activity.getResources().getDimensionPixelSize(R.dimen.note_ui_min));
    }

    /**
     * The unregistrar is null until open has registered the listener at least once.
     */
    private void unregisterKeyboardListener(){
        if(keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    private void removeLayoutListener(){
        webView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Binds palette entries to the picker views note_color_1, note_color_2 and so on by position.
     * Each view is tinted with its color and keeps that color as its tag. The layout needs a view
     * for every palette position, or findViewById returns null.
     */
    private void setupColorPicker() {
        int i = 1;
        for (Integer color : this.getColors()) {
            int colorId = activity.getResources().getIdentifier("note_color_" + i, "id", activity.getPackageName());
            ImageView iv = colorPicker.findViewById(colorId);
            iv.setImageResource(R.drawable.ic_color_item);
            ColorUtils.setTint(iv, color);
            iv.setTag(color);
            iv.setOnClickListener(view1 -> {
                Integer color1 = (Integer) view1.getTag();
                // Recolors the current highlight at once as a live preview; cancel undoes this by
                // reapplying noteColor.
                HighlightManager.getInstance().setHighlightColor(webView, HighlightManager.getInstance().getCurrentHighlight().getId(), color1, false);
                setCurrentColor(color1);
                updateSaveButton();
            });
            i++;
        }
    }

    /**
     * Looks up the panel views, sets their localized texts and wires their listeners; init calls
     * it once.
     */
    private void initViews() {

        cancelButton = rootView.findViewById(R.id.note_cancel);
        saveButton = rootView.findViewById(R.id.note_save);
        locationButton = rootView.findViewById(R.id.location);
        deleteButton = rootView.findViewById(R.id.note_delete);
        noteEditText = rootView.findViewById(R.id.note_text);
        colorPicker = rootView.findViewById(R.id.color_picker);

        // Apply localization
        cancelButton.setText(StringUtils.getString("GT_NOTE_CANCEL"));
        saveButton.setText(StringUtils.getString("GT_NOTE_SAVE"));
        noteEditText.setHint(StringUtils.getString("GT_NOTE_TEXT_DEFAULT"));

        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the save button after every edit, including the setText done in
                // setCurrentNote.
                updateSaveButton();
            }
        });

        cancelButton.setOnClickListener(v -> cancel());

        // Deletes only when the user confirms with the dialog's positive button.
        deleteButton.setOnClickListener(v -> AskDialog.confirmDelete(activity, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                v.clearFocus();
                // Closes first so the panel and keyboard go away; the deletion and the onDelete
                // callback run 300 ms later on the main thread.
                close();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    NoteManager.getInstance().deleteNote(webView, getCurrentNote());
                    if (resultListener != null) {
                        resultListener.onDelete();
                    }
                    // Cleared only after the callback, so onDelete can still read
                    // getCurrentUserInput.
                    currentUserInput = null;
                }, 300);
            }
        }));

        saveButton.setOnClickListener(v -> {
            v.clearFocus();
            // close hides the panel but leaves the editor text in place, so the delayed save still
            // reads what the user typed.
            close();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                save();
                currentUserInput = null;
            }, 300);
        });

        locationButton.setOnClickListener(v -> {
            v.clearFocus();
            goToTarget();
        });

        ColorUtils.setTintRes(deleteButton, R.color.MediumEmphasis);
        ColorUtils.setTintRes(locationButton, R.color.MediumEmphasis);
        setupColorPicker();
    }

    private void showKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void updateSaveButton() {
        // Hidden when the text is empty, or when both the color and the text match their values at
        // opening. Example: a red note reading abc shows Save once the user types abcd and hides
        // it again back at abc. An empty text hides Save even after a color change.
        saveButton.setVisibility((noteColor == currentColor && originalText.equals(noteEditText.getText().toString())) || noteEditText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the current note from NoteManager into the editor, expands the panel and puts the
     * cursor at the end of the text. Create modes bring up the keyboard. Update mode instead
     * scrolls to the note after 400 ms.
     */
    private void prepareEditor() {
        applyMaxHeight();
        setCurrentNote(NoteManager.getInstance().getCurrentNote());

        noteEditText.setSelection(noteEditText.getText().length());
        noteEditText.requestFocus();

        if (mode != 3) {
            showKeyboard();
        }else{
            new Handler().postDelayed(this::goToTarget, 400);
        }
        updateSaveButton();
    }

    /**
     * Reverts any previewed color on the current highlight to noteColor before closing; the
     * listener gets onCancel 300 ms later.
     */
    public void cancel(){
        if (HighlightManager.getInstance().getCurrentHighlight() != null){
            HighlightManager.getInstance().setHighlightColor(webView,
                    HighlightManager.getInstance().getCurrentHighlight().getId()
                    , noteColor, false);
        }
        close();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if(resultListener != null) {
                resultListener.onCancel();
            }

            currentUserInput = null;
        }, 300);
    }

    /**
     * Undoes the locks that open set: hides the panel and keyboard and re-enables helpers,
     * selection, sidebar, paging, swipe and URL loading override. webView stays set.
     */
    public void close() {
        open = false;
        rootView.setVisibility(View.GONE);
        hideKeyboard();
        NavigationHelpers.getInstance().enableHelpers();
        activity.getReaderNav().getCurrentWebView().lockSelection(false);
        activity.enableSidebar(true);
        activity.getReaderNav().setPagingEnabled(true);
        webView.lockSwipe(false);
        ReaderEngine.getInstance().enableOverrideUrlLoading(true);
    }

    /**
     * Mode 1; the current highlight becomes the target input.
     */
    public void createNote() {
        currentUserInput = HighlightManager.getInstance().getCurrentHighlight();
        mode = 1;
        open();
    }

    /**
     * Mode 2; the current highlight is the target here as well, and only the callback fired on
     * save differs from mode 1.
     */
    public void createNoteFromHighlight() {
        currentUserInput = HighlightManager.getInstance().getCurrentHighlight();
        mode = 2;
        open();
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }

    public Note getCurrentNote() {
        return currentNote;
    }

    public UserInput getCurrentUserInput() {
        return currentUserInput;
    }

    public EditText getEditTextView() {
        return noteEditText;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Scrolls to the current note if there is one, otherwise to the current highlight, and does
     * nothing if neither exists.
     */
    public void goToTarget() {
        if (NoteManager.getInstance().getCurrentNote() == null) {
            if(HighlightManager.getInstance().getCurrentHighlight() != null) {
                webView.scrollToHighlight(HighlightManager.getInstance().getCurrentHighlight().getId());
            }
        } else {
            webView.scrollToHighlight(NoteManager.getInstance().getCurrentNote().getId());
        }
    }

    /**
     * Must run before any other call. colors is read before initViews because setupColorPicker
     * iterates over it.
     */
    public void init(ReaderActivity activity, View rootView, INoteResult noteResult){
        this.activity = activity;
        this.rootView = rootView;
        this.resultListener = noteResult;
        this.colors = HighlightManager.getInstance().getColors();
        open = false;
        initViews();
        LocalizationManager.getInstance().localizeView(this.rootView);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * webView is captured first because the listeners registered here and the later actions all
     * use it. open is set true before prepareEditor, so the layout listener does not remove itself
     * during the editor setup.
     */
    public void open() {
        webView = activity.getReaderNav().getCurrentWebView();
        TTSUiManager.getInstance().ttsClosePlayer(true);
        ReaderEngine.getInstance().enableOverrideUrlLoading(false);
        activity.hideBars();
        NavigationHelpers.getInstance().disableHelpers(false);
        activity.enableSidebar(false);
        activity.getReaderNav().setPagingEnabled(false);
        webView.lockSwipe(true);
        activity.getReaderNav().getCurrentWebView().lockSelection(true);
        registerKeyboardListener();
        addLayoutListener();
        this.rootView.setVisibility(View.VISIBLE);
        open = true;
        prepareEditor();
    }

    /**
     * Has effect only while the panel is open: wide or landscape screens align the picker right,
     * others left.
     */
    public void orientationChanged() {
        if (isOpen()) {
            colorPicker.setGravity(isLandscape() ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    /**
     * Without a current note a new note is added at the web view's target; otherwise the existing
     * note's text is replaced. The listener then gets the callback for the mode, and any mode
     * other than 1 to 3 gets none.
     */
    public void save() {
        Editable note = getEditTextView().getText();
        Note currentNote = getCurrentNote();
        if (currentNote == null) {
            NoteManager.getInstance().addNote(webView, note.length() > 0 ? note.toString() : "");
        } else {
            currentNote.setText(note.length() > 0 ? note.toString() : "");
            NoteManager.getInstance().updateNote(currentNote);
        }

        if (resultListener != null) {
            switch (mode) {
                case 1:
                    resultListener.onCreate();
                    break;
                case 2:
                    resultListener.onCreateFromHighlight();
                    break;
                case 3:
                    resultListener.onUpdate();
                    break;
            }
        }
    }

    /**
     * Unmarks the previously selected color and marks the new one; passing the same color leaves
     * it marked.
     */
    public void setCurrentColor(Integer currentColor) {
        updateColorSelection(this.currentColor, false);
        this.currentColor = currentColor;
        updateColorSelection(this.currentColor, true);
    }

    /**
     * originalText and the delete button depend on the note passed in, while noteColor is read
     * from NoteManager's current note.
     */
    public void setCurrentNote(Note note) {
        this.currentNote = note;

        if (note == null) {
            originalText = "";
            deleteButton.setVisibility(View.GONE);
        } else {
            originalText = note.getText();
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Priority is the note's color, then the highlight's color, then the palette entry at
        // DEFAULT_COLOR_INDEX. Example: with no note and a highlight colored palette entry 3,
        // noteColor is that entry.
        noteColor = NoteManager.getInstance().getCurrentNote() != null ? NoteManager.getInstance().getCurrentNote().getColor() :
                HighlightManager.getInstance().getCurrentHighlight() != null ? HighlightManager.getInstance().getCurrentHighlight().getColor() :
                        HighlightManager.getInstance().getColors().get(HighlightManager.DEFAULT_COLOR_INDEX);

        setCurrentColor(noteColor);
        getEditTextView().setText(originalText);
    }

    public void updateNote() {
        currentUserInput = NoteManager.getInstance().getCurrentNote();
        mode = 3;
        open();
    }

    private void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
    }

    private boolean isLandscape() {
        // Landscape or wider than 450dp
        Configuration config = activity.getResources().getConfiguration();
        // A 600dp-wide tablet held in portrait still counts as landscape here, because 600 > 450.
        return (config.orientation == Configuration.ORIENTATION_LANDSCAPE) || config.screenWidthDp > 450;
    }

    private void addLayoutListener(){
        webView.addOnLayoutChangeListener(layoutChangeListener);
    }

    private void setContainerHeight(int dimensionPixelSize) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = dimensionPixelSize;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Shrinks the panel while the keyboard is up. When it hides, the panel expands again, the
     * content refreshes and the target is scrolled into view. The listener then unregisters
     * itself, so it covers one show and hide cycle, and open registers a new one.
     */
    private void registerKeyboardListener() {
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(activity, isOpen -> {
            if (isOpen) {
                applyMinHeight();
            }else{
                applyMaxHeight();
                webView.updateContent(this::goToTarget);
                unregisterKeyboardListener();
            }
        });
    }

    /**
     * Returns the view of the first palette position whose color equals the given one, or null if
     * the color is not in the palette.
     */
    private ImageView findColorView(Integer color) {
        int i = 1;
        for (Integer c : this.getColors()) {
            if (c.equals(color)) {
                int colorId = activity.getResources().getIdentifier("note_color_" + i, "id", activity.getPackageName());
                return colorPicker.findViewById(colorId);
            }
            i++;
        }
        return null;
    }

    /**
     * Switches the view between the selected and plain drawables and applies the tint to the new
     * drawable.
     */
    private void updateColorSelection(Integer color, boolean isSelected) {
        if (color == null) return;

        ImageView colorView = findColorView(color);
        if (colorView != null) {
            colorView.setImageResource(isSelected ? R.drawable.ic_color_item_selected : R.drawable.ic_color_item);
            ColorUtils.setTint(colorView, color);
        }
    }

    /**
     * Called after the deferred work: onCancel or onDelete, or after a save the one callback that
     * matches the mode.
     */
    public interface INoteResult {
        void onCancel();
        void onCreate();
        void onCreateFromHighlight();
        void onDelete();
        void onUpdate();

    }
}
