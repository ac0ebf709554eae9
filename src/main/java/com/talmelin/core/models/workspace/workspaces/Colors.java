/*
 * Theme colours kept as strings under accent, header, primary and warn, read from and written to
 * JSON with Gson.
 */
package com.talmelin.core.models.workspace.workspaces;

import com.google.gson.Gson;

public class Colors {

    public String accent;
    public String header;
    public String primary;
    public String warn;

    public static Colors create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Colors.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
