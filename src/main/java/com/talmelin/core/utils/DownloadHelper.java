/*
 * Starts, cancels and removes book downloads in response to user actions. tryDownload checks disk
 * space, connectivity and Wi-Fi plus a user preference, showing dialogs that retry or confirm,
 * before it calls doDownload. doDownload and the cancel and remove methods drive the content,
 * download or installation managers, publish an analytics event, and each ends with a book change
 * event keyed on the base book id.
 */
package com.talmelin.core.utils;

import androidx.fragment.app.FragmentActivity;

import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.Installation.InstallationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.GtAlertDialogs;

public class DownloadHelper {

	public static void tryDownload(final FragmentActivity activity, final Book book, final AnalyticsEventBook.From from){
		// When an update exists, its id is the one sized, matching the id doDownload downloads.
		final String idToCheck = book.getUpdateAvailable() != null ?  book.getUpdateAvailable().getId() : book.getId();
		long fileSize = ContentManager.getInstance().getBookSize(idToCheck);
		if (FileUtils.notEnoughDiskSpace(fileSize)){
			GtAlertDialogs.alertNoEnoughSpaceAvailable(activity.getSupportFragmentManager());
		}
		else if (!ConnectivityService.isConnected()){
			// The retry callback reruns every check, including disk space.
			GtAlertDialogs.alertNoConnection(activity.getSupportFragmentManager(), view -> tryDownload(activity, book, from));
		} else {
			if (ApplicationUtils.isWiFiConnected(activity)) {
				doDownload(book, from);
			} else {
				// When this per-user preference is true, the mobile-data warning is skipped and
				// the download starts immediately.
				boolean msgShown = ((IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences")).dontNotifyNoWifiBeforeDownload(UsersManager.getInstance().getUserId());
				if (msgShown){
					doDownload(book, from);
				} else {
					// Downloads only through the dialog's confirm callback; dismissing the dialog
					// starts nothing.
					GtAlertDialogs.alertNoWiFiConnection(activity.getSupportFragmentManager(), book, (dialog, view) -> doDownload(book, from));
				}
			}
		}
	}

	public static void doDownload(Book book, AnalyticsEventBook.From from) {

		// The second parameter 0 means this is the first download progress value
		ContentManager.getInstance().onEvent(new DownloadStartEvent(book.getId(),0));

		EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.downloadStarted, book);
		String id = book.getUpdateAvailable() != null ? book.getUpdateAvailable().getId() : book.getId();
		// The start event above carries the base id, while the download uses the update's id when
		// one exists.
		DownloadManager.getInstance().startDownload(id);


		// Always keyed on the base id, so views showing the listed book refresh.
		EventsManager.getInstance().publishBookChangeEvent(book.getId());
	}

	/**
	 * Checks in a fixed order: base download, update download, base installation, then update
	 * installation. If none is active, the book is treated as installed and uninstalled. The
	 * analytics event names whichever object is affected.
	 */
	public static void doCancelDownload(Book book, AnalyticsEventBook.From from) {

		if (book.isDownloading()) {
			EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.downloadCanceled, book);
			DownloadManager.getInstance().cancelDownload(book.getId());
		}
		else if (book.getUpdateAvailable() != null && book.getUpdateAvailable().isDownloading()) {
			EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.downloadCanceled, book.getUpdateAvailable());
			DownloadManager.getInstance().cancelDownload(book.getUpdateAvailable().getId());
		}
		else if (book.isInstalling()) {
			EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.downloadCanceled, book);
			InstallationManager.getInstance().cancelInstallation(UsersManager.getInstance().getUserId(), book.getId());
		}
		else if (book.getUpdateAvailable() != null && book.getUpdateAvailable().isInstalling()) {
			EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.downloadCanceled, book.getUpdateAvailable());
			InstallationManager.getInstance().cancelInstallation(UsersManager.getInstance().getUserId(), book.getUpdateAvailable().getId());
		} else {
			EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.removed, book);
			ContentManager.getInstance().uninstallBookForUser(book.getId(), UsersManager.getInstance().getUserId());
		}

		EventsManager.getInstance().publishBookChangeEvent(book.getId());
	}

	/**
	 * Uninstalls without checking download or installation state first.
	 */
	public static void doRemoveDownload(Book book, AnalyticsEventBook.From from) {

		EventsManager.getInstance().publishAnalyticsEventBook(from, AnalyticsEventBook.Action.removed, book);
		ContentManager.getInstance().uninstallBookForUser(book.getId(), UsersManager.getInstance().getUserId());

		EventsManager.getInstance().publishBookChangeEvent(book.getId());
	}

}
