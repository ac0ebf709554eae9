/*
 * Workspace model built two ways: create parses it from JSON with Gson, and Android rebuilds it
 * from a Parcel through CREATOR. The Parcel path carries only the eight strings and three ints,
 * written and read in the same fixed order. Customer, options, theme, tickets and ssos are never
 * written to the Parcel, so a rebuilt copy has them null. toString returns the full JSON, nested
 * objects included.
 */
package com.talmelin.core.models.workspace.workspaces;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class Workspace implements Parcelable {

    /**
     * Android calls this creator to rebuild single instances and arrays when reading from a
     * Parcel.
     */
    public static final Parcelable.Creator<Workspace> CREATOR = new Parcelable.Creator<Workspace>() {
        @Override
        public Workspace createFromParcel(Parcel in) {
            return new Workspace(in);
        }

        @Override
        public Workspace[] newArray(int size) {
            return new Workspace[size];
        }
    };

    /**
     * In this class the final fields are assigned only in the Parcel constructor; the create path
     * relies on Gson to set them.
     */
    public final String defaultLang;
    public final String domain;
    public final String id;
    public final String name;
    public final String planId;
    public final String since;
    public final String projects;
    public final String new_projects;
    /**
     * Names that start with "$" match JSON keys with that prefix.
     */
    public final int $createdAt;
    public final int $updatedAt;
    public final int licenses;
    public Customer customer;
    public Options options;
    public Theme theme;
    public Tickets tickets;
    /**
     * Not final and not written to the Parcel, so this list does not survive parcelling.
     */
    public List<String> ssos = null;

    public static Workspace create(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Workspace.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Reads must follow exactly the order used in writeToParcel, eight strings and then three
     * ints; reordering either side shifts every later value.
     */
    public Workspace(Parcel in) {
        defaultLang = in.readString();
        domain = in.readString();
        id = in.readString();
        name = in.readString();
        planId = in.readString();
        since = in.readString();
        projects = in.readString();
        new_projects = in.readString();
        $createdAt = in.readInt();
        $updatedAt = in.readInt();
        licenses = in.readInt();
    }

    /**
     * The flags argument is ignored, and the nested objects and the ssos list are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(defaultLang);
        parcel.writeString(domain);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(planId);
        parcel.writeString(since);
        parcel.writeString(projects);
        parcel.writeString(new_projects);
        parcel.writeInt($createdAt);
        parcel.writeInt($updatedAt);
        parcel.writeInt(licenses);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries only strings and ints and no special objects such
        // as file descriptors.
        return 0;
    }
}
