/*
 * Editor options model with no fields, so create yields an empty object and toString gives "{}".
 */
package com.talmelin.core.models.workspace.editor;

import com.google.gson.Gson;

public class Options {

    public static Options create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Options.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
