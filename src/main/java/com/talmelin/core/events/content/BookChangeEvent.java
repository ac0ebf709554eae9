package com.talmelin.core.events.content;

/**
 * Raised when a book state has changed, and UI need to be refreshed
 */
public class BookChangeEvent {
    /**
     * Id of the book whose state changed, for refreshing its UI.
     */
    private final String id;

    public BookChangeEvent(String id) { this.id = id; }

    public String getId() {
        return id;
    }
}
