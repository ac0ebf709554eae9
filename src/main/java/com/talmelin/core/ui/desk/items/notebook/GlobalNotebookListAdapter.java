/*
 * Feeds GlobalNoteBookItem rows to a RecyclerView, inflating global_notebook_item for each holder.
 * Each holder receives the activity as the context for image loading and the listener for taps.
 * The list is kept by reference, not copied, so changes the caller makes to it show up on the next
 * count or bind.
 */
package com.talmelin.core.ui.desk.items.notebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;

import java.util.ArrayList;

public class GlobalNotebookListAdapter extends RecyclerView.Adapter {

    // Properties
    private final FragmentActivity activity;
    private final ArrayList items;
    private final GlobalNotebookItemHolder.GlobalNotebookItemListener itemListener;

    // Life
    public GlobalNotebookListAdapter(FragmentActivity activity, ArrayList<GlobalNoteBookItem> items, GlobalNotebookItemHolder.GlobalNotebookItemListener listener) {
        super();

        this.activity = activity;
        this.items = items;
        this.itemListener = listener;
    }

    // Overrides
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GlobalNotebookItemHolder) holder).onBind(this.activity, (GlobalNoteBookItem) this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_notebook_item, parent, false);

        return new GlobalNotebookItemHolder(view, this.activity, this.itemListener);
    }
}
