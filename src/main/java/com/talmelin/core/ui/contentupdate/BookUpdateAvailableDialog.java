/*
 * Asks whether to open a book or update it, and offers a check box to stop asking. The choice goes
 * to a listener as a result code plus the box state: 1 for open and 2 for update. Each button
 * dismisses the dialog before calling the listener. The box state is still read from the field
 * kept at creation. Without a listener, a click only closes the dialog.
 */
package com.talmelin.core.ui.contentupdate;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

public class BookUpdateAvailableDialog extends DialogFragment {

    public interface IBookUpdateDialogResult {
        void onResult(int rc, boolean dontShowAgain);
    }

    private CheckBox dontShowAgainBox;
    private IBookUpdateDialogResult listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Tints the check box by state: medium emphasis color when unchecked and the app's primary
        // color when checked. The negated attribute entry matches any state in which checked is
        // off. Entries are tried in order, so the colors pair with the state arrays by position.
        ColorStateList checkboxColors = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                new int[]{ContextCompat.getColor(getContext(), R.color.MediumEmphasis), ConfigManager.getInstance().getConfigApp().getPrimaryColor()});

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.book_update_available_dialog, null);
        GtButton openBtn = dialogView.findViewById(R.id.open);
        GtButton updateBtn = dialogView.findViewById(R.id.update);
        // Kept in a field so the click handlers can read its checked state when a button is
        // pressed.
        dontShowAgainBox = dialogView.findViewById(R.id.dontShowAgain);
        dontShowAgainBox.setButtonTintList(checkboxColors);
        // Update reports code 2.
        updateBtn.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.onResult(2, dontShowAgainBox.isChecked());
        });
        // Open reports code 1.
        openBtn.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.onResult(1, dontShowAgainBox.isChecked());
        });
        LocalizationManager.getInstance().localizeView(dialogView);
        builder.setView(dialogView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(IBookUpdateDialogResult listener) {
        this.listener = listener;
    }
}
