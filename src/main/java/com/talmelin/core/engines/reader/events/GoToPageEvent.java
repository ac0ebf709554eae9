/*
 * Immutable navigation event holding a page path and an anchor. The one-argument constructor sets
 * the anchor to an empty string, so getAnchor does not return null on that path.
 */
package com.talmelin.core.engines.reader.events;

public class GoToPageEvent {

    private final String path;
    private final String anchor;

    public GoToPageEvent(String path) {
        this.path = path;
        this.anchor = "";
    }

    public String getAnchor() {
        return anchor;
    }

    public String getPath() {
        return path;
    }

    public GoToPageEvent(String path, String anchor) {
        this.path = path;
        this.anchor = anchor;
    }

}
