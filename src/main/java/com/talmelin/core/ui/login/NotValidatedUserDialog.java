/*
 * Shows a dialog with resend and OK buttons; each button dismisses the dialog before notifying the
 * listener, if one is set. The localized text is formatted with the stored email in
 * onLocalizeView. setEmail and setListener should therefore be called before the dialog is
 * created.
 */
package com.talmelin.core.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;

import java.util.Arrays;

public class NotValidatedUserDialog extends DialogFragment implements LocalizationManager.ILocalizeListener {
    public interface INotValidatedUser {
        void onResend();
        void onOk();
    }
    private INotValidatedUser listener = null;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.not_validated_user_dialog, null);
        view.findViewById(R.id.resend).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onResend();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
        // Passes this class as the localize listener together with the text view's id.
        LocalizationManager.getInstance().localizeView(view, this, Arrays.asList(R.id.text));
        builder.setView(view);
        Dialog d = builder.create();
        return d;
    }

    @Override
    public void onLocalizeView(View view, LocalizationManager.LocalizationParams params) {
        // If setEmail was never called, %s receives null and String.format renders it as "null".
        params.text = String.format(params.text, email);
    }

    private String email;
    public void setEmail(String email) {
        this.email = email;
    }

    public void setListener(INotValidatedUser listener) {
        this.listener = listener;
    }
}
