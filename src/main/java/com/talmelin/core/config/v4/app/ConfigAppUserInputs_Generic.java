/*
 * Default colors for the generic user inputs template: a white background, both tab text colors
 * set to @fontDarkGrey, which matches a ConfigAppTheme field name, and a hex tab indicator color.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppUserInputs_Generic {

    public final ConfigValueColor backgroundColor = new ConfigValueColor("", "#fff");
    public final ConfigValueColor tabTextColorNormal = new ConfigValueColor("", "@fontDarkGrey");
    public final ConfigValueColor tabTextColorSelected = new ConfigValueColor("", "@fontDarkGrey");
    public ConfigValueColor selectedTabIndicatorColor = new ConfigValueColor("", "#ff02a3db");

}
