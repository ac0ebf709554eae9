/*
 * Builds an alert dialog from a custom layout and localizes its texts. Its two buttons go to the
 * host screen's updateAllCanceled and updateAllConfirmed handlers.
 */
package com.talmelin.core.ui.contentupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;

/**
 * Confirmation dialog for updating every book at once; its buttons call back the updates screen
 * that shows it.
 */
public class UpdateAllConfirmationDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.update_all_confirm_dialog, null);
        LocalizationManager.getInstance().localizeView(dialogView);
        builder.setView(dialogView);
        // The cast requires the host activity to be an UpdatesActivityGeneric; any other host
        // throws ClassCastException when the dialog is built. The code here never dismisses the
        // dialog on a click, so those handlers decide what happens to it.
        final UpdatesActivityGeneric activity = (UpdatesActivityGeneric) getActivity();
        dialogView.findViewById(R.id.cancel).setOnClickListener(activity::updateAllCanceled);
        dialogView.findViewById(R.id.update_all).setOnClickListener(activity::updateAllConfirmed);

        return builder.create();
    }
}
