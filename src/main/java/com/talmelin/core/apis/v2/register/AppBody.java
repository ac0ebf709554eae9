/*
 * App entry in a registration request: an id, a type and a list of conditions. It converts to and
 * from JSON with Gson, so toString output can be passed back to create.
 */
package com.talmelin.core.apis.v2.register;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talmelin.core.apis.v2.user.Condition;

import java.util.ArrayList;

public class AppBody {
    public final String id;
    public final String type;
    public ArrayList<Condition> conditions = new ArrayList<>();

    public AppBody(String pId, String pType) {
        id = pId;
        type = pType;
    }

    /**
     * AppBody has no no-argument constructor, so Gson builds it without running the field
     * initializer, and conditions is null when the JSON has no conditions key.
     */
    public static AppBody create(String json) {
        final Gson gson = new Gson();
        return gson.fromJson(json, AppBody.class);
    }

    @NonNull
    @Override
    public String toString() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
