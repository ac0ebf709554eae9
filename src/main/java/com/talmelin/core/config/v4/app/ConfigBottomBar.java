/*
 * Bottom bar colors for text, image and background, each with a normal and a selected value. Each
 * default is an @-prefixed ConfigAppTheme field name: defaultColor or primaryColor for text and
 * image, and primaryBackColor for both backgrounds. The deprecated items field defaults to empty.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueString;

public class ConfigBottomBar {
    @Deprecated
    public ConfigValueString items = new ConfigValueString("@ITEMS", "");

    public ConfigValueColor textColor	                = new ConfigValueColor("", "@defaultColor");
    public ConfigValueColor textSelectionColor          = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor imageColor                  = new ConfigValueColor("", "@defaultColor");
    public ConfigValueColor imageSelectionColor         = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor backgroundColor		        = new ConfigValueColor("", "@primaryBackColor");
    public ConfigValueColor backgroundSelectionColor    = new ConfigValueColor("", "@primaryBackColor");

}
