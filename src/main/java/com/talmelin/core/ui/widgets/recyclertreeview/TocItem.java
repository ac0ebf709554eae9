/*
 * Describes what a tree row needs from a table of contents entry: its layout, title, page number
 * and whether it has children.
 */
package com.talmelin.core.ui.widgets.recyclertreeview;

/**
 * The content of one node of the table of contents tree.
 */
public interface TocItem {

    /**
     * The layout of the node's row; TreeViewAdapter picks the binder with the same layout id.
     */
    int getLayoutId();

    boolean hasChildren();

    String getPageNumber();

    String getTitle();

    boolean isPage();

    /**
     * The book entry the item stands for.
     */
    Object getContent();
}
