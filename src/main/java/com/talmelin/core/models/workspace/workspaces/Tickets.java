/*
 * Ticket settings made of default priority, status and type as boxed integers, plus lists of
 * priorities, Status objects and types, parsed from JSON with Gson.
 */
package com.talmelin.core.models.workspace.workspaces;

import com.google.gson.Gson;

import java.util.List;

public class Tickets {

    /**
     * These are boxed integers, so a missing key leaves them null instead of 0.
     */
    public Integer defaultPriority;
    public Integer defaultStatus;
    public Integer defaultType;
    public List<String> priorities;
    public List<Status> statuses;
    /**
     * Gson matches this field to the JSON key "typess" exactly as spelled.
     */
    public List<String> typess;

    public static Tickets create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Tickets.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
