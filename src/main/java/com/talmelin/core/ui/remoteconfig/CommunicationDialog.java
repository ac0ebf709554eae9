/*
 * Shows the current remote communication as a dialog: a title, an HTML body in a WebView, an
 * optional "don't show again" checkbox and an OK button. Every text is read from the communication
 * parameter in the current language while onCreateDialog builds the view. Tapping OK records the
 * opt-out by communication id when the box is ticked, then dismisses the dialog. The view fields
 * are assigned only inside onCreateDialog.
 */
package com.talmelin.core.ui.remoteconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigParameter;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.utils.StringUtils;

/**
 * Dialogue de communication entre l'utlisateur et l'éditeur via la RemoteConfig
 */
public class CommunicationDialog extends DialogFragment {

    private TextView titleView;
    private WebView messageView;
    private CheckBox dontShowAgainCheckBox;
    private TextView dontShowAgainText;
    private GtButton okButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Checkbox tint by state: the first state set matches when not checked and gives the
        // medium-emphasis color. The second matches when checked and gives the app's primary
        // color.
        ColorStateList buttonTintList = new ColorStateList(
                new int[][] {
                        new int[] {-android.R.attr.state_checked},
                        new int[] {android.R.attr.state_checked}
                },
                new int[] {
                        ContextCompat.getColor(getActivity(), R.color.MediumEmphasis),
                        ConfigManager.getInstance().getConfigApp().getPrimaryColor()
                }
        );

        // Add layout
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialog = inflater.inflate(R.layout.communication_dialog, null);
        // Récupérer la communication
        RemoteConfigParameter communication = RemoteConfigManager.getInstance().getCommunication();

        String currentLanguage = LocalizationManager.getInstance().getCurrentLanguage();

        // Récupérer les différents champs du communication
        titleView = dialog.findViewById(R.id.title);
        titleView.setText(RemoteConfigManager.getString(communication.content.title, currentLanguage));
        messageView = dialog.findViewById(R.id.message);
        // The WebView gets the dialog's background color instead of its own default.
        messageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackgroundDialog));
        // The body is loaded as HTML with UTF-8 encoding, so markup in the remote text is rendered
        // rather than shown as plain text.
        messageView.loadData(RemoteConfigManager.getString(communication.content.body, currentLanguage), "text/html", "UTF-8");

        dontShowAgainCheckBox = dialog.findViewById(R.id.cb_dontshowagain);
        dontShowAgainCheckBox.setButtonTintList(buttonTintList);
        dontShowAgainText = dialog.findViewById(R.id.dontshowagain);
        String dontShowAgainValue = RemoteConfigManager.getString(communication.content.actions.hiddable, currentLanguage);
        // A blank "hiddable" label means the communication offers no opt-out, so both the checkbox
        // and its label are removed from the layout.
        if (StringUtils.isBlank(dontShowAgainValue)) {
            dontShowAgainCheckBox.setVisibility(View.GONE);
            dontShowAgainText.setVisibility(View.GONE);
        }
        else {
            dontShowAgainText.setText(dontShowAgainValue);
        }

        okButton = dialog.findViewById(R.id.ok);
        okButton.setText(RemoteConfigManager.getString(communication.content.actions.ok, currentLanguage));
        okButton.setOnClickListener(v -> {
            // Mémoriser si la communication ne doit plus être montrée
            if (!StringUtils.isBlank(communication.id) && dontShowAgainCheckBox.isChecked()) {
                RemoteConfigManager.getInstance().dontShowAgainCommunication(communication.id);
            }
            this.dismiss();
        });

        builder.setView(dialog);
        return builder.create();
    }
}
