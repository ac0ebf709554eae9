/*
 * Holds the reader configuration for the currently opened book as a ConfigBook4. loadConfig starts
 * from a default JSON taken from the app assets and deep-merges a version 4 config.json from the
 * installed book's folder over it. It then parses the result with Gson and forces the top bar
 * title to "page". The feature and layout getters read that parsed object, creating a default
 * ConfigBook4 if loadConfig has not run yet; several other getters return fixed values. One eager
 * instance is shared through getInstance.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.BaseApplication;
import com.talmelin.core.config.v4.book.ConfigBook4;
import com.talmelin.core.utils.FileUtils;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBookManager {

    public static final String CONFIG_BOOK_PATH = "config.json";
    public static final String DEFAULT_CONFIG_BOOK_PATH = "default_config_book.json";
    public static final String DEFAULT_CORE_CONFIG_BOOK_PATH = "core/config/default_config_book.json";

    private static final ConfigBookManager instance = new ConfigBookManager();

    /**
     * Only a parseable object whose version field reads as 4 counts. Anything else, including
     * invalid JSON, makes loadConfig keep the default config alone.
     */
    private static boolean isConfigBook4(String configString) {
        try {
            JSONObject jsonObject = new JSONObject(configString);
            return jsonObject.has("version") && jsonObject.getInt("version") == 4;
        } catch (JSONException e) {
            Log.e("isConfigBook4", "Could not parse malformed JSON in ConfigBook.class");
            return false;
        }
    }

    /**
     * Replaced on each loadConfig call, so it reflects the last book loaded.
     */
    private ConfigBook4 config = null;

    public static ConfigBookManager getInstance() {
        return instance;
    }

    /**
     * The lazy default covers callers that ask before any book is loaded. The same pattern repeats
     * in the other config-backed getters.
     */
    public String getOrientation() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getNavigation().getOrientation();
    }

    public String getTopBarTitle() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getTopbar().getDisplay().getTitle();
    }

    public int getTocLevel() {
        return 10;
    }

    public int getTopBarTimeout() {
        return 600;
    }

    public boolean isBookmarksEnabled() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getFeatures().getBookmarks();
    }

    public boolean isHighlightsEnabled() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getFeatures().getHighlights();
    }

    public boolean isNotesEnabled() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getFeatures().getNotes();
    }

    public boolean isSearchEnabled() {
        if (config == null) {
            config = new ConfigBook4();
        }

        return config.getFeatures().getSearch();
    }

    public boolean isTopBarAbove() {
        return true;
    }

    public boolean isTopBarEnabled() {
        return true;
    }

    public boolean isTopBarToggable() {
        return true;
    }

    public boolean isVerticalPagination() {
        return false;
    }

    public void loadConfig(String sharingId) {
        final Context context = BaseApplication.getInstance().getApplicationContext();
        final String defaultConfigBookJsonString = loadDefaultConfigBook(context);
        String configJsonString = defaultConfigBookJsonString;
        Gson gson = new GsonBuilder()
                .create();

        // Fails with a NullPointerException when the app config has no reader features, before any
        // book file is read.
        Objects.requireNonNull(ConfigManager.getInstance().getConfigApp().screens.reader.features);

        // A book that is not installed, or whose config.json is missing or not version 4, gets the
        // default JSON unchanged.
        if (ContentManager.getInstance().isInstalledBookOnDevice(sharingId)) {
            String path = ContentManager.getInstance().buildBookPath(sharingId);
            String bookConfigJsonString = FileUtils.readFile(path + "/" + CONFIG_BOOK_PATH, "UTF-8");
            if (bookConfigJsonString != null && isConfigBook4(bookConfigJsonString)) {
                try {
                    // A malformed default config is rethrown unchecked here, so loadConfig fails
                    // instead of falling back.
                    JSONObject defaultConfigJsonObject = new JSONObject(defaultConfigBookJsonString);
                    JSONObject bookConfigJsonObject = new JSONObject(bookConfigJsonString);
                    JSONObject mergedJsonObject = mergeJson(defaultConfigJsonObject, bookConfigJsonObject);
                    configJsonString = mergedJsonObject.toString();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        config = gson.fromJson(configJsonString, ConfigBook4.class);
        // Overrides whatever title the default or book config set, so getTopBarTitle returns
        // "page" after every load.
        config.getTopbar().getDisplay().setTitle("page");
    }

    public String loadDefaultConfigBook(Context context) {
        String content = FileUtils.readFileToStringFromAssets(context, DEFAULT_CONFIG_BOOK_PATH);
        // The app's own asset wins. The core asset is read only when the first read gives an empty
        // string.
        if (content.isEmpty()) {
            content = FileUtils.readFileToStringFromAssets(context, DEFAULT_CORE_CONFIG_BOOK_PATH);
        }

        return content;
    }

    /**
     * Values from overrides overwrite defaults, and defaults is mutated and returned. Keys present
     * only in overrides are dropped; nested objects merge recursively.
     */
    private JSONObject mergeJson(JSONObject defaults, JSONObject overrides) {
        // For example, defaults {a:1,b:{c:2,d:3}} merged with overrides {b:{c:5},e:9} becomes
        // {a:1,b:{c:5,d:3}}, and e is ignored.
        Iterator<String> keys = overrides.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            if (defaults.has(key)) {
                try {
                    // A key that holds an object on one side and a scalar on the other is replaced
                    // wholesale by the override value.
                    if (overrides.get(key) instanceof JSONObject && defaults.get(key) instanceof JSONObject) {
                        JSONObject valueForDefaults = defaults.getJSONObject(key);
                        JSONObject valueForOverrides = overrides.getJSONObject(key);

                        mergeJson(valueForDefaults, valueForOverrides);
                    } else {
                        defaults.put(key, overrides.get(key));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return defaults;
    }
}
