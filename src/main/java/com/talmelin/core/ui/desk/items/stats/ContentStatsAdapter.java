/*
 * Feeds a RecyclerView with one header row followed by one row per statistics item, and chooses
 * the holder type by position. The adapter keeps its own list, filled at construction and replaced
 * through updateItems. Changes to the caller's list therefore don't show until updateItems is
 * called with it.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.ui.desk.statsData.ContentStatsItem;

import java.util.ArrayList;

/**
 * Position 0 is the stats header. Content rows start at position 1, so list index = position - 1.
 */
public class ContentStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Private list that is never handed out; the row at adapter position p shows items.get(p - 1).
     */
    private final ArrayList<ContentStatsItem> items = new ArrayList<>();

    public ContentStatsAdapter(Activity activity, ArrayList<ContentStatsItem> items) {
        this.activity = activity;
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows it.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header, and 1 is a content row. This must match onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // Layouts are inflated with attachToRoot false, because RecyclerView attaches item
            // views itself.
            return new HeaderStatsItemViewHolder(activity, inflater.inflate(R.layout.stats_header_layout, parent, false));
        }
        return new ContentStatsItemViewHolder(activity, inflater.inflate(R.layout.stats_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is chosen by position, not by view type. It holds only while getItemViewType
        // maps position 0 alone to the header holder. With three items, positions 1 to 3 bind
        // items 0 to 2.
        if (position == 0)
            ((HeaderStatsItemViewHolder) holder).bind();
        else
            ((ContentStatsItemViewHolder) holder).bind(this.items.get(position - 1));
    }

    /**
     * Replaces every content row; the header stays.
     */
    public void updateItems(ArrayList<ContentStatsItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // The whole list changed and no per-item change is known, so everything is refreshed.
        this.notifyDataSetChanged();
    }
}
