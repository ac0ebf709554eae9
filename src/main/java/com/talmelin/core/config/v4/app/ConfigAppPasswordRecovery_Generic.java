/*
 * Generic password recovery template: background image and logo are empty by default, the
 * background colour is given as rgba, icons are on, and three colours are set by '@' references.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueImage;

public class ConfigAppPasswordRecovery_Generic {
    final public ConfigValueImage backgroundImage = new ConfigValueImage("Background Image", "");
    final public ConfigValueColor backgroundColor = new ConfigValueColor("Background Color", "rgba(52,73,94,1)");
    public ConfigValueImage logo = new ConfigValueImage("Logo", "");
    public ConfigValueBoolean icons = new ConfigValueBoolean("Icons", true);
    public ConfigValueColor color = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor textcolor1 = new ConfigValueColor("", "@primaryBackColor");
    public final ConfigValueColor textcolor2 = new ConfigValueColor("", "@fontDarkGrey");
}
