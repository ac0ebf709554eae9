/*
 * Asks for a page number in a dialog and jumps there. onCreateDialog inflates the layout and
 * colors the field and buttons with the app's primary color. It enables the positive button only
 * while the field has text. On tap, the positive button looks the page up in the current book: a
 * match goes to the listener and closes the dialog, no match shows an inline error that clears on
 * the next edit.
 */
package com.talmelin.core.ui.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.search.SearchPageResult;
import com.talmelin.core.utils.ColorUtils;

public class PageNumberDialog extends DialogFragment {

    private TextInputLayout pageNumberLayout;
    private PageNumberListener listener;
    private MaterialButton positiveButton;
    private MaterialButton negativeButton;

    /**
     * Returns this so it can be chained after construction; without a listener a found page is
     * ignored but the dialog still closes.
     */
    public PageNumberDialog setListener(PageNumberListener listener){
        this.listener = listener;
        return this;
    }


    /**
     * Toggles rather than shows the soft keyboard; does nothing once the fragment is detached from
     * its activity.
     */
    private void toggleKeyboard(){

        if(this.getActivity() == null){
            return;
        }

        InputMethodManager inputMgr = (InputMethodManager) this.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyboard(){

        if(this.getActivity() == null){
            return;
        }

        InputMethodManager inputMgr = (InputMethodManager) this.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(pageNumberLayout.getWindowToken(), 0);
    }

    private void closeDialog(){
        hideKeyboard();
        dismiss();
    }

    /**
     * Checks only for emptiness; whether the number exists is decided by the page search on tap.
     */
    public void checkPageNumber(String text){
        positiveButton.setEnabled(!text.isEmpty());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.page_number_dialog, null);

        pageNumberLayout = view.findViewById(R.id.editPageNumber);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button_outlined);

        int brandColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        int mediumEmphasisColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);

        pageNumberLayout.setBoxStrokeColorStateList(ColorUtils.getMyColorStateList(getActivity(), brandColor, mediumEmphasisColor));
        positiveButton.setBackgroundTintList(ColorUtils.getColorStateList(getContext(), brandColor));
        negativeButton.setTextColor(brandColor);

        pageNumberLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Drops a previous not-found error as soon as the user starts editing.
                if(pageNumberLayout.getError() != null){
                    pageNumberLayout.setError(null);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkPageNumber(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        positiveButton.setOnClickListener(v -> {
            // A null result means no page matches the entered text.
            SearchPageResult result = SearchUiController.searchPageByNumber(ReaderEngine.getInstance().getBook(), pageNumberLayout.getEditText().getText().toString());
            if(result != null) {
                if (listener != null) {
                    listener.onGoToPage(result);
                }
                closeDialog();
            }else{
                pageNumberLayout.setError(LocalizationManager.getInstance().translateString("GT_READER_GO_TO_PAGE_ERROR"));
            }
        });

        negativeButton.setOnClickListener(v -> closeDialog());

        pageNumberLayout.getEditText().requestFocus();
        // Toggles the keyboard 300 ms after the focus request, through the field's own message
        // queue.
        pageNumberLayout.getEditText().postDelayed(PageNumberDialog.this::toggleKeyboard , 300);
        // Sets the starting state, so an empty field begins with the positive button disabled.
        checkPageNumber(pageNumberLayout.getEditText().getText().toString());
        builder.setView(view);

        LocalizationManager.getInstance().localizeView(view);

        return builder.create();
    }

    public interface PageNumberListener {
        void onGoToPage(SearchPageResult result);
    }
}
