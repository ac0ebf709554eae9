/*
 * Shows a dialog that asks for an email and a password, checks them with
 * ApiHelpers.verifyCredentials, and reports a passing check to the listener set through
 * setListener. onCreateDialog inflates the layout, tints the fields with the configured primary
 * color, and wires the text watchers, the keyboard Done action and both buttons. attemptVerify
 * checks connectivity and input before verifyCredentials shows progress and makes the call. Its
 * callback leads to onVerifySuccess or onVerifyError, and both branch on whether JWT is enabled in
 * the app config. The view fields are assigned only in onCreateDialog, so every helper method
 * assumes the dialog has already been created.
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
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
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
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.user.APIVerifyUserResponse;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

public class AuthenticationDialog extends DialogFragment {

    /**
     * onSuccess receives null when JWT is enabled; otherwise it receives the criticalUpdateToken
     * from the verify response.
     */
    public interface IAuthenticationListener {
        void onSuccess(String token);
    }

    /**
     * Stays null until setListener is called; a successful check then only dismisses the dialog.
     */
    private IAuthenticationListener listener;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private MaterialButton cancelButton;
    private MaterialButton verifyButton;
    private TextView errorText;
    private CircularProgressIndicator progressIndicator;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.authentication_dialog, null);

        // This one color is read once and reused for the box strokes, hints, icons, both buttons
        // and the progress indicator.
        final int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();

        emailLayout = view.findViewById(R.id.email);
        passwordLayout = view.findViewById(R.id.password);
        cancelButton = view.findViewById(R.id.cancel);
        verifyButton = view.findViewById(R.id.verify);
        errorText = view.findViewById(R.id.error);
        progressIndicator = view.findViewById(R.id.indeterminateBar);

        int disabledColor = ContextCompat.getColor(getActivity(), R.color.MediumEmphasis);
        // This state list pairs the primary color with the disabled color, and both input boxes
        // share it for their stroke.
        ColorStateList cslPrimaryDisabled = ColorUtils.getMyColorStateList(getActivity(), primaryColor, disabledColor);
        emailLayout.setBoxStrokeColorStateList(cslPrimaryDisabled);
        emailLayout.setDefaultHintTextColor(ColorStateList.valueOf(disabledColor));
        emailLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));
        emailLayout.setStartIconTintList(ColorStateList.valueOf(primaryColor));

        // Each edit re-evaluates the required-field error and the verify button state.
        emailLayout.getEditText().addTextChangedListener(new ErrorWatcher(emailLayout));

        passwordLayout.setBoxStrokeColorStateList(cslPrimaryDisabled);
        passwordLayout.setDefaultHintTextColor(ColorStateList.valueOf(disabledColor));
        passwordLayout.setHintTextColor(ColorStateList.valueOf(primaryColor));
        passwordLayout.setStartIconTintList(ColorStateList.valueOf(primaryColor));
        passwordLayout.setEndIconTintList(ColorStateList.valueOf(primaryColor));
        passwordLayout.getEditText().addTextChangedListener(new ErrorWatcher(passwordLayout));
        // The keyboard Done key takes the same path as the verify button and returns true to
        // consume the action; any other action returns false, so default handling continues.
        passwordLayout.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptVerify();
                return true;
            }
            return false;
        });

        cancelButton.setTextColor(primaryColor);
        verifyButton.setBackgroundTintList(ColorUtils.getColorStateList(getContext(), primaryColor));

        cancelButton.setOnClickListener(v -> {
            AuthenticationDialog.this.dismiss();
        });
        verifyButton.setOnClickListener(v -> {
            attemptVerify();
        });

        int[] colorArray = new int[1];
        colorArray[0] = primaryColor;
        progressIndicator.setIndicatorColor(colorArray);

        LocalizationManager.getInstance().localizeView(view);

        builder.setView(view);

        // The watchers fire only on edits, so the initial button state is set here; it stays
        // disabled unless both fields already hold text.
        updateVerifyButtonState();

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(IAuthenticationListener listener) {
        this.listener = listener;
    }

    /**
     * Both branches hide the progress indicator and show the error text; without JWT, the cast v2
     * service first has its expiration token check switched on.
     */
    private void onVerifyError() {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            progressIndicator.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        } else {
            ((APIServiceV2) APIManager.getAPI("v2")).enableExpirationTokenCheck(true);
            progressIndicator.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When offline, this only shows a toast. Both values are trimmed, and each empty field gets
     * its own required error, so both fields can be flagged at once. The call is made only when
     * neither is empty. For example, a password of three spaces enables the button, because
     * updateVerifyButtonState does not trim, but it trims to "" here and is rejected.
     */
    private void attemptVerify() {
        if (ConnectivityService.isConnected()) {
            boolean errors = false;

            String email = emailLayout.getEditText().getText().toString().trim();
            String password = passwordLayout.getEditText().getText().toString().trim();

            if (email.isEmpty()) {
                emailLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                errors = true;
            }

            if (password.isEmpty()) {
                passwordLayout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
                errors = true;
            }

            if (!errors) {
                verifyCredentials(email, password);
            }
        } else {
            Toast.makeText(getActivity(), StringUtils.getString("GT_ALERT_NETWORK_UNAVAILABLE_MSG"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The button is enabled only when both raw texts are non-empty; whitespace counts as text
     * here.
     */
    private void updateVerifyButtonState() {
        verifyButton.setEnabled(!emailLayout.getEditText().getText().toString().isEmpty()
                && !passwordLayout.getEditText().getText().toString().isEmpty());
    }

    /**
     * The old error text is hidden before the request, so a retry does not keep showing the
     * previous failure while progress runs.
     */
    private void verifyCredentials(String email, String password) {
        progressIndicator.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        APICallback callback = new APICallback() {
            public void onSuccess(APIResponse response) {
                onVerifySuccess(response.getResponse());
            }

            public void onError(APIError e) {
                onVerifyError();
            }
        };

        ApiHelpers.verifyCredentials(email, password, callback);
    }

    /**
     * The dialog is dismissed before the listener is notified. With JWT, the listener gets null;
     * otherwise the response is cast to APIVerifyUserResponse and its criticalUpdateToken is
     * passed on, after the v2 expiration token check is switched on.
     */
    private void onVerifySuccess(Object response) {
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            progressIndicator.setVisibility(View.GONE);
            dismiss();
            if (listener != null) {
                listener.onSuccess(null);
            }
        } else {
            ((APIServiceV2) APIManager.getAPI("v2")).enableExpirationTokenCheck(true);
            progressIndicator.setVisibility(View.GONE);
            dismiss();
            if (listener != null) {
                listener.onSuccess(((APIVerifyUserResponse) response).criticalUpdateToken);
            }
        }
    }

    /**
     * One instance is attached to each field. It sets the required error when the text is empty,
     * clears it otherwise, and then recomputes the verify button; only onTextChanged does any
     * work.
     */
    class ErrorWatcher implements TextWatcher {

        private final TextInputLayout layout;

        public ErrorWatcher(TextInputLayout layout) {
            this.layout = layout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                layout.setError(LocalizationManager.getInstance().translateString("GT_ALERT_FIELD_REQUIRED_MSG"));
            } else {
                layout.setError(null);
            }

            updateVerifyButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
