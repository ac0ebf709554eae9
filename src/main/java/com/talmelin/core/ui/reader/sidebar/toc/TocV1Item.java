/*
 * Wraps a sidebar Content and its precomputed page label as a TOC tree item. Title, page state and
 * children are read live from the content, and every item uses the sidebar_generic_cell layout.
 */
package com.talmelin.core.ui.reader.sidebar.toc;

import com.talmelin.core.R;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.ui.widgets.recyclertreeview.TocItem;

/**
 * TocV1 item for the table of content
 */
public class TocV1Item implements TocItem {

    private final Content content;
    private final String pageNumber;

    public TocV1Item(Content content, String pageNumber)
    {
        this.content = content;
        this.pageNumber = pageNumber;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sidebar_generic_cell;
    }

    @Override
    public boolean hasChildren() {
        // Decides whether the binder shows the expand arrow.
        return this.content.getContents().size() > 0;
    }

    @Override
    public String getPageNumber() {
        return this.pageNumber;
    }


    @Override
    public String getTitle() {
        return this.content.getTitle();
    }

    @Override
    public boolean isPage() {
        return this.content.isPage();
    }

    @Override
    public Content getContent() {
        return this.content;
    }

    @Override
    public String toString()
    {
        return this.content.getTitle();
    }
}
