/*
 * Holds the filters screen's template settings, which has a single generic template.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppFiltersViews {

    public ConfigAppFilters_Generic generic = new ConfigAppFilters_Generic();
}
