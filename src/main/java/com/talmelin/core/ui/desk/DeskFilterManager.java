/*
 * Keeps the app's filter lists per content origin (SHELF and STORE) and per kind (native or user),
 * alongside a parallel list of the filters that currently hold a selection. init builds both
 * structures from cloned config lists. loadFilters fetches new user filters from the v2 API and
 * then runs init again. setFilters stores a list and recomputes its selection. clear resets
 * selections in place by filter type, and the two getSelected methods read them back as a list or
 * as a display string; a search text is kept as plain state beside them.
 */
package com.talmelin.core.ui.desk;

import android.util.SparseArray;

import androidx.collection.ArraySet;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIFiltersResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.config.v4.app.ConfigFilters;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;

public class DeskFilterManager {
    /**
     * Created on the first getInstance call. Its constructor runs init, which reads
     * ConfigManager's configs at that moment.
     */
    private static DeskFilterManager instance;
    /**
     * These are the keys into each origin's inner map. Any other kind value finds nothing, and the
     * getters return null for it.
     */
    public static final int NATIVE_FILTERS = 0;
    public static final int USER_FILTERS   = 1;

    // HashMap: Integer (NativeFilter or UserFilter) > ConfigFilters
    private final SparseArray filtersByOrigin         = new SparseArray();
    /**
     * Has the same shape as filtersByOrigin, keyed by Origin ordinal. Its lists are refilled in
     * place by getSelectedFromFilters, so a reference from getSelectedFilters stays current until
     * init replaces the maps.
     */
    private final SparseArray selectedFiltersByOrigin = new SparseArray();
    private String            searchText              = "";

    private DeskFilterManager() {
        init();
    }

    public static DeskFilterManager getInstance() {
        if (instance == null) {
            instance = new DeskFilterManager();
        }
        return instance;
    }

    private void clearGroupChecks(ConfigFilter filter) {
        if (filter.items != null && filter.items.size() > 0) {
            for (ConfigFilter subFilter : filter.items) {
                subFilter.selected = false;
            }
        }
    }

    private void clearRange(ConfigFilter filter) {
        filter.min = null;
        filter.max = null;
    }

    private void clearSelectedValues(ConfigFilter filter) {
        filter.selectedValues = new ArraySet<>();
    }

    /**
     * Resets selections by type, changing the filter objects in place, and leaves other types
     * untouched. The selected lists are not recomputed until setFilters or getSelectedFromFilters
     * runs.
     */
    public void clear(ConfigFilters configFilters) {
        for (int i = 0; i < configFilters.size(); ++i) {
            ConfigFilter filter = configFilters.get(i);
            switch (filter.type) {
                case "values":
                    clearSelectedValues(filter);
                    break;
                case "range":
                    clearRange(filter);
                    break;
                case "group_checks":
                    clearGroupChecks(filter);
                    break;
                // Radios are not cleared to none: resetGroupRadios leaves the first item selected.
                case "group_radios":
                    resetGroupRadios(filter);
                    break;
            }
        }
    }

    @Deprecated
    public ConfigFilters getConfigFilters(ContentManager.Origin origin) {
        return (ConfigFilters) ((HashMap) filtersByOrigin.get(origin.ordinal())).get(USER_FILTERS);
    }

    /**
     * Creates fresh inner maps for one origin. The selected lists start empty even if the given
     * filters already carry selections.
     */
    private void initOrigin(ContentManager.Origin origin, ConfigFilters nativeFilters, ConfigFilters userFilters) {
        filtersByOrigin.put(origin.ordinal(), new HashMap<Integer, ConfigFilters>());
        selectedFiltersByOrigin.put(origin.ordinal(), new HashMap<Integer, ConfigFilters>());

        ((HashMap<Integer, ConfigFilters>) filtersByOrigin.get(origin.ordinal())).put(NATIVE_FILTERS, nativeFilters);
        ((HashMap<Integer, ConfigFilters>) selectedFiltersByOrigin.get(origin.ordinal())).put(NATIVE_FILTERS, new ConfigFilters());

        ((HashMap<Integer, ConfigFilters>) filtersByOrigin.get(origin.ordinal())).put(USER_FILTERS, userFilters);
        ((HashMap<Integer, ConfigFilters>) selectedFiltersByOrigin.get(origin.ordinal())).put(USER_FILTERS, new ConfigFilters());
    }

    /**
     * Throws NullPointerException for an origin that init did not set up, because the SparseArray
     * lookup returns null before the map is read.
     */
    public ConfigFilters getFilters(ContentManager.Origin origin, int kind) {
        return (ConfigFilters) ((HashMap) filtersByOrigin.get(origin.ordinal())).get(kind);
    }

    public String getSearchText() {
        return searchText;
    }

    public ConfigFilters getSelectedFilters(ContentManager.Origin origin, int kind) {
        return (ConfigFilters) ((HashMap) selectedFiltersByOrigin.get(origin.ordinal())).get(kind);
    }

