/*
 * Default settings for the navigation helpers: a display time, a two-entry background color list
 * and a text color.
 */
package com.talmelin.core.config.v3.book;

import com.google.gson.JsonArray;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueColorList;
import com.talmelin.core.config.v3.base.ConfigValueNumber;

import java.io.Serializable;

/**
 *
 * Config book navigation helper default values
 * Instanciated following: /assets/core/config/default_config_book.json
 * Which may be overriden in /assets/config.json
 *
 */
public class ConfigBookNavigationHelpers implements Serializable
{

    private static final long serialVersionUID = 1L;

    public final ConfigValueNumber display_time = new ConfigValueNumber("Navigation Helpers Display Time", 3000);
    /**
     * defaultBackgroundColor assigns this field itself and also returns the same object, so the
     * field holds that list either way; the first entry is fully transparent and the second is
     * opaque.
     */
    public ConfigValueColorList background_color = defaultBackgroundColor();
    public ConfigValueColor text_color = new ConfigValueColor("text_color", "#666");

    private ConfigValueColorList defaultBackgroundColor()
    {
        JsonArray subArray = new JsonArray();
        subArray.add("rgba(0,0,0,0)");
        subArray.add("rgba(115,115,111,1)");
        return background_color = new ConfigValueColorList("background_color", subArray);
    }

}
