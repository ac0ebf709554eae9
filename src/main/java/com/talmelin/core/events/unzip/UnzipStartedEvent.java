package com.talmelin.core.events.unzip;

/**
 * All fields are private and have no getters, so listeners cannot read the book id, size or
 * payload.
 */
public class UnzipStartedEvent {

    private final String bookId;
    private final long size;
    private final Object payload;

    /**
     * @param bookId book id of the book to unzip
     * @param size size of the book to unzip
     * @param payload a payload
     */
    public UnzipStartedEvent(String bookId, long size, Object payload) {
        this.bookId = bookId;
        this.size = size;
        this.payload = payload;
    }
}
