/*
 * Pairs a page id with a content link as one immutable event; both values are stored as given and
 * returned unchanged by the getters.
 */
package com.talmelin.core.ui.reader.sidebar.events;

import com.talmelin.core.models.book.v1.ContentLink;

/**
 * BusEvent to ask TOC to update current content link
 */
public class TocSelectContentLinkEvent {
    private final String pageId;
    private final ContentLink contentLink;

    public TocSelectContentLinkEvent(String pageId, ContentLink contentLink) {
        this.pageId = pageId;
        this.contentLink = contentLink;
    }

    public ContentLink getContentLink() {
        return contentLink;
    }
    public String getPageId() {
        return pageId;
    }
}
