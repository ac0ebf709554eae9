/*
 * Shows short snackbar messages anchored to a given view. Text may span up to five lines, and the
 * account-deletion notice is one fixed case shown for the long duration.
 */
package com.talmelin.core.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.talmelin.core.managers.LocalizationManager;

public class GtAlertMessage {

    public static void showAccountDeletionDone(View view) {
        String message = LocalizationManager.getInstance().translateString("GT_ACCOUNT_DELETION_MSG_DONE");
        showMessage(view, message, true);
    }

    public static void showMessage(View view, String message, boolean longDuration) {
        Snackbar snackbar = Snackbar.make(view, message, longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
        // Material's own snackbar text id is looked up to raise the line limit to five. If that
        // view is not found, the snackbar still shows with its default limit.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        if(null != textView) {
            textView.setMaxLines(5);
        }
        snackbar.show();
    }

}
