/*
 * Gson deserializer that flattens a metadata JSON object into the name-to-value map of a
 * MetasStore. Primitive members are stored as strings under their own key, while array members are
 * read as lists of name/value objects whose names become keys. A JSON array at the top level
 * yields an empty store, and failures inside the member loop are logged rather than thrown, so a
 * bad entry leaves a partial store.
 */
package com.talmelin.core.models.store;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class MetasStoreDeserializer implements JsonDeserializer<MetasStore> {

    @Override
    public MetasStore deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final MetasStore metaData = new MetasStore();

        if (!json.isJsonArray()) {
            // Outside the try, so a top-level primitive makes getAsJsonObject throw to the caller.
            final JsonObject jsonObject = json.getAsJsonObject();

            // One try wraps the whole loop: an exception such as a missing name or value field
            // ends processing, keeping only the entries added so far.
            try {
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    JsonElement value = entry.getValue();

                    if (value.isJsonArray()) {
                        // If we get an array, it is a metaText array where we have an array of key-value
                        JsonArray array = value.getAsJsonArray();
                        for (int i = 0; i < array.size(); i++) {
                            JsonElement element = array.get(i);
                            // If we get an object from an array, we can expect 2 fields here, 'name' and 'value'
                            if (element.isJsonObject()) {
                                JsonObject jsonObj = element.getAsJsonObject();
                                // The member's own key is dropped; each element's name becomes the
                                // map key, and a repeated name overwrites the earlier value.
                                String name = jsonObj.get("name").getAsString();
                                JsonElement subValue = jsonObj.get("value");
                                // If the value is an array as well we add it as an array
                                if (subValue.isJsonArray()) {
                                    // Every element must be a primitive; e.g.
                                    // {"name":"tags","value":["a","b"]} stores tags as a list of
                                    // "a" and "b".
                                    JsonArray subValueArray = subValue.getAsJsonArray();
                                    ArrayList<String> values = new ArrayList<>();
                                    for (int k = 0; k < subValueArray.size(); k++) {
                                        values.add(subValueArray.get(k).getAsString());
                                    }
                                    metaData.value.put(name, values);
                                }
                                // Or it is simply a primitive type
                                else if (subValue.isJsonPrimitive()) {
                                    try {
                                        metaData.value.put(name, subValue.getAsString());
                                    } catch (Exception e) {
                                        Log.e("Metas", e.toString());
                                    }
                                } else if (subValue.isJsonNull()) {
                                    // A JSON null value still records the name, with an empty
                                    // string.
                                    metaData.value.put(name, "");
                                }
                            }
                        }
                    } else if (value.isJsonPrimitive()) {
                        try {
                            metaData.value.put(entry.getKey(), entry.getValue().getAsString());
                        } catch (Exception e) {
                            Log.e("Metas", e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Metas", e.toString());
            }
        }
        return metaData;
    }
}
