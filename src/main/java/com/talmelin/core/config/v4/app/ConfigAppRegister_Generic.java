/*
 * Generic registration template with the password recovery template's fields minus the logo. It
 * has an empty background image, an rgba background colour and icons on. Its colours reference
 * @primaryColor, @primaryBackColor and @fontDarkGrey.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueImage;

public class ConfigAppRegister_Generic {
    final public ConfigValueImage backgroundImage = new ConfigValueImage("Background Image", "");
    final public ConfigValueColor backgroundColor = new ConfigValueColor("Background Color", "rgba(52,73,94,1)");
    public ConfigValueBoolean icons = new ConfigValueBoolean("Icons", true);
    public final ConfigValueColor color = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor textcolor1 = new ConfigValueColor("", "@primaryBackColor");
    public final ConfigValueColor textcolor2 = new ConfigValueColor("", "@fontDarkGrey");
}
