package com.talmelin.core.events.shelf;

import com.talmelin.core.managers.ContentManager;

/**
 *
 * Send when a filter changed
 */
public class FilterChangedEvent {

    /**
     * Origin of the changed filter, stored as given.
     */
    final ContentManager.Origin origin;

    /**
     * @param origin origin of the filter changed
     */
    public FilterChangedEvent(ContentManager.Origin origin) {
        this.origin = origin;
    }

    /**
     * @return filter's origin
     */
    public ContentManager.Origin getOrigin() {
        return origin;
    }
}
