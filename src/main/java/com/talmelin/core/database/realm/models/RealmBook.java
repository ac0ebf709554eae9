/*
 * Realm-persisted per-book state: ids for book, project, user and assignment, grant and favorite
 * flags, last-opened page data, and two timestamps. A book is marked as pending by calling
 * toSync(), which sets the toSync flag and stamps localUpdatedAt with the current time in epoch
 * milliseconds; updatedAt changes only through its own setter. On a managed instance every setter,
 * toSync() included, must run inside a Realm write transaction.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.Date;

@RealmClass
public class RealmBook extends RealmObject {

    private boolean granted;
    /**
     * Boxed Boolean, unlike the other flags, so it can be null; getToSync() returns null for a
     * record that was never marked, and unboxing that into a boolean throws a
     * NullPointerException.
     */
    private Boolean toSync;
    private boolean favorite;
    /**
     * Both timestamps are primitive longs that read 0 until set; toSync() fills localUpdatedAt
     * from System.currentTimeMillis(), while updatedAt is left untouched.
     */
    private long updatedAt;
    private long localUpdatedAt;
    private String bookId;
    private String projectId;
    private String lastOpenPage;
    private Date lastOpenDate;
    private String lastOpenPageTitle;
    private String user;
    private String dontShowUpdateMessage;
    private String assignmentId;

    public RealmBook() {}

    //
    // Methods
    //
    public void toSync() {
        setToSync(true);
        setLocalUpdatedAt(System.currentTimeMillis());
    }
    
    
    //
    // Getters / setters
    //
    public String getAssignmentId() { return assignmentId; }
    public String getBookId() { return bookId; }
    public String getDontShowUpdateMessage() { return dontShowUpdateMessage; }
    public Date getLastOpenDate() {    return lastOpenDate; }
    public String getLastOpenPage() { return lastOpenPage; }
    public String getLastOpenPageTitle() { return lastOpenPageTitle; }
    public long getLocalUpdatedAt() { return localUpdatedAt; }
    public String getProjectId() { return projectId; }    
    public Boolean getToSync() { return toSync; }
    public long getUpdatedAt() {
        return updatedAt;
    }
    public String getUser() { return user; }
    public boolean isFavorite() { return favorite; }
    public boolean isGranted() { return granted; }

    public void setAssignmentId(String id) { assignmentId = id; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public void setDontShowUpdateMessage(String dontShowUpdateMessage) { this.dontShowUpdateMessage = dontShowUpdateMessage; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public void setGranted(boolean granted) { this.granted = granted; }
    public void setLastOpenDate(Date lastOpenDate) { this.lastOpenDate = lastOpenDate; }
    public void setLastOpenPage(String lastOpenPage) { this.lastOpenPage = lastOpenPage; }
    public void setLastOpenPageTitle(String lastOpenPageTitle) { this.lastOpenPageTitle = lastOpenPageTitle; }
    public void setLocalUpdatedAt(long localUpdatedAt) { this.localUpdatedAt = localUpdatedAt; }
    public void setProjectId(String projectId) { this.projectId = projectId; }
    /**
     * Returns this so a call can be chained, as toSync() does before stamping the local time.
     */
    public RealmBook setToSync(Boolean toSync) { this.toSync = toSync; return this; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }
    public void setUser(String user) { this.user = user; }
    
}
