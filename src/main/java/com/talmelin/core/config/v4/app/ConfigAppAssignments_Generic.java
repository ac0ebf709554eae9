/*
 * Holds the generic assignments template's background colour, defaulting to hex #ffffff.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppAssignments_Generic {
    public final ConfigValueColor backgroundColor = new ConfigValueColor("", "#ffffff");

}
