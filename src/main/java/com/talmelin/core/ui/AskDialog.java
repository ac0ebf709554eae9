/*
 * Builds and shows platform AlertDialogs in one call. builder adds the optional title and message
 * through translation, and each public method adds its buttons and returns a dialog that is
 * already shown. The caller's single listener receives every button press and tells the choices
 * apart by the which code it is given.
 */
package com.talmelin.core.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.StringUtils;

/**
 * Plain platform alert dialogs for questions and information. Texts may be "@" translation keys
 * or final texts; a blank title or message is left out.
 */
public class AskDialog {

    private static String text(String value) {
        return LocalizationManager.getInstance().getString(value);
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isBlank(title)) {
            builder.setTitle(text(title));
        }
        if (!StringUtils.isBlank(message)) {
            builder.setMessage(text(message));
        }
        return builder;
    }

    /**
     * Yes/No question. The listener gets DialogInterface.BUTTON_POSITIVE for yes and
     * BUTTON_NEGATIVE for no; the dialog closes after either.
     */
    public static AlertDialog askYesNo(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return builder(context, title, message)
                .setPositiveButton(text("@GT_YES"), listener)
                .setNegativeButton(text("@GT_NO"), listener)
                .show();
    }

    /**
     * Asks to confirm a deletion. The listener gets DialogInterface.BUTTON_POSITIVE when the user
     * confirms and BUTTON_NEGATIVE on cancel; the dialog closes after either.
     */
    public static AlertDialog confirmDelete(Context context, DialogInterface.OnClickListener listener) {
        // The translated delete key is used as the title and there is no message, so only the
        // title and the two buttons appear.
        return builder(context, "@GT_DELETE", null)
                .setPositiveButton(text("@GT_DELETE"), listener)
                .setNegativeButton(text("@GT_CANCEL"), listener)
                .show();
    }

    /**
     * Information with a single OK button that closes it.
     */
    public static AlertDialog informationBox(Context context, String title, String message) {
        return builder(context, title, message)
                .setPositiveButton(text("@GT_OK"), (dialog, which) -> dialog.dismiss())
                .show();
    }
}
