/*
 * Realm-persisted indexation record holding a bookId and a deprecated page count.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;

public class RealmIndexationBook extends RealmObject {

    private String bookId;
    private int pageCount;

    /**
     * Sets pageCount to 0 through its deprecated setter, so a fresh record always starts with zero
     * pages.
     */
    public RealmIndexationBook() {
    	setPageCount(0);
    }
    
    
    //
    // Getters / setters
    //
    public String getBookId() { return bookId; }
    @Deprecated public int getPageCount() { return pageCount; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    @Deprecated public void setPageCount(int pageCount) { this.pageCount = pageCount; }
}
