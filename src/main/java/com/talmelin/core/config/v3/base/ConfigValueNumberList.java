/*
 * Converts each JSON array entry to an int through Gson, keeping array order.
 */
package com.talmelin.core.config.v3.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Provides a configuration field holding a list of numbers, parsed from a JSON array. A null array
 * gives an empty list; a null entry is skipped.
 */
public class ConfigValueNumberList extends ConfigValue<ArrayList<Integer>> {

    public ConfigValueNumberList(String label, JsonArray initialValue) {
        // Starts from an empty list so value is never null.
        super(label, new ArrayList<>());
        if (initialValue != null) {
            for (JsonElement number : initialValue) {
                if (!number.isJsonNull()) {
                    // getAsInt truncates decimals, so 3.7 gives 3, and a non-numeric string such
                    // as "abc" throws NumberFormatException.
                    value.add(number.getAsInt());
                }
            }
        }
    }
}
