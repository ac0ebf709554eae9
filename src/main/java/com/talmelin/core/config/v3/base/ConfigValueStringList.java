/*
 * Copies each JSON array entry into a string list, in array order, through Gson's getAsString.
 */
package com.talmelin.core.config.v3.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Provides a configuration field holding a list of strings, parsed from a JSON array. A null array
 * gives an empty list; a null entry is skipped.
 */
public class ConfigValueStringList extends ConfigValue<ArrayList<String>> {

    public ConfigValueStringList(String label, JsonArray initialValue) {
        super(label, new ArrayList<>());
        if (initialValue != null) {
            for (JsonElement string : initialValue) {
                if (!string.isJsonNull()) {
                    // Primitives are converted, so 5 becomes "5" and true becomes "true"; a nested
                    // JSON object entry throws instead.
                    value.add(string.getAsString());
                }
            }
        }
    }
}
