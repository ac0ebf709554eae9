/*
 * Lets the user type a new email and submits it with ApiHelpers.requestChangeEmail, together with
 * the token given through setToken. A text watcher and the update button both validate the input
 * with EmailUtils.isValidEmail, and only a valid address reaches requestEmailChange. On success
 * the dialog is dismissed and the listener receives the text currently in the field. An error
 * response whose message is INVALID_EMAIL shows an error on the field. setToken and setListener
 * have to be called before the user submits, because requestEmailChange and onEmailSaved read
 * those fields at that time.
 */
package com.talmelin.core.ui.userprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.EmailUtils;
import com.talmelin.core.utils.StringUtils;

public class EditEmailDialog extends DialogFragment {

    /**
     * newEmail is the text the field holds when the request succeeds.
     */
    public interface IEditEmailListener {
        void onSuccess(String newEmail);
    }

    public void setListener(IEditEmailListener listener) {
        this.listener = listener;
    }

    private IEditEmailListener listener;
    private TextInputLayout emailLayout;
    private MaterialButton cancelButton;
    private MaterialButton updateButton;
    private CircularProgressIndicator progressIndicator;
    /**
     * Stays null until setToken is called, and is passed unchanged to requestChangeEmail.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.edit_email_dialog, null);
        final int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();

        emailLayout = view.findViewById(R.id.email);
        cancelButton = view.findViewById(R.id.cancel);
        updateButton = view.findViewById(R.id.update);
        progressIndicator = view.findViewById(R.id.indeterminateBar);

        int[] colorArray = new int[]{primaryColor};
        progressIndicator.setIndicatorColor(colorArray);

        int disabledColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);
        ColorStateList cslPrimaryDisabled = ColorUtils.getMyColorStateList(getActivity(), primaryColor, disabledColor);
        emailLayout.setBoxStrokeColorStateList(cslPrimaryDisabled);
        emailLayout.setDefaultHintTextColor(ColorStateList.valueOf(disabledColor));
        emailLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));
        emailLayout.setStartIconTintList(ColorStateList.valueOf(primaryColor));

        // The hint is set to a translated string here rather than left to the layout.
        emailLayout.setHint(LocalizationManager.getInstance().translateString("GT_AUTH_EMAIL_OR_USERNAME_HINT"));

        emailLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The checks run in order: an empty field gets the required message, an invalid
                // address gets the invalid message, and any other text clears the error. The
                // button state is then recomputed in every case.
                if (s.toString().isEmpty()) {
                    emailLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                } else if (!EmailUtils.isValidEmail(s.toString())) {
                    emailLayout.setError(LocalizationManager.getInstance().translateString("GT_USER_PROFILE_NEW_EMAIL_INVALID_MSG"));
                } else {
                    emailLayout.setError(null);
                }

                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cancelButton.setTextColor(primaryColor);
        updateButton.setBackgroundTintList(ColorUtils.getColorStateList(getContext(), primaryColor));

        cancelButton.setOnClickListener(v -> {
            EditEmailDialog.this.dismiss();
        });
        // The text is validated again on click, untrimmed and in the same order as the watcher, so
        // the request is sent only for a valid address even if the button was somehow enabled. The
        // button state is refreshed whichever branch runs.
        updateButton.setOnClickListener(v -> {
            String newEmail = emailLayout.getEditText().getText().toString();

            if (newEmail.isEmpty()) {
                emailLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
            } else if (!EmailUtils.isValidEmail(newEmail)) {
                emailLayout.setError(LocalizationManager.getInstance().translateString("GT_USER_PROFILE_NEW_EMAIL_INVALID_MSG"));
            } else {
                requestEmailChange(newEmail);
            }
            updateButtonState();
        });

        LocalizationManager.getInstance().localizeView(view);

        builder.setView(view);

        // The watcher fires only on edits, so this sets the initial button state from whatever the
        // field already contains.
        updateButtonState();

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Enablement depends only on EmailUtils.isValidEmail, so the button follows the same rule as
     * the final branch of the click handler.
     */
    private void updateButtonState() {
        String email = emailLayout.getEditText().getText().toString();
        updateButton.setEnabled(EmailUtils.isValidEmail(email));
    }

    /**
     * When offline, only a toast is shown and no progress appears. When online, the progress
     * indicator stays visible until onEmailSaved or onEmailError hides it.
     */
    private void requestEmailChange(String newEmail) {
        if (ConnectivityService.isConnected()) {
            progressIndicator.setVisibility(View.VISIBLE);

            APICallback callback = new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    onEmailSaved(response.getResponse());
                }

                @Override
                public void onError(APIError e) {
                    onEmailError(e);
                }
            };

            ApiHelpers.requestChangeEmail(newEmail, token, callback);
        } else {
            Toast.makeText(getActivity(), StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the INVALID_EMAIL message produces visible feedback; any other error just hides the
     * progress indicator.
     */
    private void onEmailError(APIError e) {
        progressIndicator.setVisibility(View.GONE);
        // A null error message is treated as an empty one, since switching on a null String throws.
        switch (e.getMessage() != null ? e.getMessage() : "") {
            case "INVALID_EMAIL":
                emailLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_EMAIL_INVALID_MSG"));
                break;
        }
    }

    /**
     * Hides progress and dismisses the dialog, then reports the field's text as read at this
     * moment rather than the value that was sent.
     */
    private void onEmailSaved(Object response) {
        progressIndicator.setVisibility(View.GONE);
        dismiss();
        if (listener != null) {
            listener.onSuccess(emailLayout.getEditText().getText().toString());
        }
    }
}
