/*
 * RecyclerView adapter over a mixed list of header, page-result and content-result objects.
 * getItemViewType maps each item's class to 0, 1 or 2, and onCreateViewHolder inflates the
 * matching cell layout. onBindViewHolder casts the item according to the holder type and binds it.
 * Taps on page and content rows are forwarded to the listener given at construction, and setData
 * and clearData replace the list and redraw every row.
 */
package com.talmelin.core.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.ui.search.holders.ContentViewHolder;
import com.talmelin.core.ui.search.holders.HeaderViewHolder;
import com.talmelin.core.ui.search.holders.PageViewHolder;
import com.talmelin.core.ui.search.holders.ResultViewHolder;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter<ResultViewHolder> {

    /**
     * Untyped so that headers and both result kinds share one list. The row order is the order
     * given to setData.
     */
    private final ArrayList items = new ArrayList();

    /**
     * May be null; the click handlers then do nothing.
     */
    private final SearchContentListInteractionListener listener;

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 0, 1 and 2 must match the cases in onCreateViewHolder, which picks the layout
        // and holder from them.
        Object obj = items.get(position);
        if (obj instanceof SearchResultHeader)
            return 0;
        else if (obj instanceof SearchPageResult)
            return 1;
        else if (obj instanceof SearchContentResult)
            return 2;

        return -1;
    }

    public void setData(ArrayList<Object> newData) {
        // The adapter keeps its own list: the elements of newData are copied in, so later changes
        // to the caller's list are not seen until setData runs again.
        items.clear();
        items.addAll(newData);
        notifyDataSetChanged();
    }

    public interface SearchContentListInteractionListener {
        void onSearchContentSelected(SearchContentResult result);
        void onSearchPageSelected(SearchPageResult result);
    }

    public SearchResultsAdapter(SearchContentListInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ResultViewHolder h, int index) {
        if (h instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) h;
            SearchResultHeader searchResultHeader = (SearchResultHeader) items.get(index);
            holder.bind(searchResultHeader);
        } else if (h instanceof PageViewHolder) {
            PageViewHolder holder = (PageViewHolder) h;
            SearchPageResult searchResult = (SearchPageResult) items.get(index);
            holder.bind(searchResult);

            // The item is read from the list again when the row is tapped, at the position the row
            // was bound with.
            holder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onSearchPageSelected((SearchPageResult) items.get(index));
                }
            });
        } else if (h instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) h;
            SearchContentResult searchContentResult = (SearchContentResult) items.get(index);
            // The last-item flag is true only for the final row: with 5 items, only index 4.
            holder.bind(searchContentResult, this, index, index == items.size() - 1 /* Last Item */);

            holder.itemView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onSearchContentSelected((SearchContentResult) items.get(index));
                }
            });
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResultViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header_cell, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 1:
                View pageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_page_result_cell, parent, false);
                viewHolder = new PageViewHolder(pageView);
                break;
            case 2:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_content_result_cell, parent, false);
                viewHolder = new ContentViewHolder(contentView);
                break;
            default:
                break;
        }
        return viewHolder;
    }
}
