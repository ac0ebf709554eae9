/*
 * Generic login template: logo and background image default to empty, the background colour to a
 * fully opaque rgba value, and the accent colour to @primaryColor.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueImage;

public class ConfigAppLogin_Generic {
    public final ConfigValueImage logo = new ConfigValueImage("Logo", "");
    public ConfigValueImage backgroundImage = new ConfigValueImage("Background Image", "");
    public ConfigValueColor backgroundColor = new ConfigValueColor("Background Color", "rgba(52,73,94,1)");
    public final ConfigValueColor color = new ConfigValueColor("", "@primaryColor");
}
