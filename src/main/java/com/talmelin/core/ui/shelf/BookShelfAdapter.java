/*
 * Supplies book rows to a list for either the shelf or the store, keeping its own copy of the
 * books sorted by a sorter taken from the app config for that origin. On creation the sorter is
 * the one whose label the user last saved for the origin, or the config default when none is
 * saved; setSorter swaps it and resorts. Each row holder is registered on the event bus while
 * attached to the window and unregistered when detached, so attached rows receive download and
 * installation events.
 */
package com.talmelin.core.ui.shelf;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigSorter;
import com.talmelin.core.config.v4.app.ConfigSorters;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SortManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.BookItemView;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

public class BookShelfAdapter
extends    RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ContentManager.Origin        origin;
    private final BookItemView.BookItemListener listener;
    /**
     * Raw list filled from the caller's books; entries are cast to Book when bound or iterated.
     */
    private final ArrayList                     books = new ArrayList();

    private ConfigSorters sorters;
    private ConfigSorter  sorter;

    public BookShelfAdapter(ContentManager.Origin origin,
                            ArrayList<Book>       books,
                            BookItemView.BookItemListener listener) {
        super();
        this.origin = origin;
        this.listener = listener;

        // Sorters must be chosen before the first sort(), which does nothing without a sorter.
        initSorters();

        this.books.addAll(books);
        sort();
    }

    private void applyDefaultSorter() {
        this.sorter = this.sorters.getDefaultSorter();
    }

    private boolean restoreSavedSorter() {
        String lastSorterLabelUsed = loadSavedSorterLabel();
        // A stored non-empty label counts as restored whatever getSorterByLabel returns for it; a
        // null or empty label falls back to the default.
        boolean isSorterSaved = lastSorterLabelUsed != null && !lastSorterLabelUsed.isEmpty();
        if (isSorterSaved) {
            this.sorter = this.sorters.getSorterByLabel(lastSorterLabelUsed);
            return true;
        }
        return false;
    }

    private void initSorters() {
        this.sorters = null;

        // Origins other than SHELF and STORE leave sorters null.
        switch (this.origin) {
            case SHELF:
                this.sorters = ConfigManager.getInstance().getConfigApp().screens.shelf.sorters;
                break;
            case STORE:
                this.sorters = ConfigManager.getInstance().getConfigApp().screens.store.sorters;
                break;
        }

        this.sorter = null;
        if (!restoreSavedSorter()) {
            applyDefaultSorter();
        }
    }

    public ArrayList<Book> getContents() {
        return this.books;
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookShelfHolder) holder).bind((Book) this.books.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.book_item, parent, false);
        return new BookShelfHolder(itemView, listener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BookShelfHolder) {
            BookShelfHolder vh = (BookShelfHolder) holder;
            // EventBus throws when a subscriber is registered twice, so the check guards repeated
            // attach calls.
            if (!EventsManager.getEventBus().isRegistered(vh)) {
                EventsManager.getEventBus().register(vh);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BookShelfHolder) {
            EventsManager.getEventBus().unregister((BookShelfHolder) holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same book_item layout, so one view type suffices.
        return 0;
    }

    public void setData(ArrayList<Book> books) {
        // The incoming list is sorted before being copied in; unlike sort(), no last-open dates
        // are refreshed here.
        if (sorter != null) {
            SortManager.doSort(books, this.sorter.getTarget(), this.sorter.isAscending());
        }

        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    public void setSorter(String sorterTitle) {
        if (!StringUtils.isBlank(sorterTitle)) {
            // Choosing the label already in use does nothing, which avoids a resort and a full
            // list refresh; blank labels are ignored.
            if (this.sorter == null || !this.sorter.getLabel().equals(sorterTitle)) {
                this.sorter = this.sorters.getSorterByLabel(sorterTitle);
                sort();
                notifyDataSetChanged();
            }
        }
    }

    public void sort() {
        if (this.books != null && this.sorter != null) {
            try {
                // For last-open sorting, the books are first put in ascending title order and
                // their last-open dates are refreshed from the book ContentManager holds for each
                // id, then the list is sorted by the sorter's target.
                if (this.sorter.getLabel().equals("GT_SORT_LAST_OPEN")) {
                    SortManager.doSort(this.books, "title", true);
                    for (Book book : (ArrayList<Book>) this.books) {
                        book.setLastOpenDate(ContentManager.getInstance().getBook(book.getId())
                                                                         .getLastOpenDate());
                    }
                }
                SortManager.doSort(this.books, this.sorter.getTarget(), this.sorter.isAscending());
            } catch(Exception nullPointer) {
                Log.e(BookShelfAdapter.class.getSimpleName(), nullPointer.getMessage());
            }
        }
    }

    private String loadSavedSorterLabel() {
        // Other origins return the empty string, which restoreSavedSorter treats as nothing saved.
        String lastSorterLabelUsed = "";

        switch (this.origin) {
            case SHELF:
                lastSorterLabelUsed = UserPreferencesManager.loadShelfSorter();
                break;
            case STORE:
                lastSorterLabelUsed = UserPreferencesManager.loadStoreSorter();
                break;
        }

        return lastSorterLabelUsed;
    }
}
