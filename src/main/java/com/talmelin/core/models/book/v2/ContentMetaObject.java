/*
 * Holds the metas of one content as a map from meta name to value, plus the JSON text they came
 * from, and turns either one into a JSONObject.
 */
package com.talmelin.core.models.book.v2;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentMetaObject implements Serializable {
    /**
     * As filled by BookContentMeta, each value is an ArrayList of strings.
     */
    public final HashMap<String, Object> metas;
    public String rawMetas;

    public ContentMetaObject() {
        metas = new HashMap<>();
    }

    public JSONObject getMetasJSONObject() {
        JSONObject metasJSONObject = null;

        // The raw text takes priority when present; if it fails to parse, null is returned without
        // falling back to the map.
        if (rawMetas != null) {
            try {
                metasJSONObject = new JSONObject(rawMetas);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without raw text the object is rebuilt from the map, with list values turned into
            // JSON arrays; a key whose put fails is logged and left out.
            metasJSONObject = new JSONObject();
            for (String key : metas.keySet()) {
                try {
                    if (metas.get(key) instanceof ArrayList) {
                        ArrayList<String> array = (ArrayList<String>) metas.get(key);
                        metasJSONObject.put(key, new JSONArray(array.toArray()));
                    } else {
                        metasJSONObject.put(key, metas.get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("ContentMetaObject", e.toString());
                }
            }
        }

        return metasJSONObject;
    }
}
