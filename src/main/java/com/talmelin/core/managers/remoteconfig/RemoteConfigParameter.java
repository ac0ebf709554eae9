/*
 * Gson model for a targeted communication or maintenance parameter. It holds a display mode, an id
 * used to store "don't show again", targeting by app and user ids, and text maps for the title,
 * the body and the action labels.
 */
package com.talmelin.core.managers.remoteconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class RemoteConfigParameter {

    @SerializedName("displayMode")
    public String displayMode;
    @SerializedName("id")
    public String id;
    @SerializedName("target")
    public Target target;
    @SerializedName("content")
    public Content content;

    public class Target{
        @SerializedName("appId")
        public String appId;
        /**
         * The JSON key "userIds" maps onto this field; RemoteConfigManager treats an empty or
         * absent list as all users.
         */
        @SerializedName("userIds")
        public ArrayList<String> userId;
    }

    public class Content{
        /**
         * Text maps of the kind read through RemoteConfigManager.getString, which falls back to
         * the "en" entry.
         */
        @SerializedName("title")
        public HashMap<String, String> title;
        @SerializedName("body")
        public HashMap<String, String> body;
        @SerializedName("actions")
        public Actions actions;
    }

    public class Actions{
        @SerializedName("ok")
        public HashMap<String, String> ok;
        @SerializedName("refresh")
        public HashMap<String, String> refresh;
        @SerializedName("hiddable")
        public HashMap<String, String> hiddable;
    }
}
