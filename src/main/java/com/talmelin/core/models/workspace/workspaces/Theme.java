/*
 * Workspace theme that holds nested Colors plus display and logo strings; Gson fills the nested
 * colours from the same JSON object.
 */
package com.talmelin.core.models.workspace.workspaces;

import com.google.gson.Gson;

public class Theme {

    public Colors colors;
    public String display;
    public String logo;

    public static Theme create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Theme.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
