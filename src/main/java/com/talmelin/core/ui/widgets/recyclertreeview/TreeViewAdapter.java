/*
 * Keeps displayNodes as the flattened rows: the roots in order, each followed depth-first by its
 * expanded descendants. Toggling edits only the slice under one node and reports that range, while
 * selectNode and setPadding refresh every row. Rows are typed by their content's layout id. That
 * id both inflates the row and picks the TreeViewBinder that makes and binds its holder. Binders
 * report clicks back through the one shared holderClickListener.
 */
package com.talmelin.core.ui.widgets.recyclertreeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TreeNode as a flat list: the roots and, under each expanded node, its children.
 * A row reports a click through OnHolderClickListener with an id; the OnTreeNodeListener sees it
 * first, and unless it returns true, id 0 expands or collapses the node.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /**
         * @return true when the click is handled and the node must not be toggled
         */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder, int nodeLayoutId);

        void onToggle(boolean isExpanded, RecyclerView.ViewHolder holder);
    }

    public interface OnHolderClickListener {
        void onItemClicked(RecyclerView.ViewHolder holder, int id);
    }

    /**
     * The caller's list, held without copying; it is read on construction and again each time
     * selectNode rebuilds the rows.
     */
    private final List<TreeNode> roots;
    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;
    private int padding = 30;
    /**
     * Remembered so that clearSelection can unmark the old node and its ancestors before another
     * is selected.
     */
    private TreeNode selectedNode;

    private final OnHolderClickListener holderClickListener = (holder, id) -> {
        // A holder being removed or not yet placed has NO_POSITION; such clicks, and positions
        // past the list, are ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= displayNodes.size()) {
            return;
        }
        TreeNode node = displayNodes.get(position);
        if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder, id)) {
            return;
        }
        // Only id 0 on a node with children toggles; leaves and other ids do nothing here.
        if (id == 0 && !node.isLeaf()) {
            toggle(node);
        }
    };

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        // A null list becomes an empty tree with no rows.
        this.roots = nodes != null ? nodes : new ArrayList<>();
        this.viewBinders = viewBinders;
        rebuildDisplayNodes();
    }

    private void rebuildDisplayNodes() {
        displayNodes.clear();
        addVisible(roots, displayNodes);
    }

    /**
     * Adds nodes to out in row order, each followed by the rows of its expanded descendants.
     */
    private static void addVisible(List<TreeNode> nodes, List<TreeNode> out) {
        for (TreeNode node : nodes) {
            out.add(node);
            if (node.isExpand()) {
                addVisible(node.getChildList(), out);
            }
        }
    }

    /**
     * Number of rows that node's expanded descendants take.
     */
    private int countVisibleChildren(TreeNode node) {
        int count = 0;
        if (node.isExpand()) {
            // A child counts itself plus its own visible rows, and only under an expanded node;
            // e.g. an expanded node with two children, one of them expanded with three leaves,
            // counts 2 + 3 = 5.
            for (Object child : node.getChildList()) {
                count += 1 + countVisibleChildren((TreeNode) child);
            }
        }
        return count;
    }

    private void toggle(TreeNode node) {
        // The children's rows start just after the node's own row.
        int start = displayNodes.indexOf(node) + 1;
        if (node.isExpand()) {
            // Counted before the flag is cleared, since countVisibleChildren returns 0 for a
            // collapsed node.
            int count = countVisibleChildren(node);
            node.setExpand(false);
            // Clearing the subList shifts later rows up in one step; collapsed descendants keep
            // their own expand flags, so they reopen as they were.
            displayNodes.subList(start, start + count).clear();
            notifyItemRangeRemoved(start, count);
        } else {
            node.setExpand(true);
            // Expanding adds the children and any of their descendants that were left expanded.
            List<TreeNode> added = new ArrayList<>();
            addVisible(node.getChildList(), added);
            displayNodes.addAll(start, added);
            notifyItemRangeInserted(start, added.size());
        }
    }

    /**
     * Indent in pixels added per level at the start of each row.
     */
    public void setPadding(int padding) {
        this.padding = padding;
        // Every row's indent changes, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    /**
     * Selects node, highlights its ancestors and expands them so that the node shows.
     *
     * @return the node's row position
     */
    public int selectNode(TreeNode node) {
        clearSelection();
        node.setSelected(true);
        selectedNode = node;
        // Walks the parent links to the root, marking and opening each ancestor; the rows are then
        // rebuilt from the roots so the newly opened rows appear.
        for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
            parent.setHightlighted(true);
            parent.setExpand(true);
        }
        rebuildDisplayNodes();
        notifyDataSetChanged();
        // -1 when the node is not under any of the roots.
        return displayNodes.indexOf(node);
    }

    public void removeSelection() {
        // Ancestors opened by selectNode stay expanded; only the selection and highlight marks are
        // cleared.
        clearSelection();
        notifyDataSetChanged();
    }

    private void clearSelection() {
        if (selectedNode != null) {
            selectedNode.setSelected(false);
            for (TreeNode parent = selectedNode.getParent(); parent != null; parent = parent.getParent()) {
                parent.setHightlighted(false);
            }
            selectedNode = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as view type, so rows of one layout share recycled holders.
        return displayNodes.get(position).getContent().getLayoutId();
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        // Each layout id used in the tree needs a binder, or creating or binding its row throws.
        throw new IllegalStateException("No TreeViewBinder for layout " + layoutId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id, inflated as the row's view.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).provideViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        View row = holder.itemView;
        // Only the start padding is set, to level times padding, e.g. level 2 with padding 30
        // gives 60 px; the other sides keep the row's own padding.
        row.setPaddingRelative(node.getLevel() * padding, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        binderFor(getItemViewType(position)).bindView(holder, position, node, holderClickListener);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }
}
