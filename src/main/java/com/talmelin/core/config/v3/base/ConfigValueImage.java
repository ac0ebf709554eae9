/*
 * Image configuration value that stores a direct URL, a resource name or both, and reports one of
 * them as its value, preferring the resource.
 */
package com.talmelin.core.config.v3.base;

import com.google.gson.JsonObject;

public class ConfigValueImage extends ConfigValue<String> {
    public ConfigValueImage(String label, JsonObject initial) {
        super(label);
        if (initial.has("directurl")) {
            mPrivateUrl = initial.get("directurl").getAsString();
        }
        if (initial.has("resource")) {
            mResource = initial.get("resource").getAsString();
        }
    }

    private String mPrivateUrl;
    private String mResource;

    public ConfigValueImage(String label, String urlOrResource) {
        super(label);
        // Any string starting with "http", including "https", counts as a URL; everything else is
        // a resource name.
        if (urlOrResource.startsWith("http")) {
            mPrivateUrl = urlOrResource;
        } else {
            mResource = urlOrResource;
        }

    }

    @Override
    public String getValue() {
        String result = null;
        if (mResource != null) {
            // A leading "@" is dropped, e.g. "@logo" yields "logo".
            result = mResource.startsWith("@") ? mResource.substring(1) : mResource;
        } else if (mPrivateUrl != null) {
            result = mPrivateUrl;
        }
        return result;
    }
}
