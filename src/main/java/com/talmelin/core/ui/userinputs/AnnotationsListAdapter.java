/*
 * Feeds a RecyclerView with a flat list that mixes group headers and annotation rows. Headers use
 * view type 0 with AnnotationsHeaderHolder, and every other item uses type 1 with
 * AnnotationsItemHolder. Expanding a header splices its children into the shown list right after
 * it, and collapsing removes them. The whole list is then redrawn.
 */
package com.talmelin.core.ui.userinputs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;

import java.util.ArrayList;

/**
 * AnnotationsListAdapter est un controleur pour une liste d'annotations.
 */
public class AnnotationsListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final AnnotationsListFragment.UserInputsListInteractionListener listener;
    private int displayMode;
    /**
     * Holds the caller's list itself, not a copy, so expanding or collapsing a header also edits
     * the list passed to the constructor or to setData.
     */
    private ArrayList items;

    public AnnotationsListAdapter(Context pContext, AnnotationsListFragment.UserInputsListInteractionListener pListener, ArrayList<UserInputItem> pItems, int pDisplayMode) {
        this.context = pContext;
        this.items = pItems;
        this.listener = pListener;
        this.displayMode = pDisplayMode;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final UserInputItem item = (UserInputItem) this.items.get(position);
        // Only HEADER items get type 0. onCreateViewHolder handles exactly these two values.
        return item.getType() == UserInputItem.Type.HEADER ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UserInputItem item = (UserInputItem) this.items.get(position);
        if (item != null) {
            if (item.getType() == UserInputItem.Type.HEADER) {
                ((AnnotationsHeaderHolder) holder).onBind(item);
            } else {
                ((AnnotationsItemHolder) holder).onBind(item, displayMode);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new AnnotationsHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.annotations_header_cell, parent, false), context, headerListener);
            case 1:
                return new AnnotationsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.annotations_cell, parent, false), context, listener);
            default:
                return null;
        }
    }

    /**
     * Mettre a jour les items de l'adapter
     * @param pItems nouveaux items a afficher
     */
    public void setData(final ArrayList<UserInputItem> pItems) {
        this.items = pItems;
        this.notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        // Does not notify the adapter, so the new mode appears only on rows bound after this call.
        this.displayMode = displayMode;
    }

    /*
        Gestionnaire d'actions sur un header
     */
    public interface UserInputHeaderListener {
        void onExpand(final UserInputItem item, final boolean expanded);
    }
    private final UserInputHeaderListener headerListener = new UserInputHeaderListener() {
        @Override
        public void onExpand(UserInputItem item, boolean expanded) {
            if (expanded) {
                // Each child goes in after the previous one, so children keep their order. If
                // the header is not found, indexOf returns -1 and they are inserted at the top.
                int index = items.indexOf(item) + 1;
                for (final UserInputItem child : item.getChildren()) {
                    items.add(index++, child);
                }
            } else {
                // Collapsing removes each child by equality, taking out the first matching element
                // for each one.
                for (final UserInputItem child : item.getChildren()) {
                    items.remove(child);
                }
            }
            // The whole list is redrawn, because the positions of every later row shift by the
            // number of children.
            notifyDataSetChanged();
        }
    };
}
