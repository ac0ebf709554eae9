/*
 * Editor account model converted to and from JSON with Gson. Parsing fills the nested Options,
 * Session and Workspace models of this package from the same JSON.
 */
package com.talmelin.core.models.workspace.editor;

import com.google.gson.Gson;

import java.util.List;

public class Editor {

    /**
     * Fields that start with "$" match JSON keys with the same prefix.
     */
    public Integer $createdAt;
    public Integer $updatedAt;
    public String avatar;
    public String email;
    public String id;
    public String identifier;
    public String identity;
    public Options options;
    public String phone;
    /**
     * Stays null rather than empty when the JSON lacks this key.
     */
    public List<Session> sessions = null;
    public String sso;
    public List<Workspace> workspaces = null;

    public static Editor create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Editor.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