    /**
     * Clears selectedFilters and refills it from sourceFilters; range filters and unknown types
     * are never added. Group types iterate filter.items, so a null items list there throws.
     */
    public void getSelectedFromFilters(ConfigFilters selectedFilters, ConfigFilters sourceFilters) {
        selectedFilters.clear();

        for (ConfigFilter filter : sourceFilters) {
            switch (filter.type) {
                case "values":
                    if (filter.selectedValues.size() > 0) {
                        selectedFilters.add(filter);
                    }
                    break;
                case "group_checks":
                    // In the non-AND branch the whole group is added once, at its first selected
                    // item, and the break stops scanning that group.
                    for (ConfigFilter subFilter : filter.items) {
                        if (subFilter.selected) {
                            if (filter.type.equals("AND")) {
                                selectedFilters.add(subFilter);
                            } else {
                                selectedFilters.add(filter);
                                break;
                            }
                        }
                    }
                    break;
                // Each selected item with a non-empty filter is added. A selected item with an
                // empty filter ends the scan of that group and adds nothing.
                case "group_radios":
                    for (ConfigFilter subFilter : filter.items) {
                        if (subFilter.selected) {
                            if (!subFilter.filter.isEmpty()) {
                                selectedFilters.add(subFilter);
                            } else {
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Joins every selected value and selected group item into one comma-separated string; values
     * use toString, group items are localised by name, and range filters add nothing. For example,
     * values {A, B} followed by a selected item whose name localises to C give "A, B, C".
     */
    public String getSelectedStringFromFilters(ConfigFilters configFilters) {
        StringBuilder builder = new StringBuilder();

        for (ConfigFilter filter : configFilters) {
            switch (filter.type) {
                case "values":
                    for (Object object : filter.selectedValues) {
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(object.toString());
                    }
                    break;

                case "group_checks":
                case "group_radios":
                    for (ConfigFilter subFilter : filter.items) {
                        if (subFilter.selected) {
                            if (builder.length() > 0) {
                                builder.append(", ");
                            }
                            builder.append(LocalizationManager.getInstance().getString(subFilter.name));
                        }
                    }
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * If setSearchText was given null, this throws, because isEmpty is called on the stored value.
     */
    public boolean hasSearchText() {
        return !searchText.isEmpty();
    }

    /**
     * Replaces every list with fresh clones and empty selections. Earlier selections are lost, and
     * any list a caller got from the getters no longer belongs to the manager.
     */
    public void init() {
        filtersByOrigin.clear();
        selectedFiltersByOrigin.clear();

        initOrigin(
            ContentManager.Origin.SHELF,
            ConfigManager.getInstance().getInternalConfig().shelf.filters.clone(),
            ConfigManager.getInstance().getConfigApp().screens.shelf.getFilters().clone()
        );

        initOrigin(
                ContentManager.Origin.STORE,
                ConfigManager.getInstance().getInternalConfig().store.filters.clone(),
                ConfigManager.getInstance().getConfigApp().screens.shelf.getFilters().clone()
        );
    }

    /**
     * Runs asynchronously; on success the result replaces the app config's shelf filters and is
     * then taken in through init. On error init still runs, rebuilding from the current config and
     * dropping the selections.
     */
    public void loadFilters() {
        ((APIServiceV2) APIManager.getAPI("v2"))
            .getFilters(ConfigManager.getInstance().getConfigApp().getAppStudioId(),
                new APICallback() {
                    @Override
                    public void onError(APIError responseError) {
                        init();
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                        APIFiltersResponse filters = (APIFiltersResponse) response.getResponse();

                        // "values" filters without their own filter take the one of their first item
                        for (ConfigFilter filter : filters) {
                            // For example, a values filter with a blank filter and items whose
                            // first entry has filter "genre" ends with filter "genre" and no
                            // items.
                            if (filter.type.equals("values") && StringUtils.isBlank(filter.filter) && filter.items.size() > 0) {
                                filter.filter = filter.items.get(0).filter;
                                filter.items.clear();
                            }
                        }

                        // The shared config list is cleared and refilled rather than replaced, so
                        // code holding that list sees the new filters.
                        ConfigManager.getInstance().getConfigApp().screens.shelf.filters.clear();
                        ConfigManager.getInstance().getConfigApp().screens.shelf.filters.addAll(filters);

                        init();
                    }
                });
    }

    /**
     * Does nothing on a null or empty list; otherwise only the first item ends up selected.
     */
    private void resetGroupRadios(ConfigFilter filter) {
        if (filter.items != null && filter.items.size() > 0) {
            for (ConfigFilter subFilter : filter.items) {
                subFilter.selected = false;
            }

            filter.items.get(0).selected = true;
        }
    }

    @Deprecated
    public void setConfigFilters(ContentManager.Origin origin, ConfigFilters configFilters) {
        setFilters(origin, USER_FILTERS, configFilters);
    }

    /**
     * Stores the list as given and recomputes, in place, the existing selected list for that
     * origin and kind. That kind must already have a selected list from init, or
     * getSelectedFromFilters receives null and throws.
     */
    public void setFilters(ContentManager.Origin origin, int kind, ConfigFilters configFilters) {
        ((HashMap) filtersByOrigin.get(origin.ordinal())).put(kind, configFilters);
        getSelectedFromFilters((ConfigFilters) ((HashMap) selectedFiltersByOrigin.get(origin.ordinal())).get(kind), configFilters);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
