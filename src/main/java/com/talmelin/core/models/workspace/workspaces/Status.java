/*
 * Ticket status with name and type strings; it is listed inside Tickets and converted with Gson.
 */
package com.talmelin.core.models.workspace.workspaces;

import com.google.gson.Gson;

public class Status{

    public static Status create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Status.class);
    }

    public String name;
    public String type;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
