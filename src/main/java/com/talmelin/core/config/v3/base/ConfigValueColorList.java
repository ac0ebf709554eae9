/*
 * Builds a color list from a JSON array by reading each non-null entry as a string and passing it
 * to ColorUtils.parse, keeping array order.
 */
package com.talmelin.core.config.v3.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talmelin.core.utils.ColorUtils;

import java.util.ArrayList;

/**
 * Provides a configuration field holding a list of colors, parsed from a JSON array of color
 * strings. A null array gives an empty list; a null entry is skipped.
 */
public class ConfigValueColorList extends ConfigValue<ArrayList<Integer>> {

    public ConfigValueColorList(String label, JsonArray initialValue) {
        // The empty list is created first so value is never null, even when the array is missing.
        super(label, new ArrayList<>());
        if (initialValue != null) {
            for (JsonElement color : initialValue) {
                if (!color.isJsonNull()) {
                    value.add(ColorUtils.parse(color.getAsString()));
                }
            }
        }
    }
}
