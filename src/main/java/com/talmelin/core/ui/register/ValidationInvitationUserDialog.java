/*
 * Shows a one-button dialog whose text is localized through a callback that inserts the stored
 * email into the translated string. Pressing OK dismisses the dialog and then notifies the
 * optional listener. setEmail and setListener should be called before the dialog is shown, because
 * the text is formatted while the dialog is being created.
 */
package com.talmelin.core.ui.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;

import java.util.Arrays;

public class ValidationInvitationUserDialog extends DialogFragment  implements LocalizationManager.ILocalizeListener {

    private IValidationInvitationUser listener = null;

    private String email;

    public interface IValidationInvitationUser {
        void onOk();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.validation_invitation_user_dialog, null);
        View okButton = view.findViewById(R.id.ok_validation_invitation);
        // Dismisses first, then calls back. The callback is skipped when no listener was set.
        okButton.setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });

        LocalizationManager.getInstance().localizeView(view, this, Arrays.asList(R.id.text));
        builder.setView(view);
        return builder.create();
    }


    @Override
    public void onLocalizeView(View view, LocalizationManager.LocalizationParams params) {
        params.text = String.format(params.text, this.email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setListener(IValidationInvitationUser listener) {
        this.listener = listener;
    }
}
