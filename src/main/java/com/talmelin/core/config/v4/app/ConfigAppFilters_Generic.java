/*
 * Generic filters template colours, each defaulting to an '@' reference: selection and clickable
 * text share @primaryColor, and the back colour uses @primaryBackColor.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppFilters_Generic {
    public ConfigValueColor selectionColor = new ConfigValueColor("", "@primaryColor");
    public ConfigValueColor primaryBackColor = new ConfigValueColor("", "@primaryBackColor");
    public ConfigValueColor clickableTextColor = new ConfigValueColor("", "@primaryColor");
}
