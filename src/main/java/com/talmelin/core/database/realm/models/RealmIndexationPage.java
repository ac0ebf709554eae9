/*
 * Realm-persisted link between a page, its book and a local file path, all stored as strings with
 * no key.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;

public class RealmIndexationPage extends RealmObject {

    public String bookId;
    public String pageId;
    public String localPath;

    /**
     * Public no-arg constructor, which Realm needs to create instances when reading rows.
     */
    public RealmIndexationPage() {}


    //
    // Getters / setters
    //
    public String getBookId() { return bookId; }
    public String getLocalPath() { return localPath; }
    public String getPageId() { return pageId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public void setPageId(String pageId) { this.pageId = pageId; }

}
