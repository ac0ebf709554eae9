/*
 * Login session entry holding ip, last, since and token strings, parsed from and written to JSON
 * with Gson.
 */
package com.talmelin.core.models.workspace.editor;

import com.google.gson.Gson;

public class Session {

    public String ip;
    public String last;
    public String since;
    public String token;

    public static Session create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Session.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
