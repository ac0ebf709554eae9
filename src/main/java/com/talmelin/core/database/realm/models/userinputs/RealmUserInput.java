/*
 * Holds the fields shared by bookmarks, exercises, highlights and notes, each of which links to
 * one RealmUserInput: ids, owner, page position, timestamps, version, and sync and deletion flags.
 * All accessors store and return values unchanged; only setToSync returns the object for chaining.
 */
package com.talmelin.core.database.realm.models.userinputs;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Realm user input model
 */
@RealmClass
public class RealmUserInput extends RealmObject {

	private String id;
	private String sharingId;
	private String appId;
	/**
	 * Setting deleted to true only flips a flag; the object stays in Realm until it is removed
	 * separately.
	 */
	private boolean deleted;
	private int version;
	private long updatedAt;
	private long createdAt;
	private long userDate;
	private String user;
	private String pageId;
	/**
	 * pageIndex and toSync are boxed, so Realm stores them as nullable. getToSync can therefore
	 * return null, and unboxing that into a boolean would throw a NullPointerException.
	 */
	private Integer pageIndex;
	private String pageTitle;
	private String contentVersion;
	private Boolean toSync;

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

	public Boolean getToSync() {
		return toSync;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public String getUser() {
		return user;
	}

	public long getUserDate() {
		return userDate;
	}

	public int getVersion() {
		return version;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setContentVersion(String contentVersion) {
		this.contentVersion = contentVersion;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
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

	public RealmUserInput setToSync(Boolean toSync) {
		this.toSync = toSync;		return this;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setUserDate(long userDate) {
		this.userDate = userDate;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
