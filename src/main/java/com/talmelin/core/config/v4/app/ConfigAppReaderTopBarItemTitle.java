/*
 * Reader top bar title styling: an opaque black colour string by default and a fixed size of 17.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppReaderTopBarItemTitle {

    public ConfigValueColor color = new ConfigValueColor("", "#FF000000");
    public final Integer size = 17;
}
