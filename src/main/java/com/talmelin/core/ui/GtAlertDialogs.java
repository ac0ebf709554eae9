/*
 * Builds and shows the app's standard alert dialogs, each as a new GtAlertDialog with localized
 * text, button labels given as "@" keys, button styles, and a fixed fragment tag. Text comes from
 * getString with "@" keys or from translateString with bare keys. Where a button acts, it
 * dismisses the dialog first and then runs the download helper, the saved preference or the
 * caller's listener. A listener may be null. Two dialogs save a "don't notify again" preference
 * for the current user when their box is checked at confirmation.
 */
package com.talmelin.core.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.utils.DownloadHelper;

public class GtAlertDialogs {

    /**
     * One OK button that only dismisses, so the caller is never told when the user closes it.
     */
    public static void alertAccessAnnotation(FragmentManager fm) {
        String title = LocalizationManager.getInstance().getString("@GT_ALERT_ACCESS_ANNOTATION_TITLE");
        String message = LocalizationManager.getInstance().getString("@GT_ALERT_ACCESS_ANNOTATION_MESSAGE");

        new GtAlertDialog()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(0)
                .show(fm, "ACCESS_ANNOTATION");
    }

    /**
     * Only Delete reaches the listener. Cancel just dismisses, so nothing runs if the user backs
     * out.
     */
    public static void alertAccountDeletion(FragmentActivity activity, GtAlertDialog.OnClickListener listener) {
        new GtAlertDialog()
                .setTitle(LocalizationManager.getInstance().translateString("GT_ACCOUNT_DELETION_TITLE"))
                .setMessage(LocalizationManager.getInstance().translateString("GT_ACCOUNT_DELETION_MSG_CONFIRMATION"))
                .setPositiveButton("@GT_DELETE", (dialogFragment, which) -> {
                    // The dialog is dismissed before the listener runs, so the listener always
                    // receives a fragment that is already closing.
                    dialogFragment.dismiss();
                    if (listener != null) listener.onClick(dialogFragment, which);
                })
                .setPositiveButtonStyle(2)
                .setNegativeButton("@GT_CANCEL", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(1)
                .show(activity.getSupportFragmentManager(), "ACCOUNT_DELETION");
    }

    public static void alertAccountDeletionError(FragmentManager fm, String reason) {
        // The reason fills the template's first format specifier. If that specifier is %s, a null
        // reason appears as the text "null".
        String message = String.format(LocalizationManager.getInstance().translateString("GT_ACCOUNT_DELETION_MSG_ERROR"), reason);
        new GtAlertDialog()
                .setMessage(message)
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .show(fm, "ACCOUNT_DELETION_ERROR");
    }

    /**
     * The book's HTML title goes into both the title and the message templates. Download now
     * starts the download right away; Download later only closes the dialog and starts nothing.
     */
    public static void alertBookAdded(FragmentActivity activity, Book book, AnalyticsEventBook.From from) {
        new GtAlertDialog()
            .setTitle(String.format(LocalizationManager.getInstance().getString("@GT_ALERT_BOOK_ADDED_TITLE"), book.getHtmlTitle()))
            .setMessage(String.format(LocalizationManager.getInstance().getString("@GT_ALERT_BOOK_ADDED_MESSAGE"), book.getHtmlTitle()))
            .setPositiveButton("@GT_DOWNLOAD_NOW", (dialog, which) -> {
                dialog.dismiss();
                // The origin from the caller is passed on unchanged, together with the activity
                // that owns this dialog.
                DownloadHelper.tryDownload(activity, book, from);
            })
            .setPositiveButtonStyle(2)
            .setNegativeButton("@GT_DOWNLOAD_LATER", (dialog, which) -> dialog.dismiss())
            .setNegativeButtonStyle(1)
            .show(activity.getSupportFragmentManager(), "BOOK_ADDED");
    }

    /**
     * Any prompt already shown under the same tag is dismissed first, so repeated calls leave only
     * one cancel prompt on screen.
     */
    public static void alertCancelDownload(FragmentManager fm, Book book, AnalyticsEventBook.From from) {
        Fragment frag = fm.findFragmentByTag("CANCEL_DOWNLOAD");
        if(frag != null) {
            // The cast assumes whatever is stored under this tag is a DialogFragment. Any other
            // fragment there would throw ClassCastException.
            DialogFragment dialogFragment = (DialogFragment)frag;
            dialogFragment.dismiss();
        }
        new GtAlertDialog()
                .setMessage(LocalizationManager.getInstance().getString("@GT_ALERT_CANCEL_DOWNLOAD"))
                .setPositiveButton("@GT_YES", (dialogFragment, which) -> {
                    dialogFragment.dismiss();
                    // The download is cancelled only on Yes; No closes the dialog and leaves the
                    // download running.
                    DownloadHelper.doCancelDownload(book, from);
                })
                .setPositiveButtonStyle(2)
                .setNegativeButton("@GT_NO", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(1)
                .show(fm, "CANCEL_DOWNLOAD");
    }

    /**
     * The new email address fills the translated template's format specifier.
     */
    public static void alertChangeEmailSuccess(FragmentManager fm, String email) {
        new GtAlertDialog()
                .setMessage(String.format(LocalizationManager.getInstance().translateString("GT_USER_PROFILE_SENT_EMAIL_BODY_MOBILE"), email))
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .show(fm, "SENT_EMAIL_SUCCESS");
    }

    /**
     * Title and message are read through translateString with bare keys, not getString with "@"
     * keys.
     */
    public static void alertExpiredLicense(FragmentManager fm) {
        String title = LocalizationManager.getInstance().translateString("GT_ALERT_LICENCE_SUSPENDED_TITLE");
        String message = LocalizationManager.getInstance().translateString("GT_ALERT_LICENCE_SUSPENDED_MSG");

        new GtAlertDialog()
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(0)
                .show(fm, "LICENSE_EXPIRED");
    }

    /**
     * The retry callback is a View.OnClickListener but is always invoked with a null view.
     * Callbacks must not use their view argument.
     */
    public static void alertNoConnection(FragmentManager fm, View.OnClickListener callback) {
        new GtAlertDialog()
            .setTitle(LocalizationManager.getInstance().getString("@GT_ALERT_NO_CONNECTION_TITLE"))
            .setMessage(LocalizationManager.getInstance().getString("@GT_ALERT_NO_CONNECTION_MESSAGE"))
            .setPositiveButton("@GT_TRY_AGAIN", (dialogFragment, which) -> {
                dialogFragment.dismiss();
                if(null != callback) {
                    callback.onClick(null);
                }
            })
            .setPositiveButtonStyle(2)
            .setNegativeButton("@GT_CANCEL", (dialogFragment, which) -> dialogFragment.dismiss())
            .setNegativeButtonStyle(1)
            .show(fm, "NO_CONNECTION");
    }

    public static void alertNoEnoughSpaceAvailable(FragmentManager fm) {
        new GtAlertDialog()
                .setTitle(LocalizationManager.getInstance().translateString("GT_ALERT_NOT_ENOUGH_SPACE_TITLE"))
                .setMessage(LocalizationManager.getInstance().translateString("GT_ALERT_NOT_ENOUGH_SPACE_MSG"))
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .show(fm, "NOT_ENOUGH_SPACE_AVAILABLE");
    }

    /**
     * The book's HTML title fills the message template. A second message line is added with a flag
     * whose effect lives in GtAlertDialog.
     */
    public static void alertNoWiFiConnection(FragmentManager fm, Book book, GtAlertDialog.OnClickListener listener) {
        new GtAlertDialog()
            .setTitle(LocalizationManager.getInstance().getString("@GT_ALERT_NO_WIFI_CONNECTION_TITLE"))
            .setMessage(String.format(LocalizationManager.getInstance().getString("@GT_ALERT_NO_WIFI_CONNECTION_MESSAGE"), book.getHtmlTitle()))
            .setMessage2(LocalizationManager.getInstance().getString("@GT_ALERT_NO_WIFI_CONNECTION_MESSAGE2"), true)
            .setPositiveButton("@GT_DOWNLOAD", (dialogFragment, which) -> {
                dialogFragment.dismiss();
                // The check state is read after dismiss(), so it must stay readable on the
                // fragment once the dialog is closing.
                if(dialogFragment.isChecked()) {
                    // Save Preference
                    ((IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences")).saveDontNotifyNoWifiBeforeDownload(UsersManager.getInstance().getUserId());
                }
                if(null != listener)
                    listener.onClick(dialogFragment, which);
            })
            .setPositiveButtonStyle(2)
            .setNegativeButton("@GT_CANCEL", (dialogFragment, which) -> dialogFragment.dismiss())
            .setNegativeButtonStyle(1)
            .show(fm, "NO_WIFI_CONNECTION");
    }

    /**
     * Shown when a purchase could not reach the store or the server. The listener, if any, runs
     * after dismissal.
     */
    public static void alertPurchaseConnectivityIssue(FragmentManager fm, GtAlertDialog.OnClickListener listener) {
        new GtAlertDialog()
                .setTitle(LocalizationManager.getInstance().getString("@GT_ALERT_PURCHASE_CONNECTIVITY_ISSUE_TITLE"))
                .setMessage(LocalizationManager.getInstance().getString("@GT_ALERT_PURCHASE_CONNECTIVITY_ISSUE_MESSAGE"))
                .setPositiveButton("@GT_OK", (dialogFragment, which) -> {
                    dialogFragment.dismiss();
                    if (listener != null) listener.onClick(dialogFragment, which);
                })
                .setNegativeButtonStyle(0)
                .show(fm, "PURCHASE_CONNECTIVITY_ISSUE");
    }

    /**
     * Shown when the purchase was refused. Only the support button runs the listener, after
     * dismissal; OK just closes.
     */
    public static void alertPurchaseInvalid(FragmentManager fm, GtAlertDialog.OnClickListener listener) {
        new GtAlertDialog()
                .setTitle(LocalizationManager.getInstance().getString("@GT_ALERT_PURCHASE_INVALID_TITLE"))
                .setMessage(LocalizationManager.getInstance().getString("@GT_ALERT_PURCHASE_INVALID_MESSAGE"))
                .setPositiveButton("@GT_MENU_ITEM_SUPPORT", (dialogFragment, which) -> {
                    dialogFragment.dismiss();
                    if (listener != null) listener.onClick(dialogFragment, which);
                })
                .setPositiveButtonStyle(2)
                .setNegativeButton("@GT_OK", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(1)
                .show(fm, "PURCHASE_INVALID");
    }

    /**
     * Title only, no message, with a "don't ask me again" check. It is saved only when Remove is
     * pressed; a checked box followed by Cancel is discarded.
     */
    public static void alertRemoveDownload(FragmentActivity activity, GtAlertDialog.OnClickListener listener) {
        new GtAlertDialog().setTitle(LocalizationManager.getInstance().getString("@GT_ALERT_REMOVE_DOWNLOAD"))
                .setPositiveButton("@GT_REMOVE", (dialogFragment, which) -> {
                    dialogFragment.dismiss();
                    if(dialogFragment.isChecked()) {
                        // Save Preference
                        ((IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences")).saveDontNotifyBeforeDownloadRemoving(UsersManager.getInstance().getUserId());
                    }
                    if(null != listener)
                        listener.onClick(dialogFragment, which);
                })
                .setPositiveButtonStyle(2)
                .setNegativeButton("@GT_CANCEL", (dialogFragment, which) -> dialogFragment.dismiss())
                .setNegativeButtonStyle(1)
                .setCheck("@GT_DONT_ASK_ME_AGAIN")
                .show(activity.getSupportFragmentManager(), "REMOVE_DOWNLOAD");
    }

}
