/*
 * Turns one JSON config entry into a typed configuration value by reading its "type", optional
 * "label" and "value" members. The switch on "type" picks the value class. For "string",
 * "long-string" and "select" entries the Gson target type passed as typeOfT also decides the
 * class, so one JSON type can feed differently declared fields. Unknown types, and combinations
 * the branches do not cover, yield null.
 */
package com.talmelin.core.config.v3.base;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ConfigValueDeserializer implements JsonDeserializer<ConfigValue<?>> {
    @Override
    public ConfigValue<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        String type;
        String label;

        // Each entry must carry a "type" string; "value" may be JSON null, which every branch maps
        // to its own default.
        type = jsonObject.get("type").getAsString();
        if (jsonObject.has("label")) {
            label = jsonObject.get("label").getAsString();
        } else {
            label = "";
        }

        ConfigValue<?> result = null;
        JsonElement value = jsonObject.get("value");
        Log.v("Gson", json.toString());

        switch (type) {
            case "string":
            case "long-string":
                // typeOfT matches only when the declared field type is exactly that class; a field
                // declared as the base ConfigValue gets null here.
                if (typeOfT.toString().equals(ConfigValueString.class.toString())) {
                    result = new ConfigValueString(label, !value.isJsonNull() ? value.getAsString() : "");
                } else if (typeOfT.toString().equals(ConfigValueImage.class.toString())) {
                    // A JSON object goes through the directurl/resource constructor, and a string
                    // goes through the one that splits URLs from resources.
                    if (value.isJsonObject()) {
                        result = new ConfigValueImage(label, !value.isJsonNull() ? value.getAsJsonObject() : null);
                    } else if (value.isJsonPrimitive()) {
                        result = new ConfigValueImage(label, !value.isJsonNull() ? value.getAsString() : null);
                    }
                }
                break;
            case "color":
            case "alpha-color":
                result = new ConfigValueColor(label, !value.isJsonNull() ? value.getAsString() : null);
                break;
            case "boolean":
                result = new ConfigValueBoolean(label, !value.isJsonNull() && value.getAsBoolean());
                break;
            case "select":
                if (typeOfT.toString().equals(ConfigValueSelect.class.toString())) {
                    result = new ConfigValueSelect(label, !value.isJsonNull() ? value.getAsString() : "");
                } else {
                    // For a number field the string is parsed, so "3" becomes 3 and a JSON null
                    // becomes "0" and then 0; a non-numeric string throws NumberFormatException.
                    result = new ConfigValueSelect(label, !value.isJsonNull() ? value.getAsString() : "0");
                    if (typeOfT.toString().equals(ConfigValueNumber.class.toString())) {
                        result = new ConfigValueNumber(label, Integer.parseInt((String) result.getValue()));
                    }
                }
                break;
            case "url":
                result = new ConfigValueString(label, !value.isJsonNull() ? value.getAsString() : "");
                break;
            case "number":
                result = new ConfigValueNumber(label, !value.isJsonNull() ? value.getAsInt() : 0);
                break;
            case "image":
                // A null image becomes an empty object, leaving both URL and resource unset, so
                // getValue returns null.
                result = new ConfigValueImage(label, !value.isJsonNull() ? jsonObject.getAsJsonObject("value") : new JsonObject());
                break;
            case "color-list":
            case "alpha-color-list":
                result = new ConfigValueColorList(label, !value.isJsonNull() ? value.getAsJsonArray() : null);
                break;
            case "number-list":
                result = new ConfigValueNumberList(label, !value.isJsonNull() ? value.getAsJsonArray() : null);
                break;
            case "string-list":
                result = new ConfigValueStringList(label, !value.isJsonNull() ? value.getAsJsonArray() : null);
                break;
        }
        return result;
    }
}
