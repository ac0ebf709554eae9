/*
 * Builds a dialog that tells the user new terms and conditions exist and asks them to accept. The
 * content view is inflated and localized, and its view-terms link is tinted with the app's primary
 * color. Accept or refuse dismisses the dialog and reports the choice to an optional listener.
 */
package com.talmelin.core.ui.termsandconditions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public class NewTermsAndConditionsAvailableDialog extends DialogFragment {

    private INewTCValidationListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.new_tc_available_dialog, null);
        LocalizationManager.getInstance().localizeView(contentView);
        final GtTextView seeView = (GtTextView) contentView.findViewById(R.id.see_tc);
        // set color
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        // The span is added after localization, so it colors the whole translated text with the
        // configured primary color.
        SpannableString ss = new SpannableString(seeView.getText());
        ss.setSpan(new ForegroundColorSpan(primaryColor), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        seeView.setText(ss);

        // OK
        contentView.findViewById(R.id.accept).setOnClickListener(v -> {
            NewTermsAndConditionsAvailableDialog.this.dismiss();
            if (listener != null) {
                listener.onValidation(true);
            }
        });

        // Cancel
        contentView.findViewById(R.id.refuse).setOnClickListener(v -> {
            NewTermsAndConditionsAvailableDialog.this.dismiss();
            if (listener != null) {
                listener.onValidation(false);
            }
        });

        // see
        seeView.setOnClickListener(v -> {
            TermsAndConditionsManager.displayTermsAndConditions(getActivity());
        });

        builder.setView(contentView);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Must be set before a button is pressed for the choice to be delivered; null is allowed.
     */
    public void setListener(INewTCValidationListener listener) {
        this.listener = listener;
    }

    /**
     * Receives true when the user accepts and false when the user refuses.
     */
    public interface INewTCValidationListener {
        void onValidation(boolean isTermsAndConditionsAccepted);
    }
}
