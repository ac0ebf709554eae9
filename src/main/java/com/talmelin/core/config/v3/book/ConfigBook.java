/*
 * Builds the book configuration from JSON in one of two formats. loadV2 starts from a default
 * object and hands it to loadOrDefault, which reads the file. If nothing is read, the default
 * comes back unchanged. A version-4 document is parsed into ConfigBook4 and its settings are
 * written onto the default. Any other document goes through parseJson and its shared Gson, which
 * handles ConfigValue fields, unless the app config disables this format; then the app's default
 * config book is returned. load and loadFromAsset skip both the default object and the format
 * check.
 */
package com.talmelin.core.config.v3.book;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmelin.core.config.v3.base.ConfigValue;
import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueColorList;
import com.talmelin.core.config.v3.base.ConfigValueDeserializer;
import com.talmelin.core.config.v3.base.ConfigValueImage;
import com.talmelin.core.config.v3.base.ConfigValueNumber;
import com.talmelin.core.config.v3.base.ConfigValueNumberList;
import com.talmelin.core.config.v3.base.ConfigValueSelect;
import com.talmelin.core.config.v3.base.ConfigValueString;
import com.talmelin.core.config.v3.base.ConfigValueStringList;
import com.talmelin.core.config.v4.book.ConfigBook4;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.SerializableManager;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config book modifiable object
 * Instanciated following: /assets/core/config/default_config_book.json
 * Which may be overriden in /assets/config.json
 */
