/*
 * Gson deserializer that turns a languages value into a list of strings. It accepts either a JSON
 * array of strings or an object whose keys name the languages.
 */
package com.talmelin.core.config.v4.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

class ConfigAppLanguagesListDeserializer implements JsonDeserializer<ConfigAppLanguagesList> {

    public ConfigAppLanguagesListDeserializer() {}

    @Override
    public ConfigAppLanguagesList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ConfigAppLanguagesList retour = new ConfigAppLanguagesList();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i=0;i<array.size();i++) {
                // Elements are added in array order, so ["fr","en"] yields fr then en.
                retour.add(array.get(i).getAsString());
            }
        }
        else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            Iterator entries = object.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                // Only the keys are kept and the values are ignored, so {"fr":{},"en":true} yields
                // fr and en in the object's entry order.
                retour.add((String)entry.getKey());
            }
        }
        // Any other JSON form, such as a bare string or number, gives an empty list rather than an
        // error.
        return retour;
    }
}
