/*
 * Realm-persisted wrapper around one String, stored in the val column and exposed as value.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    private String val;

    public RealmString() {}
    
    //
    // Accessors
    //
	public String getValue() { return val;}
	public void setValue(String value) { this.val = value; }
}
