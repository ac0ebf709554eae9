/*
 * Store view settings: a shelf-style top bar, an empty filter list and five default sorters.
 */
package com.talmelin.core.config.v4.app;

import com.google.gson.Gson;

public class ConfigAppStore extends ConfigAppViewBase {
    public ConfigAppTopBar  topbar    = new ConfigAppShelfTopBar();
    public final ConfigFilters filters;
    public ConfigSorters sorters;

    public ConfigAppStore() {
        this.filters = createDefaultFilters();
        this.sorters = createDefaultSorters();
    }

    private ConfigFilters createDefaultFilters() {
        // Parsing an empty JSON array yields a ConfigFilters with no entries.
        return new Gson().fromJson("[]", ConfigFilters.class);
    }

    /**
     * Assigns this.sorters itself and returns that same object, which the constructor then stores
     * again; only the first sorter, by updated_at descending, is added with true.
     */
    private ConfigSorters createDefaultSorters() {

        this.sorters = new ConfigSorters();
        this.sorters.addSorter(new ConfigSorter("GT_SORT_NEW", "updated_at", "desc"), true);
        this.sorters.addSorter(new ConfigSorter("GT_SORT_TITLE_AZ", "title", "asc"), false);
        this.sorters.addSorter(new ConfigSorter("GT_SORT_TITLE_ZA", "title", "desc"), false);
        this.sorters.addSorter(new ConfigSorter("GT_SORT_PRICE_INCREASING", "price", "asc"), false);
        this.sorters.addSorter(new ConfigSorter("GT_SORT_PRICE_DECREASING", "price", "desc"), false);

        return this.sorters;
    }

    public ConfigFilters getFilters() {
        return filters;
    }
}
