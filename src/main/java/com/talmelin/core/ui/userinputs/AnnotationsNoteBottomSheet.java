/*
 * Bottom-sheet editor for a note's text and color, used both to add a note to a highlight and to
 * edit an existing note. The item and the book version arrive as arguments; onCreateView reads
 * them and the palette, then initViews fills the text, marks the current color and shows the
 * keyboard. Color swatches are views with the id names color_1, color_2 and so on, matched to
 * palette entries by position. save either sets the highlight color and asks NoteManager to add a
 * note, or updates the existing note. In both cases it then posts update events and closes.
 */
package com.talmelin.core.ui.userinputs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.talmelin.core.R;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.RangySerializedData;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

public class AnnotationsNoteBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "AnnotationsSortersBottomSheet";

    public static final String ARG_ITEM = "item";
    public static final String ARG_BOOK_VERSION = "book_version";

    private UserInputItem item;
    private String bookVersion;

    private LinearLayout colorPicker;
    /**
     * Palette from HighlightManager; each entry's position maps to a swatch view id, so the first
     * entry maps to color_1.
     */
    private ArrayList colors;
    /**
     * Color chosen in the picker; null until setCurrentColor runs in initViews.
     */
    private Integer selectedColor = null;
    private GtButton cancelButton;
    private GtButton saveButton;
    /**
     * Color the item had on opening, compared with selectedColor to decide whether anything
     * changed.
     */
    private int currentColor;
    private EditText noteText;
    /**
     * Text on opening, empty for a new note; the save button compares the edited text against it.
     */
    private String originalText;

    static public AnnotationsNoteBottomSheet newInstance(final UserInputItem item, final String bookVersion) {
        final AnnotationsNoteBottomSheet annotationsNoteBottomSheet = new AnnotationsNoteBottomSheet();

        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putString(ARG_BOOK_VERSION, bookVersion);
        annotationsNoteBottomSheet.setArguments(args);

        return annotationsNoteBottomSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating);
    }

    private void initViews(final View rootView) {
        cancelButton = rootView.findViewById(R.id.cancel);
        saveButton = rootView.findViewById(R.id.save);
        noteText = rootView.findViewById(R.id.note_text);
        colorPicker = rootView.findViewById(R.id.color_picker);
        cancelButton.setText(StringUtils.getString("GT_NOTE_CANCEL"));
        saveButton.setText(StringUtils.getString("GT_NOTE_SAVE"));
        noteText.setHint(StringUtils.getString("GT_NOTE_TEXT_DEFAULT"));
        // Only afterTextChanged does work: each edit re-checks whether Save should be shown.
        noteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        cancelButton.setOnClickListener(v -> cancel());

        saveButton.setOnClickListener(v -> {
            v.clearFocus();
            save();
        });
        if (item.getNote() == null) {
            originalText = "";
        }
        else {
            originalText = item.getNote().getText();
        }
        // The swatches must be tinted and tagged before setCurrentColor, which looks them up to
        // mark the selected one.
        setupColorPicker();
        // A new note starts from the highlight's color, and an existing note from its own color.
        if (item.getNote() != null) {
            currentColor = item.getNote().getColor();
        }
        else {
            currentColor = item.getHighlight().getColor();
        }
        setCurrentColor(currentColor);
        noteText.setText(originalText);
        // Puts the cursor after the existing text.
        noteText.setSelection(noteText.getText().length());
        noteText.requestFocus();
        showKeyboard();
        // Runs last so it sees the final text and color; at opening nothing differs yet, so Save
        // starts hidden.
        updateSaveButton();
    }

    public void cancel() {
        hideKeyboard();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_annotations_note, container, false);
        if (getArguments() != null) {
            item = (UserInputItem) getArguments().getSerializable(ARG_ITEM);
            bookVersion = getArguments().getString(ARG_BOOK_VERSION);
        }
        colors = HighlightManager.getInstance().getColors();
        initViews(rootView);
        LocalizationManager.getInstance().localizeView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().getResources().getConfiguration().screenWidthDp > 600) {
            getDialog().getWindow().setLayout(Utils.dpToPx(getContext(), 600), WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * For a new note, the highlight is made current in HighlightManager first, because addNote is
     * given only the book version and the text. For an existing note, the color and text are set
     * on the note itself before updateNote.
     */
    public void save() {
        CharSequence attributedString = noteText.getText();
        Note note = item.getNote();
        if (note == null) {
            item.getHighlight().setColor(selectedColor);
            HighlightManager.getInstance().setCurrentHighlight(item.getHighlight());
            NoteManager.getInstance().addNote(bookVersion, attributedString.length() > 0 ? attributedString.toString() : "");
        }
        else {
            item.getNote().setColor(selectedColor);
            item.getNote().setText(attributedString.length() > 0 ? attributedString.toString() : "");
            // Serialized selection data is rewritten so that its stored color and text match the
            // edited note; empty data, or data that is not JSON, is left as it is.
            if (!item.getNote().getSerializedData().isEmpty()) {
                RangySerializedData data = RangySerializedData.fromJson(item.getNote().getSerializedData());
                if (data != null) {
                    data.text = item.getNote().getSelectedText();
                    data.color = ColorUtils.toStringHex(selectedColor);
                    Gson gson = new Gson();
                    item.getNote().setSerializedData(gson.toJson(data));
                }
            }
            NoteManager.getInstance().updateNote(item.getNote());
        }
        EventsManager.getEventBus().post(new AnnotationUpdateEvent());
        // The keyboard is hidden before dismiss, while noteText is still attached and has a window
        // token.
        hideKeyboard();
        dismiss();
        EventsManager.getEventBus().post(new AnnotationsNeedToUpdateEvent(true));
    }

    /**
     * Unmarks the previous swatch, then marks the new one; on the first call selectedColor is
     * null, so the unmark step is skipped.
     */
    public void setCurrentColor(Integer color) {
        updateColorSelection(selectedColor, false);
        selectedColor = color;
        updateColorSelection(color, true);
    }
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Walks the palette in order and finds each swatch by the resource id name color_N, with N
     * starting at 1. It tints the swatch and stores its color in the tag so that a click can read
     * the color back. The layout needs a swatch view for each palette entry.
     */
    private void setupColorPicker() {
        int index = 1;
        for (Object color : this.colors) {
            int imageViewId = getActivity().getResources().getIdentifier("color_" + index, "id", getActivity().getPackageName());
            ImageView v = colorPicker.findViewById(imageViewId);
            v.setImageResource(R.drawable.ic_color_item);
            Integer c = (Integer)color;
            ColorUtils.setTint(v, c);
            v.setTag(color);
            v.setOnClickListener(v1 -> {
                this.setCurrentColor((Integer)v1.getTag());
                updateSaveButton();
            });
            index++;
        }
    }

    /**
     * A null color, or one that is not in the palette, changes nothing.
     */
    private void updateColorSelection(final Integer color, final boolean selected) {
        if (color == null) {
            return;
        }
        ImageView v = findColorView(color);
        if (v != null) {
            v.setImageResource(selected ? R.drawable.ic_color_item_selected : R.drawable.ic_color_item);
            ColorUtils.setTint(v, color);
        }
    }

    /**
     * Returns the swatch for the first palette entry equal to the color. For example, the third
     * entry maps to the view with id name color_3. Returns null when the color is not in the
     * palette.
     */
    private ImageView findColorView(final Integer selectedColor) {
        int index = 1;

        for (Object obj : colors) {
            Integer color = (Integer) obj;
            if (color.equals(selectedColor)) {
                final int key = getActivity().getResources().getIdentifier("color_"+index, "id", getActivity().getPackageName());
                return colorPicker.findViewById(key);
            }
            index++;
        }
        return null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteText.getWindowToken(), 0);
    }

    /**
     * Save shows only when the color or the text differs from the opening values and the text is
     * not empty. For example, changing only the color of a note that has text shows it, while
     * clearing the text hides it whatever the color.
     */
    private void updateSaveButton() {
        boolean isSomethingDifferent = currentColor != selectedColor
                || !originalText.equals(noteText.getText().toString());
        boolean noText = noteText.getText().toString().isEmpty();
        saveButton.setVisibility(isSomethingDifferent && !noText ? View.VISIBLE : View.GONE);
    }
}
