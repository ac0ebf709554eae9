/*
 * Tallies one book's annotations and bookmarks while the notebook list is built: both counters
 * start at zero, and the fragment adds one per user input.
 */
package com.talmelin.core.ui.desk.items.notebook;

import com.talmelin.core.models.book.v2.Book;

public class GlobalNoteBookItem {

    public int mAnnotations;
    public int mBookmarks;
    /**
     * The book is fixed at construction and the counters only grow.
     */
    public final Book mBook;


    public GlobalNoteBookItem(Book book) {
        mBook = book;
        mAnnotations = 0;
        mBookmarks = 0;
    }

    public void addAnnotations() {
        mAnnotations++;
    }

    public void addBookmark() {
        mBookmarks++;
    }

    public int getAnnotations() {
        return mAnnotations;
    }

    public Book getBook() {
        return mBook;
    }

    public int getBookmarks() {
        return mBookmarks;
    }
}
