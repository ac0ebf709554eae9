/*
 * Realm-persisted record of a single sign-in, holding the login string and the moment it happened.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * Realm model of one sign-in (the login used and when), as listed in RealmUser.logins.
 */
@RealmClass
public class RealmLoginHistory extends RealmObject {

    private String login;
    private Date date;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads stored
     * objects.
     */
    public RealmLoginHistory() {}

    //
    // Getters / setters
    //
    public Date getDate() { return date; }
    public String getLogin() { return login; }
    public void setDate(Date date) { this.date = date; }
    public void setLogin(String login) { this.login = login; }
}
