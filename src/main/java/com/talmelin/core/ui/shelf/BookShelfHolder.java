/*
 * Holds one BookItemView row and keeps it in step with download and installation progress. bind
 * records the book shown; each event handler, run on the main thread by EventBus, acts only when
 * the event's id is that book's id or the id of its available update, and asks the view to refresh
 * for that id. Installation end is the one event that branches: finishing the book itself also
 * reloads the cover, while finishing its update tells the view the content was updated.
 * Registration on the bus is done by BookShelfAdapter.
 */
package com.talmelin.core.ui.shelf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.download.DownloadProgressEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationCancelEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.installation.InstallationProgressEvent;
import com.talmelin.core.events.installation.InstallationStartEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.BookItemView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookShelfHolder
extends RecyclerView.ViewHolder {

    /**
     * Book from the last bind; null until bind runs, and then no event matches.
     */
    private Book bookItemView_book;

    private final BookItemView bookItemView;

    public BookShelfHolder(View v, BookItemView.BookItemListener listener) {
        super(v);
        // The row view itself must be a BookItemView, since the cast fails otherwise.
        bookItemView = (BookItemView) v;
        bookItemView.setListener(listener);
    }

    /**
     * Example: a bound book "A" whose available update has id "A2" matches events for "A" and
     * "A2", but not for "B".
     */
    private boolean matchesBook(String bookId) {
        return bookItemView_book != null &&
               (bookItemView_book.getId().equals(bookId) ||
                       (bookItemView_book.getUpdateAvailable() != null && bookItemView_book.getUpdateAvailable().getId().equals(bookId)));
    }

    public void bind(Book itemView) {
        this.bookItemView_book = itemView;
        if (bookItemView != null) {
            bookItemView.setData(itemView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStartEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationStartEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationProgressEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEndEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationEndEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                // The id picks the branch: the book's own id means the book was installed, and any
                // other matching id is its update.
                if (event.getId().equals(bookItemView_book.getId())) {
                    bookItemView.updateUI(event.getId());
                    bookItemView.updateCover();
                }
                else {
                    bookItemView.contentUpdated();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadCancelEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallation(InstallationCancelEvent event) {
        if (matchesBook(event.getId())) {
            if (bookItemView != null) {
                bookItemView.updateUI(event.getId());
            }
        }
    }
}
