/*
 * Filters screen settings: the base view settings plus generic template colours.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppFilters extends ConfigAppViewBase {

    public ConfigAppFilters() {
    }

    public ConfigAppFiltersViews templates = new ConfigAppFiltersViews();
}
