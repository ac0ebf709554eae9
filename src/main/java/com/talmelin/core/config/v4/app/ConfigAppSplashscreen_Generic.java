/*
 * Default look of the generic splash screen template: no background image, an opaque white
 * background color, and a logo whose default value is splashscreen_generic.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueImage;

public class ConfigAppSplashscreen_Generic {

    public ConfigValueImage backgroundImage = new ConfigValueImage("Background Image", "");
    public ConfigValueColor backgroundColor = new ConfigValueColor("Background Color", "rgba(255,255,255,1)");
    public ConfigValueImage logo = new ConfigValueImage("Logo", "splashscreen_generic");

}
