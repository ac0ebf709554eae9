/*
 * Gson model of the "appUpdate" parameter. It holds text maps for the prompt and build parameters
 * nested per platform, of which only the android entry is read. Each getter walks the nullable
 * chain params, android, field, and returns null at the first link that is absent.
 * RemoteConfigManager parses the two build strings as integers to decide whether an update is
 * available or required.
 */
package com.talmelin.core.managers.remoteconfig;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RemoteConfigParameterAppUpdate {
    @SerializedName("content")
    public Content content;
    @SerializedName("params")
    public AppUpdateOSParams params;

    public class Content{
        @SerializedName("title")
        public HashMap<String, String> title;
        @SerializedName("body")
        public HashMap<String, String> body;
        @SerializedName("actions")
        public Actions actions;
    }

    public class Actions{
        @SerializedName("notnow")
        public HashMap<String, String> notnow;
        @SerializedName("update")
        public HashMap<String, String> update;
    }

    /**
     * The android field is package-private; outside code reads it through the getters below.
     */
    public class AppUpdateOSParams{
        @SerializedName("android")
        AppUpdateOSParam android;
    }

    public class AppUpdateOSParam{
        /**
         * Build numbers are kept as strings; a value that does not parse as an int makes the
         * manager report no update.
         */
        @SerializedName("minBuildRequired")
        public String minBuildRequired;
        @SerializedName("appBuild")
        public String appBuild;
        /**
         * Package-private; getAppStoreUrl is the only accessor.
         */
        @SerializedName("appStoreUrl")
        String appStoreUrl;
    }

    /**
     * Example: JSON with params but no android entry returns null, and isUpdateAvailable then
     * gives false.
     */
    public String getAppBuild(){
        String appBuild = null;
        if(params != null && params.android != null && params.android.appBuild != null){
            appBuild = params.android.appBuild;
        }
        return appBuild;
    }

    public String getMinBuildRequired(){
        String minBuildRequired = null;
        if(params != null && params.android != null && params.android.minBuildRequired != null){
            minBuildRequired = params.android.minBuildRequired;
        }
        return minBuildRequired;
    }

    public String getAppStoreUrl(){
        String appStoreUrl = null;
        if(params != null && params.android != null && params.android.appStoreUrl != null){
            appStoreUrl = params.android.appStoreUrl;
        }
        return appStoreUrl;
    }
}
