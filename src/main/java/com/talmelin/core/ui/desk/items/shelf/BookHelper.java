/*
 * Turns a user's choice on one book into an action: downloading, cancelling, removing, opening in
 * the reader, toggling the favorite flag or showing details. getMainAction derives the book's
 * current state, and onDownload, onMainAction and getMainActionString each switch on that result.
 * Opening first passes license and update-notice checks before openReader hands the id to
 * ReaderEngine. Removal may first ask for confirmation, depending on a per-user preference.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.bookdetails.BookInfosActivity;
import com.talmelin.core.ui.contentupdate.BookUpdateAvailableDialog;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.utils.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

public class BookHelper {

    /**
     * getMainAction returns only Download, CancelDownlad or Open, never Undefined.
     */
    public enum ActionType {
        Undefined,
        Download,
        CancelDownlad,
        Open
    }

    private final Book book;
    private final Context context;

    public BookHelper(final Book book, final Context context) {
        this.book = book;
        this.context = context;
    }

    private void removeDownload(final FragmentActivity activity, AnalyticsEventBook.From from) {
        DownloadHelper.doRemoveDownload(book, from);
        displayMsgDownloadRemoved(activity, book);
    }

    /**
     * If the book is already installed on this device, no download starts; an installation-end
     * event is published for its id instead.
     */
    private void downloadBook(final FragmentActivity activity, AnalyticsEventBook.From from) {
        // on ne télécharge pas si le projet est déjà installé sur le device !
        if (ContentManager.getInstance().isInstalledBookOnDevice(book.getId())) {
            EventsManager.getInstance().publishInstallationEndEvent(book.getId());
            return;
        }

        DownloadHelper.tryDownload(activity, book, from);
    }

    /**
     * Removal happens immediately when the current user has chosen not to be asked; otherwise it
     * runs only from the dialog's click callback.
     */
    private void confirmRemoveDownload(final FragmentActivity activity, AnalyticsEventBook.From from) {
        IDatabaseUserPreferences pref = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (pref.dontNotifyBeforeDownloadRemoving(UsersManager.getInstance().getUserId())) {
            removeDownload(activity, from);
        } else {
            GtAlertDialogs.alertRemoveDownload(activity, (dialog, which) -> removeDownload(activity, from));
        }
    }

    public static void displayMsgDownloadRemoved(final FragmentActivity activity, Book book) {
        // The localized message is a format string whose placeholder receives the book's HTML
        // title.
        String strContentRemoved = String.format( LocalizationManager.getInstance().getString( "@GT_ALERT_CONTENT_REMOVED_MSG" ), book.getHtmlTitle() );
        Toast.makeText( activity, strContentRemoved, Toast.LENGTH_SHORT ).show();
    }

    public void doCancelDownload(final FragmentManager fragmentManager, AnalyticsEventBook.From from) {
        GtAlertDialogs.alertCancelDownload( fragmentManager, book, from );
    }

    /**
     * Checks run in order: an invalid license shows an alert and stops; then a pending update may
     * show the update dialog; otherwise the reader opens directly.
     */
    public void doOpen(final FragmentManager fragmentManager, final boolean openPrompt, AnalyticsEventBook.From from) {
        // Vérification de la licence valide
        if (!book.isValidLicense()) {
            GtAlertDialogs.alertExpiredLicense(fragmentManager);
            return;
        }

        // When the context is the details activity itself, the update notice is skipped and the
        // book opens straight away.
        if (book.getUpdateAvailable() != null && (!(context instanceof BookInfosActivity))) {
            // The stored "don't show" value is compared with the available version, so hiding
            // applies to that version only and a newer update brings the dialog back.
            if (!ContentManager.getInstance().getDontShowUpdateMessage(book.getProjectId()).equals(book.getUpdateAvailable().getVersion())) {
                BookUpdateAvailableDialog dialog = new BookUpdateAvailableDialog();
                dialog.setListener((buttonId, hide) -> {
                    switch (buttonId) {
                        // Button 1 opens the book, first saving the hide choice if it was ticked;
                        // button 2 opens the details screen instead of the reader.
                        case 1: {
                            // OK
                            if (hide) {
                                ContentManager.getInstance().setDontShowUpdateMessage(book.getProjectId(), book.getUpdateAvailable().getVersion());
                            }

                            // openReader's own analytics event always carries From.unknow, so the
                            // caller's origin is recorded on the analytics engine here.
                            AnalyticsEngineManager.getInstance().setOpenBookOrigin(from);
                            openReader(context, openPrompt);
                            break;
                        }

                        case 2: {
                            // DETAILS
                            EventsManager.getInstance().publishAnalyticsEventBook(AnalyticsEventBook.From.update, AnalyticsEventBook.Action.infosOpened, book);
                            Intent intent = new Intent(context, BookInfosActivity.class);
                            List<String> books = new ArrayList<>();
                            for (Book b : ContentManager.getInstance().getShelfBooks()) {
                                books.add(b.getId());
                            }

                            intent.putExtra("bookId", book.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                dialog.show(fragmentManager, "BookUpdate");
                return;
            }
        }

        AnalyticsEngineManager.getInstance().setOpenBookOrigin(from);
        openReader(context, openPrompt);
    }

    public ActionType getMainAction() {
        // Any active, non-cancelled download or install of the book or of its update wins over the
        // installed state. For example, an installed book whose update is downloading at 30% gives
        // CancelDownlad; after cancelling it gives Open.
        if (!book.isDownloadCanceled() && (book.isDownloading() || book.isInstalling() || (book.getUpdateAvailable() != null && (book.getUpdateAvailable().isDownloading() || book.getUpdateAvailable().isInstalling())))) {
            return ActionType.CancelDownlad;
        } else if (book.isInstalled()) {
            return ActionType.Open;
        }

        return ActionType.Download;
    }

    /**
     * Backs the download menu entry, so for an installed book (Open) it removes the download
     * instead of opening it.
     */
    public void onDownload(final FragmentActivity activity, AnalyticsEventBook.From from) {
        switch (getMainAction()) {
            case Download:
                downloadBook(activity, from);
                break;

            case CancelDownlad:
                doCancelDownload(activity.getSupportFragmentManager(), from);
                break;

            case Open:
                confirmRemoveDownload(activity, from);
                break;
        }
    }

    public void onFavorite() {
        // Flips the flag, syncs content info, then publishes a shelf-content update so shelf views
        // can redraw.
        ContentManager.getInstance().setFavorite(book, !book.isFavorite());
        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.CONTENT_INFOS);
        EventsManager.getInstance().publishShelfContentUpdateEvent();
    }

    public void onInfos(AnalyticsEventBook.From from) {
        EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.infosOpened, book);
        Intent intent = new Intent(context, BookInfosActivity.class);
        intent.putExtra("bookId", book.getId());
        context.startActivity(intent);
    }

    /**
     * Same switch as onDownload, except that Open launches the reader without the book prompt.
     */
    public void onMainAction(final FragmentActivity activity, AnalyticsEventBook.From from) {
        switch (getMainAction()) {
            case Download:
                downloadBook(activity, from);
                break;

            case CancelDownlad:
                doCancelDownload(activity.getSupportFragmentManager(), from);
                break;

            case Open:
                doOpen(activity.getSupportFragmentManager(), false, from);
                break;
        }
    }

    public String getMainActionString(boolean buttonAction) {
        switch (getMainAction()) {
            case Download:
                return LocalizationManager.getInstance().translateString("GT_CONTENT_DOWNLOAD_BUTTON");

            case CancelDownlad: {
                int progress;
                // While the book or its update is installing, the progress shows as 100. Otherwise
                // it comes from the update if one exists, else from the book, so with no update
                // and progress 42 the text is formatted with 42.
                if (book.isInstalling() || (book.getUpdateAvailable() != null && book.getUpdateAvailable().isInstalling())) {
                    progress = 100;
                } else {
                    progress = (book.getUpdateAvailable() != null ? book.getUpdateAvailable() : book).getDownloadProgress();
                }

                return String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_DOWNLOADING_BUTTON"), progress);
            }

            case Open:
                return LocalizationManager.getInstance().translateString("GT_CONTENT_OPEN_BUTTON");
        }

        // Fallback for Undefined, which getMainAction does not produce.
        return "";
    }

    private void openReader(final Context context, boolean showBookPrompt) {
        // The opened event is published and the reader launched only when ReaderEngine accepts the
        // book; a false return leaves the screen as it is.
        if (ReaderEngine.getInstance().openBook(book.getId(), showBookPrompt)) {
            EventsManager.getInstance().publishAnalyticsEventBook(AnalyticsEventBook.From.unknow, AnalyticsEventBook.Action.opened, book);
            ReaderActivity.launch(context);
        }
    }
}
