/*
 * Static lookups on a Gson JsonObject that return a caller default when the key is absent. A key
 * present with JSON null is not Java null here, so the getAs accessor is called on a JsonNull
 * element.
 */
package com.talmelin.core.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

public class GsonUtils
{

    /**
     * Accepts true/false as JSON booleans or strings. Numeric 1 gives true and 0 gives false, while
     * any other number gives defaultValue. A string that is neither boolean nor integer makes
     * getAsInt throw NumberFormatException.
     */
    public static Boolean optBoolean(JsonObject gsonObject, String key, Boolean defaultValue)
    {
        JsonElement subElement = gsonObject.get(key);
        if (subElement != null) {
            if (Objects.equals(subElement.getAsString(), "true")) {
                return true;
            }
            else if (Objects.equals(subElement.getAsString(), "false")) {
                return false;
            }
            else if (subElement.getAsInt() == 0) {
                return false;
            }
            else if (subElement.getAsInt() == 1) {
                return true;
            }
        }
        return defaultValue;
    }

    /**
     * getAsDouble parses numeric strings too, and throws on text that is not a number.
     */
    public static Double optDouble(JsonObject gsonObject, String key, Double defaultValue)
    {
        JsonElement subElement = gsonObject.get(key);
        return subElement != null ? subElement.getAsDouble() : defaultValue;
    }

    /**
     * getAsInt also accepts numeric strings and throws NumberFormatException on other text.
     */
    public static Integer optInt(JsonObject gsonObject, String key, Integer defaultValue)
    {
        JsonElement subElement = gsonObject.get(key);
        return subElement != null ? subElement.getAsInt() : defaultValue;
    }

    /**
     * Numbers and booleans come back as their text form.
     */
    public static String optString(JsonObject gsonObject, String key, String defaultValue)
    {
        JsonElement subElement = gsonObject.get(key);
        return subElement != null ? subElement.getAsString() : defaultValue;
    }
}
