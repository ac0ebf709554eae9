/*
 * Base class for the bookmark, exercise, highlight and note inputs, holding the shared id, page,
 * sharing id, module version, deleted flag and date. Subclass constructors fix the type tag
 * through the package-private constructor and a private setter, so the tag cannot change
 * afterwards. toString serializes the runtime object, subclass fields included, to JSON with Gson.
 */
package com.talmelin.core.models.userinputs.V2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInputV2 implements Serializable {

    private boolean deleted;

    /**
     * The date is serialized under the JSON name "userDate" rather than "date".
     */
    @SerializedName("userDate")
    private long date;

    private String id;
    private String pageId;
    private String sharingId;
    private String type;
    private String moduleVersion;



    /**
     * Only classes in this package can call this constructor; each new input starts with date 0
     * and deleted set to false.
     */
    UserInputV2(String type) {
        this.setType(type);
        this.setDate(0);
        this.setDeleted(false);
    }

    public void setDate(long date) {
        this.date = date;
    }

    private void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSharingId() {
        return sharingId;
    }

    public String getType() {
        return type;
    }

    public boolean isDeleted() {return deleted; }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public void setPageId(String page_fid) {
        this.pageId = page_fid;
    }

    public void setSharingId(String sharing_id) {
        this.sharingId = sharing_id;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; the output includes the type tag and the fields of the
        // runtime subclass.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Resets the date to 0, the constructor's starting value, rather than to the current time.
     */
    public void updateDate(){
        this.setDate(0);
    }
}
