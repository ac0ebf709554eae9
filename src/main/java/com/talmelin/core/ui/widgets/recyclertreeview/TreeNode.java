/*
 * Holds one tree node's content and state. addChild links parent and child both ways. The
 * package-private setters leave expansion, selection and highlighting to TreeViewAdapter.
 */
package com.talmelin.core.ui.widgets.recyclertreeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree shown by TreeViewAdapter: its content, its depth (level 0 at the roots), its
 * children, and its state (expanded, selected, or highlighted as an ancestor of the selection).
 */
public class TreeNode<T extends TocItem> {

    private final T content;
    /**
     * Set by the caller, not taken from the parent; TreeViewAdapter indents each row by level
     * times its padding.
     */
    private final int level;
    private TreeNode parent;
    /**
     * getChildList returns this list itself, so changes made through it change the tree.
     */
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean expand = false;
    private boolean selected = false;
    private boolean hightlighted = false;

    public TreeNode(T content, int level) {
        this.content = content;
        this.level = level;
    }

    public T getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    /**
     * Returns this node, not the child, so calls can be chained to add several children to one
     * parent.
     */
    public TreeNode<T> addChild(TreeNode child) {
        // Sets the back link that selectNode and clearSelection walk upward.
        child.parent = this;
        childList.add(child);
        return this;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True for the ancestors of the selected node.
     */
    public boolean isHightlighted() {
        return hightlighted;
    }

    void setHightlighted(boolean hightlighted) {
        this.hightlighted = hightlighted;
    }
}
