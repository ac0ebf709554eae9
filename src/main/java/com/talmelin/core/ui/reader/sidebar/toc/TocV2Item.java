/*
 * Wraps a BookTocEntry and its precomputed page label as a TOC tree item, reading title and
 * children straight from the entry and using the sidebar_generic_cell layout.
 */
package com.talmelin.core.ui.reader.sidebar.toc;

import com.talmelin.core.R;
import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.ui.widgets.recyclertreeview.TocItem;

/**
 * TocV2 item for the table of content
 */
public class TocV2Item implements TocItem {

    private final BookTocEntry entry;
    private final String pageNumber;

    public TocV2Item(BookTocEntry entry, String pageNumber)
    {
        this.entry = entry;
        this.pageNumber = pageNumber;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sidebar_generic_cell;
    }

    @Override
    public boolean hasChildren() {
        return this.entry.children.size() > 0;
    }

    @Override
    public String getPageNumber() {
        return this.pageNumber;
    }


    @Override
    public String getTitle() {
        return this.entry.title;
    }

    @Override
    public boolean isPage() {
        // An entry counts as a page when it is a leaf or when its first child points to a
        // different target; a part at target x whose first chapter is also at x is not a page.
        return this.entry.children.size() == 0 || this.entry.children.get(0).target.equals(this.entry.target) == false;
    }

    @Override
    public BookTocEntry getContent() {
        return this.entry;
    }

    @Override
    public String toString()
    {
        return this.entry.title;
    }
}
