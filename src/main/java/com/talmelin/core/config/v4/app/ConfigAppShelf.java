/*
 * Shelf screen settings: a shelf-specific top bar, filters parsed from an empty JSON array, four
 * default sorters and template views.
 */
package com.talmelin.core.config.v4.app;

import com.google.gson.Gson;

public class ConfigAppShelf extends ConfigAppViewBase {

    public final ConfigAppTopBar topbar = new ConfigAppShelfTopBar();

    public final ConfigFilters filters = this.createFilters();

    public ConfigSorters sorters = this.createDefaultSorters();

    final public ConfigAppShelfViews templates = new ConfigAppShelfViews();

    private ConfigFilters createFilters() {
        // Builds ConfigFilters by having Gson parse an empty JSON array rather than calling a
        // constructor.
        return new Gson().fromJson("[]", ConfigFilters.class);
    }

    private ConfigSorters createDefaultSorters() {

        // Writes the field directly as well as returning it, and the field initializer then
        // assigns the same object again.
        sorters = new ConfigSorters();
        // Four sorters are added in this order, each with a key, a field and a direction. Only the
        // last_open_date one is passed true.
        sorters.addSorter(new ConfigSorter("GT_SORT_LAST_ADDED_TO_LIB", "updated_at", "asc"), false);
        sorters.addSorter(new ConfigSorter("GT_SORT_TITLE_AZ", "title", "asc"), false);
        sorters.addSorter(new ConfigSorter("GT_SORT_TITLE_ZA", "title", "desc"), false);
        sorters.addSorter(new ConfigSorter("GT_SORT_LAST_OPEN", "last_open_date", "desc"), true);

        return sorters;
    }

    public ConfigFilters getFilters() {
        return filters;
    }


}
