/*
 * Workspace reference inside an editor that carries an id and a profile id and is converted to and
 * from JSON with Gson.
 */
package com.talmelin.core.models.workspace.editor;

import com.google.gson.Gson;

public class Workspace {

    public String id;
    public String profileId;

    public static Workspace create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Workspace.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
