/*
 * Carries a signed-in user's session data: access and refresh tokens, identity and name fields, a
 * watermark, an sso value, a date, a list of workspaces and one selected Workspace. All fields
 * start null and are filled through setters. Only setFirstName and setLastName return this, so
 * only those two calls can be chained.
 */
package com.talmelin.core.models;

import com.talmelin.core.models.workspace.workspaces.Workspace;

import java.util.ArrayList;
import java.util.Date;

public class UserCredentials {

    private String token;
    private String refreshToken;
    private String displayName;
    private String firstName;
    private String lastName;
    private String email;
    private String userId;
    private String clazz;
    private String userInfos;
    private String watermark;
    private String sso;
    private Date date;
    /**
     * Declared as a raw ArrayList, so getWorkspaces hands it back as ArrayList<Workspace> with no
     * check of the element types.
     */
    private ArrayList workspaces;
    /**
     * Held apart from the workspaces list; setting one does not change the other.
     */
    private Workspace workspace;

    public String getClazz() {
        return clazz;
    }

    public Date getDate() {
        return date;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSso() {
        return sso;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserInfos() {
        return userInfos;
    }

    public String getWatermark() {
        return watermark;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setWorkspaces is called.
     */
    public ArrayList<Workspace> getWorkspaces() {
        return workspaces;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns this so both names can be set in one expression, e.g.
     * creds.setFirstName(a).setLastName(b).
     */
    public UserCredentials setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UserCredentials setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSso(String sso) {
        this.sso = sso;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfos(String userInfos) {
        this.userInfos = userInfos;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public void setWorkspaces(ArrayList<Workspace> workspaces) {
        this.workspaces = workspaces;
    }
}
