/*
 * A single stored user preference: an owner, an app, a version, a key and an id, plus an untyped
 * value.
 */
package com.talmelin.core.apis.v2.user;

public class APIUserPreference {

    public String userId;

    public String appId;

    public Integer version;

    public String key;

    public String id;

    /**
     * Declared as Object so the value can hold any JSON type, not just a string.
     */
    public Object value;

}
