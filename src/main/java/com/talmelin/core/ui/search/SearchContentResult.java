/*
 * Holds the text passages found on one page of a book for a search, plus the page title and search
 * string set afterwards. The expanded flag, true at creation, decides whether getResult returns
 * the passages joined or an empty string.
 */
package com.talmelin.core.ui.search;

import android.text.TextUtils;

import java.util.ArrayList;

public class SearchContentResult {

    private final String bookId;
    private final String pageId;
    private final ArrayList texts;
    private String pageTitle;
    private String searchString;
    private Boolean expanded;

    public SearchContentResult(String bookId, String pageId, ArrayList<String> texts) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.texts = texts;
        this.expanded = true;
    }

    public String getBookId() {
        return bookId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Passages are separated by a blank line: texts ["a", "b"] give "a\n\nb", while a collapsed
     * result gives "".
     */
    public String getResult() {
        return expanded ? TextUtils.join("\n\n", texts) : "";
    }

    public String getSearchString() {
        return searchString;
    }

    /**
     * Returns the stored list itself, the same one passed to the constructor.
     */
    public ArrayList<String> getTexts() {
        return texts;
    }

    public Boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
