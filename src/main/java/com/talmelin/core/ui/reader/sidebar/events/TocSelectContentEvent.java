package com.talmelin.core.ui.reader.sidebar.events;

/**
 * BusEvent to ask TOC to update current content
 */
public class TocSelectContentEvent {
    /**
     * When target is non-null, lookups go by target before pageId.
     */
    private final String pageId;
    private final String target;

    /**
     * Constructor for TocSelectContentEvent
     * @param pageId The id of the page to open, from which we will extract the base target, not used
     * if target is provided
     * @param target A direct target to open
     */
    public TocSelectContentEvent(String pageId, String target) {
        // Both values are stored as given; null is allowed for either.
        this.pageId = pageId;
        this.target = target;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTarget() {
        return target;
    }
}
