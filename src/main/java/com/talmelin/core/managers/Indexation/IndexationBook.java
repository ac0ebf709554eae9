/*
 * Immutable value pairing a book id with its count of remaining pages, as the indexation-book
 * store lists unfinished books when the manager starts.
 */
package com.talmelin.core.managers.Indexation;

/**
 * A book whose indexation is under way, with the number of its pages still to index.
 */
public class IndexationBook {

    private final String bookId;
    private final long pagesCount;

    public IndexationBook(String bookId, long pagesCount) {
        this.bookId = bookId;
        this.pagesCount = pagesCount;
    }

    public String getBookId() {
        return bookId;
    }

    public long getPagesCount() {
        return pagesCount;
    }
}
