/*
 * Five on/off feature switches for a book. All default to true and are exposed only through
 * getters, so this class never turns one off.
 */
package com.talmelin.core.config.v4.book.keys;

public class Features {

    private Boolean bookmarks = true;
    private Boolean highlights = true;
    private Boolean search = true;
    private Boolean notes = true;
    private Boolean accessibility = true;

    public Boolean getAccessibility() {
        return accessibility;
    }

    public Boolean getBookmarks() {
        return bookmarks;
    }

    public Boolean getHighlights() {
        return highlights;
    }

    public Boolean getNotes() {
        return notes;
    }

    public Boolean getSearch() {
        return search;
    }
}
