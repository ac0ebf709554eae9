package com.talmelin.core.events.content;

/**
 * Raised when a book is deleted
 */
public class BookDeleteEvent {
    /**
     * Id of the deleted book.
     */
    private final String id;

    public BookDeleteEvent(String id) { this.id = id; }

    public String getId() {
        return id;
    }
}
