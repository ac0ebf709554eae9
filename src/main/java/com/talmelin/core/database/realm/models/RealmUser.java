/*
 * Persists one user record in Realm, keyed by a unique id, with two long sync timestamps and a
 * list of linked login-history objects. Values are stored exactly as set; nothing here derives or
 * checks them.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Realm user model
 */
@RealmClass
public class RealmUser extends RealmObject {

	@PrimaryKey private String id;
	private long lastUserContentInfosDateSync;
	private long lastsyncdate;
	/**
	 * Holds links to RealmLoginHistory objects rather than copies of them.
	 */
	private RealmList<RealmLoginHistory> logins;

	public String getId() {
		return id;
	}

	public long getLastUserContentInfosDateSync() {
		return lastUserContentInfosDateSync;
	}

	public long getLastsyncdate() {
		return lastsyncdate;
	}

	public RealmList<RealmLoginHistory> getLogins() {
		return logins;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUserContentInfosDateSync(long lastUserContentInfosDateSync) {
		this.lastUserContentInfosDateSync = lastUserContentInfosDateSync;
	}

	public void setLastsyncdate(long lastsyncdate) {
		this.lastsyncdate = lastsyncdate;
	}

	public void setLogins(RealmList<RealmLoginHistory> logins) {
		this.logins = logins;
	}
}
