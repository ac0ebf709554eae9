/*
 * Builds the dialog that tells the user a newer app version exists. Its texts come from the remote
 * app-update parameter, with local translations as fallback. onCreateDialog inflates the layout
 * and hands it to update, which styles the buttons, picks the title, body and button texts, and
 * wires the two buttons. The "not now" button only dismisses the dialog. The update button opens
 * the configured store address or, without one, the store page for this package.
 */
package com.talmelin.core.ui.remoteconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;
import com.talmelin.core.managers.remoteconfig.RemoteConfigParameterAppUpdate;
import com.talmelin.core.utils.ColorUtils;

/**
 * Dialogue générique affiché si une nouvelle version de l'application est disponible.
 */
public class AppUpdateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // On récupère notre layout
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog takes the view through setView. update
        // receives this view directly because the dialog is only created after it.
        View dialog = inflater.inflate(R.layout.appupdate_dialog, null);

        update(dialog);

        builder.setView(dialog);
        return builder.create();
    }

    /**
     * Fills the given view. When called with null it fills the decor view of the dialog already
     * shown, so the texts can be refreshed later. A null call therefore needs getDialog() to
     * return a dialog.
     */
    public void update(View view) {
        if (view == null) {
            view = getDialog().getWindow().getDecorView();
        }

        String currentLanguage = LocalizationManager.getInstance().getCurrentLanguage();
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();

        // Get references to views
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        MaterialButton notnow = view.findViewById(R.id.notnow);
        MaterialButton update = view.findViewById(R.id.update);

        // Update colors
        notnow.setTextColor(Color.WHITE);
        // Both buttons get white text on a tint built from the app's primary color, whichever of
        // them ends up visible.
        notnow.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));
        update.setTextColor(Color.WHITE);
        update.setBackgroundTintList(ColorUtils.getColorStateList(getActivity(), primaryColor));

        // Remote texts stay null when the parameter or its content is missing. The button texts
        // also stay null when the actions block is missing, and then the two setText calls at the
        // end are skipped.
        String title_str = null, message_str = null, notnow_str = null, update_str = null;
        RemoteConfigParameterAppUpdate appupdate = RemoteConfigManager.getInstance().getAppUpdate();
        if (appupdate != null && appupdate.content != null) {
            title_str = RemoteConfigManager.getString(appupdate.content.title, currentLanguage, null);
            message_str = RemoteConfigManager.getString(appupdate.content.body, currentLanguage, null);
            if (appupdate.content.actions != null) {
                notnow_str = RemoteConfigManager.getString(appupdate.content.actions.notnow, currentLanguage, null);
                // Inside the actions block, an empty or missing remote label is replaced by the
                // text of its local translation key.
                if (notnow_str == null || notnow_str.isEmpty())
                    notnow_str = LocalizationManager.getInstance().translateString("GT_APP_UPDATED_NOT_NOW");
                update_str = RemoteConfigManager.getString(appupdate.content.actions.update, currentLanguage, null);
                if (update_str == null || update_str.isEmpty())
                    update_str = LocalizationManager.getInstance().translateString("GT_APP_UPDATED_UPDATE");
            }
        }

        // Si le contenu distant est vide, on utilise les traductions locales
        if (RemoteConfigManager.getInstance().isUpdateRequired()) {
            // A missing or empty remote title or body falls back to the local translation.
            title.setText(title_str == null || title_str.isEmpty() ? LocalizationManager.getInstance().translateString("GT_APP_UPDATED_REQUIRED_TITLE") : title_str);
            message.setText(message_str == null || message_str.isEmpty() ? LocalizationManager.getInstance().translateString("GT_APP_UPDATED_REQUIRED_BODY") : message_str);
            // A required update hides "not now", leaving only the update button visible.
            notnow.setVisibility(View.GONE);
        }
        else if (RemoteConfigManager.getInstance().isUpdateAvailable()) {
            // Checked only when no update is required, so a required update wins when both flags
            // are set. When neither holds, title and message are not set here.
            title.setText(title_str == null || title_str.isEmpty() ? LocalizationManager.getInstance().translateString("GT_APP_UPDATED_AVAILABLE_TITLE") : title_str);
            message.setText(message_str == null || message_str.isEmpty() ? LocalizationManager.getInstance().translateString("GT_APP_UPDATED_AVAILABLE_BODY") : message_str);
            // Set back to visible explicitly because update may run again on the same view after a
            // required state hid the button.
            notnow.setVisibility(View.VISIBLE);
        }

        notnow.setOnClickListener(v -> {
            // Dismiss
            this.dismiss();
        });

        update.setOnClickListener(v -> {
            // The store address is read when the button is tapped, not when the dialog is built.
            String url = RemoteConfigManager.getInstance().getAppUpdate().getAppStoreUrl();
            if (url != null) {
                // Redirect to the configured store url
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            else {
                String packageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // Runs before the button labels are set, so the remote or fallback labels chosen above are
        // the last ones written.
        LocalizationManager.getInstance().localizeView(view);
        if (notnow_str != null)
            notnow.setText(notnow_str);
        if (update_str != null)
            update.setText(update_str);
    }
}