public class ConfigBook extends Config implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ConfigBookFunctionalities functionalities = new ConfigBookFunctionalities();
    public ConfigBookReader reader = new ConfigBookReader();
    public ConfigBookNavigationHelpers navigation_helpers = new ConfigBookNavigationHelpers();
    public ConfigBookSearch search = new ConfigBookSearch();

    // V4
    public final ConfigBookTopBar topbar = new ConfigBookTopBar();

    /**
     * Assigned in this class only by loadOrDefault, and only when the file is version 4.
     */
    public ConfigBook4 config4;

    /**
     * Created on the first parseJson call and reused by each later call; the version-4 path builds
     * its own plain Gson instead.
     */
    public static Gson gson;

    /**
     * Default SideBar
     */
    public ConfigBookSidebar sidebar = new ConfigBookSidebar();

    /**
     * Reassigns three sections that the field initializers have already created. Gson can use this
     * no-args constructor, so any section missing from the JSON keeps these defaults.
     */
    public ConfigBook()
    {
        setVersion(2);
        this.sidebar = new ConfigBookSidebar();
        this.navigation_helpers = new ConfigBookNavigationHelpers();
        this.functionalities = new ConfigBookFunctionalities();
    }

    /**
     * Copies only the version; every section keeps its field-initializer default and config4 stays
     * null.
     */
    public ConfigBook(ConfigBook4 config4)
    {
        setVersion(config4.getVersion());

    }

    /**
     * Returns true only when a top-level "version" key reads as the int 4; any other value or a
     * missing key gives false, and so does unparsable JSON, which is also logged.
     */
    private static boolean isVersion4(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.has("version") && jsonObject.getInt("version") == 4)
            {
                return true;
            }
        }catch (JSONException e)
        {
            Log.e("isConfigBook4", "Could not parse malformed JSON in ConfigBook.class");
        }
        return false;
    }

    private static ConfigBook loadOrDefault(String path, ConfigBook defaultConfig) {
        String result = FileUtils.readFile(path, "UTF-8");
        // A null read returns defaultConfig untouched.
        if (result == null) {
            return defaultConfig;
        }

        if (isVersion4(result))
        {
            // A plain Gson, without the ConfigValue adapters that parseJson registers.
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            ConfigBook4 config4 = gson.fromJson(result, ConfigBook4.class);
            // The v4 values are written onto defaultConfig and config4 is attached, so every field
            // the v4 settings don't touch keeps its default.
            applyV4Settings(defaultConfig, config4);
            defaultConfig.config4 = config4;
            return defaultConfig;
        }
        else if (ConfigManager.getInstance().getConfigApp().screens.reader.features.disableConfigBookV3)
        {
            // Disable old config book
            return ConfigManager.getInstance().getDefaultConfigBook();
        }

        // Builds a new object from the file alone, so nothing in defaultConfig carries over on
        // this path.
        return parseJson(FileUtils.readFile(path, "UTF-8"));
    }

    /**
     * applyV4Settings writes into the object that cloneSerializable returns, not into configBook;
     * if that result is null, a new ConfigBook is used.
     */
    public static ConfigBook loadV2(ConfigBook configBook, String path) {
        ConfigBook defaultConfig = SerializableManager.cloneSerializable(configBook);
        // Throws NullPointerException before any file is read if the features section is absent,
        // because loadOrDefault reads disableConfigBookV3 from it.
        Objects.requireNonNull(ConfigManager.getInstance().getConfigApp().screens.reader.features);
        return loadOrDefault(path, (defaultConfig == null ? new ConfigBook() : defaultConfig));
    }

    public static ConfigBook load(String path)
    {
        // Returns null for a missing path rather than a default, unlike loadV2.
        if (!new File(path).exists())
        {
            return null;
        }
        return parseJson(FileUtils.readFile(path, "UTF-8"));
    }

    /**
     * Preload the container config. book for the book
     */
    public static ConfigBook loadFromAsset(Context context, String configPath)
    {
            return parseJson(FileUtils.readFileToStringFromAssets(context, configPath));

    }

    private static ConfigBook parseJson(String json)
    {
        if (gson == null)
        {
            // Gson's registerTypeAdapter matches the exact type, so the deserializer is registered
            // for the base ConfigValue and again for each subtype used as a field type.
            gson = new GsonBuilder()
                .registerTypeAdapter(ConfigValue.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueBoolean.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueString.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueStringList.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueSelect.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueColor.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueImage.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueColorList.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueNumberList.class, new ConfigValueDeserializer())
                .registerTypeAdapter(ConfigValueNumber.class,new ConfigValueDeserializer())
                .create();
        }

        return gson.fromJson(json, ConfigBook.class);
    }


    /**
     * Copies the five v4 feature flags onto the matching functionalities entries and sets the top
     * bar title to "page" before handling the display mode.
     */
    private static void applyV4Settings(ConfigBook configBook, ConfigBook4 config4)
    {

        configBook.functionalities.bookmarks.setValue(config4.getFeatures().getBookmarks());
        configBook.functionalities.highlight.setValue(config4.getFeatures().getHighlights());
        configBook.functionalities.search.setValue(config4.getFeatures().getSearch());
        configBook.functionalities.notes.setValue(config4.getFeatures().getNotes());
        configBook.functionalities.accessibility.setValue(config4.getFeatures().getAccessibility());

        configBook.topbar.title.setValue("page");

        // The mode is overwritten with "tap" on config4 itself, the object that loadOrDefault then
        // attaches to the result, so the switch takes the tap case.
        config4.getTopbar().getDisplay().setMode("tap");
        // Tap sets above and toggable with a timeout of 0; always clears both and uses a null
        // timeout; delay sets both and takes the v4 delay. A mode that matches no case leaves the
        // top bar values as they were.
        switch (config4.getTopbar().getDisplay().getMode())
        {
            case "tap":
            {
                configBook.topbar.above.setValue(true);
                configBook.topbar.toggable.setValue(true);
                configBook.topbar.timeout.setValue(0);
            }
            break;

            case "always":
            {
                configBook.topbar.above.setValue(false);
                configBook.topbar.toggable.setValue(false);
                configBook.topbar.timeout.setValue(null);
            }
            break;

            case "delay":
            {
                configBook.topbar.above.setValue(true);
                configBook.topbar.toggable.setValue(true);
                configBook.topbar.timeout.setValue(config4.getTopbar().getDisplay().getDelay());
            }
            break;
        }
    }

}
