/*
 * Dialog offering link and cancel actions; the link button is enabled only when each shown consent
 * checkbox is checked. Terms and conditions appear when the config returns them as non-null, and
 * the privacy policy when its value is non-empty. Each shown item gets a checkbox and a text whose
 * second part opens the document. Both buttons dismiss before calling the listener. The link
 * button's text is localized through onLocalizeView, which inserts the application's label.
 */
package com.talmelin.core.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.PrivacyPolicyManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.StringUtils;

import java.util.Arrays;

public class UserAlreadyUsedDialog extends DialogFragment implements LocalizationManager.ILocalizeListener {
    public interface IUserAlreadyUsed {
        void onLink();
        void onCancel();
    }
    private IUserAlreadyUsed listener = null;
    private GtButton linkButton;
    private CheckBox termsCheckBox;
    private TextView termsView;
    private CheckBox policyCheckBox;
    private TextView policyView;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.user_already_used_dialog, null);
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        linkButton = (GtButton) view.findViewById(R.id.link);
        // findViewById on a view matches the view's own id, so the handler is attached to
        // linkButton itself.
        linkButton.findViewById(R.id.link).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onLink();
            }
        });
        termsCheckBox = (CheckBox) view.findViewById(R.id.cb_accept_tc);
        // Every checkbox click re-evaluates whether the link button is enabled.
        termsCheckBox.setOnClickListener(v -> {
            updateButtonsEnabled();
        });
        termsView = (TextView)view.findViewById(R.id.terms_and_conditions);
        policyCheckBox = (CheckBox) view.findViewById(R.id.cb_accept_policy);
        policyCheckBox.setOnClickListener(v -> {
            updateButtonsEnabled();
        });
        policyView = (TextView)view.findViewById(R.id.privacy_policy);

        // Must run after all four views are found; it disables the link button at once when a
        // consent is required.
        updateButtonsEnabled();

        setupTermsAndConditions();
        setupPrivacyPolicy();
        LocalizationManager.getInstance().localizeView(view, this, Arrays.asList(R.id.link));
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onLocalizeView(View view, LocalizationManager.LocalizationParams params) {
        // The application's display label fills the placeholder in the link button's text.
        String applicationName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
        params.text = String.format(params.text, applicationName);
    }

    private String email;
    public void setEmail(String email) {
        this.email = email;
    }

    public void setListener(IUserAlreadyUsed listener) {
        this.listener = listener;
    }

    private void setupTermsAndConditions() {
        if (ConfigManager.getInstance().getConfigApp().getTermsAndConditions() == null) {
            termsView.setVisibility(View.GONE);
            termsCheckBox.setVisibility(View.GONE);
        }
        else {
            String s1 = StringUtils.getString("GT_AUTH_REGISTER_CGU_ACCEPT");
            String s2 = StringUtils.getString("GT_TERMS_AND_CONDITIONS");
            String s = s1 + " " + s2;
            SpannableString str = new SpannableString(s);

            // Initialize a new clickable span
            ClickableSpan clickableSpan = new ClickableSpan() {
                // Perform action on click
                @Override
                public void onClick(View widget) {
                    TermsAndConditionsManager.displayTermsAndConditions(getActivity());
                }

                // Update TextPaint
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    // Use the app's primary color for the link
                    textPaint.setColor(ConfigManager.getInstance().getConfigApp().getPrimaryColor());
                    // Set UnderlineText visibility
                    textPaint.setUnderlineText(false);
                }
            };
            // Register the click span
            str.setSpan(clickableSpan, s1.length(),s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsView.setText(str);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            // The checkbox's content description carries the full sentence, so it is read without
            // the linked text view.
            termsCheckBox.setContentDescription(s);
        }
    }

    /**
     * Follows the same conditions the setup methods use for visibility, so a hidden checkbox is
     * never required. Example: terms configured, policy empty and terms unchecked gives disabled;
     * checking terms enables the button regardless of the hidden policy box.
     */
    private void updateButtonsEnabled() {
        boolean hasTc = ConfigManager.getInstance().getConfigApp().getTermsAndConditions() != null;
        boolean hasPp = !ConfigManager.getInstance().getConfigApp().getPrivacyPolicy().isEmpty();
        boolean enabled = true;
        if (hasTc && !termsCheckBox.isChecked()) {
            enabled = false;
        }
        if (hasPp && !policyCheckBox.isChecked()) {
            enabled = false;
        }
        linkButton.setEnabled(enabled);
    }

    /**
     * Unlike the terms, the policy is tested with isEmpty, so the config must return a non-null
     * value. The span again runs from s1's length to the end.
     */
    private void setupPrivacyPolicy() {
        if (ConfigManager.getInstance().getConfigApp().getPrivacyPolicy().isEmpty()) {
            policyView.setVisibility(View.GONE);
            policyCheckBox.setVisibility(View.GONE);
        }
        else {
            String s1 = StringUtils.getString("GT_AUTH_REGISTER_PRIVACY_POLICY_ACCEPT");
            String s2 = StringUtils.getString("GT_AUTH_REGISTER_PRIVACY_POLICY_TERMS");
            String s = s1 + " " + s2;
            SpannableString str = new SpannableString(s);

            // Initialize a new clickable span
            ClickableSpan clickableSpan = new ClickableSpan() {
                // Perform action on click
                @Override
                public void onClick(View widget) {
                    PrivacyPolicyManager.displayPrivacyPolicy(getActivity());
                }

                // Update TextPaint
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    // Use the app's primary color for the link
                    textPaint.setColor(ConfigManager.getInstance().getConfigApp().getPrimaryColor());
                    // Set UnderlineText visibility
                    textPaint.setUnderlineText(false);
                }
            };
            // Register the click span
            str.setSpan(clickableSpan, s1.length(),s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyView.setText(str);
            policyView.setMovementMethod(LinkMovementMethod.getInstance());
            policyCheckBox.setContentDescription(s);
        }
    }
}
