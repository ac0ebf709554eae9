/*
 * Pairs a row layout with code that makes its holder and binds a node into it. TreeViewAdapter
 * picks a binder by matching getLayoutId to the row's view type.
 */
package com.talmelin.core.ui.widgets.recyclertreeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the rows of one layout for TreeViewAdapter.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> {

    public abstract VH provideViewHolder(View itemView);

    /**
     * Fills the row of node at position; the row reports its clicks to onHolderClickListener with
     * an id that the adapter's OnTreeNodeListener receives (0 toggles the node).
     */
    public abstract void bindView(VH holder, int position, TreeNode node, TreeViewAdapter.OnHolderClickListener onHolderClickListener);

    /**
     * Should differ between the adapter's binders, since the adapter takes the first match.
     */
    public abstract int getLayoutId();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }

        /**
         * Looks up views only inside the row's root view.
         */
        protected <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
