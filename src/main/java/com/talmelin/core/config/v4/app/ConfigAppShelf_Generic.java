/*
 * Holds the generic shelf template's background color, white by default, with an empty label.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppShelf_Generic {

    public final ConfigValueColor backgroundColor = new ConfigValueColor("", "#ffffff");

}
