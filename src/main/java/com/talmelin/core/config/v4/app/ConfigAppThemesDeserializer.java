/*
 * Turns a JSON object with current and themes keys into ConfigAppThemes. The theme named default
 * is parsed first. Every other theme is then parsed and passed with it to
 * ApplicationUtils.mergeObject before being stored, so the order of keys in the JSON does not
 * matter.
 */
package com.talmelin.core.config.v4.app;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talmelin.core.utils.ApplicationUtils;

import java.lang.reflect.Type;
import java.util.Map;

class ConfigAppThemesDeserializer implements JsonDeserializer<ConfigAppThemes> {

    @Override
    public ConfigAppThemes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        JsonObject root = jsonElement.getAsJsonObject();
        // Starting from a new instance keeps its built-in default theme when the JSON has none,
        // and JSON themes replace entries with the same key.
        ConfigAppThemes themes = new ConfigAppThemes();
        themes.current = root.get("current").getAsString();
        JsonObject jsonThemes = root.get("themes").getAsJsonObject();

        ConfigAppTheme defaultTheme = null;

        for( Map.Entry<String, JsonElement> entry : jsonThemes.entrySet()) {
            if ( entry.getKey().equals( "default" ) ) {
                defaultTheme = ConfigApp.gson.fromJson( entry.getValue(), ConfigAppTheme.class );
                themes.themes.put( entry.getKey(), defaultTheme );
                // A JsonObject holds each key once, so the search can stop at the first match.
                break;
            }
        }

        // Without a default, the other themes are stored as parsed, with no merge.
        if ( defaultTheme == null ) {
            Log.w("Config", "Default theme not found !");
        }

        // Put other themes overriding default theme ...

        for( Map.Entry<String, JsonElement> entry : jsonThemes.entrySet()) {
            if ( entry.getKey().equals( "default" ) == false ) {
                ConfigAppTheme theme =  ConfigApp.gson.fromJson(entry.getValue(), ConfigAppTheme.class);
                if ( defaultTheme != null ) {
                    ApplicationUtils.mergeObject(theme, defaultTheme, ConfigAppTheme.class);
                }
                themes.themes.put(entry.getKey(), theme);
            }
        }
        return themes;
    }
}
