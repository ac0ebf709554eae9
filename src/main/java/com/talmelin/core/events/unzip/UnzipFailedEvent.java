package com.talmelin.core.events.unzip;

import com.talmelin.core.utils.UnzipError;

/**
 * All fields are private and have no getters, so listeners can only react to this event's type.
 */
public class UnzipFailedEvent {

    private final String bookId;
    private final long size;
    private final UnzipError error;

    /**
     * @param bookId id of the book
     * @param size size of the book to unzip
     * @param error cause of the failed unzip
     */
    public UnzipFailedEvent(String bookId, long size, UnzipError error) {
        this.bookId = bookId;
        this.size = size;
        this.error = error;
    }
}
