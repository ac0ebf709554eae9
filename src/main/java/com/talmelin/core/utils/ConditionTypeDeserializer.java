/*
 * Gson deserializer that turns either a bare string or an object carrying "rawValue" into a
 * ConditionType through safeValueOf. JSON null, and an object whose rawValue is missing or null,
 * give null rather than a constant.
 */
package com.talmelin.core.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talmelin.core.apis.graphql.type.ConditionType;

import java.lang.reflect.Type;

/**
 * Reads a ConditionType back from stored user infos. Gson writes the type as an object holding
 * "rawValue"; a plain string is read as well. The result is one of the ConditionType constants,
 * or UNKNOWN__ for other values, so that stored conditions compare like freshly parsed ones.
 */
public class ConditionTypeDeserializer implements JsonDeserializer<ConditionType> {

    @Override
    public ConditionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }

        String rawValue;
        // Numbers and booleans are also primitives and are read as their string form.
        if (json.isJsonPrimitive()) {
            rawValue = json.getAsString();
        } else if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement value = jsonObject.get("rawValue");
            if (value == null || value.isJsonNull()) {
                return null;
            }
            rawValue = value.getAsString();
        } else {
            // Arrays are the only other element kind, and they fail the parse.
            throw new JsonParseException("Unexpected ConditionType: " + json);
        }

        return ConditionType.safeValueOf(rawValue);
    }
}
