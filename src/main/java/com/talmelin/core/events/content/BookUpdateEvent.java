/*
 * Immutable pair of Book objects, the states before and after an update, so listeners can compare
 * them; both references are stored as given.
 */
package com.talmelin.core.events.content;

import com.talmelin.core.models.book.v2.Book;

/**
 * Raised when a book just got updated
 */
public class BookUpdateEvent {
    private final Book oldBook;
    private final Book newBook;

    public BookUpdateEvent(Book oldBook, Book newBook) {
        this.oldBook = oldBook;
        this.newBook = newBook;
    }

    public Book getNewBook() {
        return newBook;
    }

    public Book getOldBook() {
        return oldBook;
    }
}
