/*
 * Shows a dialog that reports how many book updates are available, with two buttons that pass the
 * choice to an optional listener: one to defer and one to check the update. The count is read from
 * the content manager while the dialog is built. Localizing the text then hands this object in as
 * the listener, and onLocalizeView formats that count into the translated text. Neither button
 * dismisses the dialog, so dismissing is left to the caller.
 */
package com.talmelin.core.ui.contentupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;

import java.util.Arrays;

public class AppUpdateAvailableDialog extends DialogFragment implements LocalizationManager.ILocalizeListener {

    public interface IAppUpdateAvailableListener {

        void onUpdateLater();
        void onCheckUpdate();
    }

    private IAppUpdateAvailableListener listener;

    private int updateCount;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.app_update_available_dialog, null);
        dialogView.findViewById(R.id.later).setOnClickListener(view -> {
            if (listener != null)
                listener.onUpdateLater();
        });
        dialogView.findViewById(R.id.update).setOnClickListener(view -> {
            if (listener != null)
                listener.onCheckUpdate();
        });
        // Read before localizeView runs, because the text formatting in onLocalizeView depends on
        // this value.
        updateCount = ContentManager.getInstance().getBookUpdatesAvailableCount();
        LocalizationManager.getInstance().localizeView(dialogView, this, Arrays.asList(R.id.text));
        builder.setView(dialogView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onLocalizeView(View view, LocalizationManager.LocalizationParams params) {
        // The translated text is used as a format string with the count as its only argument, so a
        // text with one %d and a count of 3 shows 3.
        params.text = String.format(params.text, updateCount);
    }

    public void setListener(IAppUpdateAvailableListener listener) {
        this.listener = listener;
    }
}
