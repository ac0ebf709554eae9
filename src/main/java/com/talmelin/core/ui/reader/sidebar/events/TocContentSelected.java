/*
 * Carries one selection from the table of contents, as either a Content or a BookTocEntry. Each
 * constructor sets the other field to null, so at most one getter returns a value.
 */
package com.talmelin.core.ui.reader.sidebar.events;

import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.models.book.v2.Content;

/**
 * BusEvent for when a content is selected on TOC
 */
public class TocContentSelected {

    private final Content content;
    private final BookTocEntry tocEntry;

    public Content getContent() {
        return content;
    }
    public BookTocEntry getTocEntry() {
        return tocEntry;
    }

    public TocContentSelected(Content content) {
        this.content = content;
        this.tocEntry = null;
    }
    public TocContentSelected(BookTocEntry tocEntry)
    {
        this.content = null;
        this.tocEntry = tocEntry;
    }
}
