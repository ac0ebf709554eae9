/*
 * Common base for reader inputs such as bookmarks, highlights, notes and exercises, holding ids,
 * owner, page, timestamps, deletion and a local sync flag. The constructor fills defaults from
 * ConfigManager and the clock, so the config must be loaded before any input is created;
 * subclasses then set page data and may replace the random id. toString serializes the whole
 * object, subclass fields included, with Gson.
 */
package com.talmelin.core.models.userinputs;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.DateUtils;

import java.io.Serializable;
import java.util.UUID;

public class UserInput implements Serializable {

    //***********************************
    // Attributes
    //***********************************

    private String appId;
    private String contentVersion;
    /**
     * Milliseconds since the epoch, set to the creation time by the constructor and used by
     * ExerciseComparator for ordering.
     */
    private long userDate;
    private String id;
    private String userId;
    private String pageId;
    private String pageTitle;
    private Integer pageIndex;
    private String type;
    /**
     * 2 or 3 depending on the config flag; Exercise reports its own version instead.
     */
    private int version;
    private String sharingId;

    /**
     * Gson reads and writes these as $created_at and $updated_at; values are milliseconds.
     */
    @SerializedName("$created_at")
    private long createdAt;

    @SerializedName("$updated_at")
    private long updatedAt;

    private boolean deleted;

    /**
     * Set by toSync, cleared by syncDone and read by isToSync; starts false and appears in the
     * JSON from toString.
     */
    private boolean syncPending = false;


    //***********************************
    // Getters
    //***********************************

    public String getAppId() {
        return appId;
    }

    public String getContentVersion() {
        return contentVersion;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getPageId() {
        return pageId;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getSharingId() {
        return sharingId;
    }

    public String getType() {
        return type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getUserDate() {
        return userDate;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }


    //***********************************
    // Public Methods
    //***********************************

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isToSync() {
        return syncPending;
    }


    //***********************************
    // Setters
    //***********************************

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Parses an ISO 8601 string into milliseconds with DateUtils, then stores it like the long
     * overload.
     */
    public void setCreatedAt(String createdAt) {
        setCreatedAt(DateUtils.ISO8601toMs(createdAt));
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSharingId(String sharingId) {
        this.sharingId = sharingId;
    }

    /**
     * Protected, so code outside the package and subclasses can't retag an input.
     */
    protected void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        setUpdatedAt(DateUtils.ISO8601toMs(updatedAt));
    }

    public void setUserDate(long userDate) {
        this.userDate = userDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    //***********************************
    // Constructor
    //***********************************

    UserInput(String type) {
        setType(type);
        // The same flag decides whether Note copies a highlight's cfi.
        setVersion(ConfigManager.getInstance().getConfigApp().isSchwepsyEnabled() ? 3:2);
        // A random id prefixed with hash; subclasses that derive ids overwrite it through setId.
        setId("hash" + UUID.randomUUID().toString());
        setAppId(ConfigManager.getInstance().getConfigApp().getAppStudioId());
        setUpdatedAt(0L);
        setDeleted(false);
        setUserDate(System.currentTimeMillis());
    }


    //***********************************
    // Public Methods
    //***********************************

    public void generateId() {
        // Same format as the constructor's id; any derived id is replaced.
        setId("hash" + UUID.randomUUID().toString());
    }

    public void syncDone() {
        syncPending = false;
    }

    @Override
    public String toString() {
        // Gson uses the runtime class, so subclass fields and syncPending appear in the output.
        Gson g = new Gson();
        return g.toJson(this);
    }

    public void  toSync() {
        syncPending = true;
    }
}
