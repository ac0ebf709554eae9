package com.talmelin.core.events.unzip;

/**
 * User and book id are public final fields. Size is private and has no getter.
 */
public class UnzipFinishedEvent {

    public final String mUser;
    public final String mBookId;
    private final long size;

    /**
     * @param user current user id
     * @param bookId book id of the unzipped book
     * @param size size of the book to unzip
     */
    public UnzipFinishedEvent(String user, String bookId, long size) {
        this.mUser = user;
        this.mBookId = bookId;
        this.size = size;
    }
}
