/*
 * Immutable title of a header row in the search results list.
 */
package com.talmelin.core.ui.search;

public class SearchResultHeader {

    private final String title;

    public SearchResultHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
