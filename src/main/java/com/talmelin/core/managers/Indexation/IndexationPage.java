/*
 * Immutable value describing one recorded page still owed to the index. index reads its local path
 * to load the text, and its page id to file the row and strike the page off.
 */
package com.talmelin.core.managers.Indexation;

/**
 * A page still to index: its book, its id and its target in the book folder (the book's page
 * target, which may carry an anchor).
 */
public class IndexationPage {

    private final String bookId;
    private final String pageId;
    private final String localPath;

    public IndexationPage(String bookId, String pageId, String localPath) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.localPath = localPath;
    }

    public String getBookId() {
        return bookId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLocalPath() {
        return localPath;
    }
}
