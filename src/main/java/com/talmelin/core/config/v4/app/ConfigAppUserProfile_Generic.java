/*
 * Profile template colors whose defaults are @-prefixed ConfigAppTheme field names: primaryColor,
 * primaryBackColor and fontDarkGrey.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppUserProfile_Generic {

    public final ConfigValueColor color = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor primaryBackColor = new ConfigValueColor("", "@primaryBackColor");
    public ConfigValueColor fontDarkGrey = new ConfigValueColor("", "@fontDarkGrey");

}
