/*
 * Immutable event, written once in the constructor; listeners read the page id and the scroll
 * position through the two getters.
 */
package com.talmelin.core.ui.events;

/**
 * Posted when the content of a page scrolls. The pager posts it with a scroll of 0 when it shows
 * another page.
 */
public class ContentScrollEvent {

    private final String pageId;
    private final int scrollY;
    private final boolean pageChange;

    /**
     * @param pageId     id of the page whose content scrolled
     * @param scrollY    vertical scroll position of that content
     * @param pageChange true when the scroll comes from showing another page
     */
    public ContentScrollEvent(String pageId, int scrollY, boolean pageChange) {
        // Values are stored as given, with no check for a null id or a negative scroll.
        this.pageId = pageId;
        this.scrollY = scrollY;
        this.pageChange = pageChange;
    }

    public String getPageId() {
        return pageId;
    }

    public int getScrollY() {
        return scrollY;
    }
}
