/*
 * Stores a signed-in user's tokens, profile fields, an SSO value and a Date in one Realm object.
 * Four setters (avatar, first name, last name, refresh token) return the object so they can be
 * chained; the rest return void and must end such a chain. No field is marked as primary key, so
 * Realm itself does not keep one credentials object per userId.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * Realm user credentials model
 */
@RealmClass
public class RealmUserCredentials extends RealmObject
{

    /**
     * token and refreshToken are plain strings; nothing in this model checks, expires or renews
     * them.
     */
    private String token;
    private String refreshToken;
    private String firstName;
    private String lastName;
    /**
     * userInfos is kept as a single string; this model does not parse or validate its content.
     */
    private String userInfos;
    private String watermark;
    private String userId;
    private String displayName;
    private String avatar;
    private String email;
    private String clazz;
    /**
     * Date is a type Realm stores directly, and as an object reference it may be left null.
     */
    private Date date;
    private String sso;

    public String getAvatar()
    {
        return avatar;
    }

    public String getClazz()
    {
        return clazz;
    }

    public Date getDate()
    {
        return date;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public String getSso()
    {
        return sso;
    }

    public String getToken()
    {
        return token;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserInfos()
    {
        return userInfos;
    }

    public String getWatermark()
    {
        return watermark;
    }

    /**
     * Returning this allows a chain such as creds.setFirstName(f).setLastName(l).setAvatar(a). On
     * a managed object, each call still has to run inside a write transaction.
     */
    public RealmUserCredentials setAvatar(String avatar)
    {
        this.avatar = avatar;
        return this;
    }

    public void setClazz(String clazz)
    {
        this.clazz = clazz;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public RealmUserCredentials setFirstName(String firstName)
    {
        this.firstName = firstName;
        return this;
    }

    public RealmUserCredentials setLastName(String lastName)
    {
        this.lastName = lastName;
        return this;
    }

    public RealmUserCredentials setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
        return this;
    }

    public void setSso(String sso)
    {
        this.sso = sso;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserInfos(String userInfos)
    {
        this.userInfos = userInfos;
    }

    public void setWatermark(String watermark)
    {
        this.watermark = watermark;
    }


}
