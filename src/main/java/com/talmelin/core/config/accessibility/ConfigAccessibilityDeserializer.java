/*
 * Builds a ConfigAccessibility from a JSON object through Gson. Font names come from
 * fonts.accessibility, read only when the internal usingFontsAccessibility flag is set, and then
 * from fonts.android. The font-sizes object supplies min, max and step, and each entry in
 * contrasts becomes a ConfigAccessibilityContrast. A missing key or a value of the wrong type
 * throws instead of falling back to a default, so no partly filled config is returned.
 */
package com.talmelin.core.config.accessibility;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talmelin.core.managers.ConfigManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigAccessibilityDeserializer implements JsonDeserializer<ConfigAccessibility> {

    @Override
    public ConfigAccessibility deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject configJson = json.getAsJsonObject();

        ConfigAccessibility config = new ConfigAccessibility();

        ArrayList<String> names = new ArrayList<>();
        // Accessibility fonts are added first so that they come before the Android fonts in the
        // list. ConfigManager must already hold its internal config when this runs.
        if (ConfigManager.getInstance().getInternalConfig().usingFontsAccessibility) {
            JsonArray accessibilityJson = configJson.getAsJsonObject("fonts").getAsJsonArray("accessibility");
            for (int i = 0; i < accessibilityJson.size(); i++) {
                names.add(accessibilityJson.get(i).getAsString());
            }
        }

        JsonArray androidJsson = configJson.getAsJsonObject("fonts").getAsJsonArray("android");
        for (int i = 0; i < androidJsson.size(); i++) {
            names.add(androidJsson.get(i).getAsString());
        }

        config.setFontNames(names);

        // The range array needs at least two entries: index 0 is the minimum and index 1 the
        // maximum, so [12, 28] gives min 12 and max 28. Any further entries are ignored.
        JsonArray range = configJson.getAsJsonObject("font-sizes").getAsJsonArray("range");
        config.setFontSizeMin(range.get(0).getAsInt());
        config.setFontSizeMax(range.get(1).getAsInt());
        config.setFontSizeStep(configJson.getAsJsonObject("font-sizes").get("step").getAsInt());

        JsonArray contrastsJson = configJson.getAsJsonArray("contrasts");
        ArrayList<ConfigAccessibilityContrast> contrasts = new ArrayList<>();
        for (int n = 0; n < contrastsJson.size(); n++) {
            JsonObject contrastJson = contrastsJson.get(n).getAsJsonObject();
            ConfigAccessibilityContrast contrast = new ConfigAccessibilityContrast(contrastJson.get("name").getAsString());
            contrast.setBackgroundColor(contrastJson.get("backgroundColor").getAsString());
            contrast.setFontColor(contrastJson.get("fontColor").getAsString());
            // Each label value must be a JSON primitive, because getAsString throws on a nested
            // object.
            JsonObject labelsJson = contrastJson.get("label").getAsJsonObject();
            HashMap<String, String> labels = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : labelsJson.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                labels.put(key, value.getAsString());
            }
            contrast.setLabel(labels);
            contrasts.add(contrast);
        }

        config.setContrasts(contrasts);

        return config;
    }

}
