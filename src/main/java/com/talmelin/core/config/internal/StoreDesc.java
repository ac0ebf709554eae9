/*
 * Preset store description with a single all-items tab.
 */
package com.talmelin.core.config.internal;

import com.google.gson.Gson;
import com.talmelin.core.config.v4.app.ConfigFilters;

public class StoreDesc extends ShelfStoreDesc {

    public StoreDesc() {
        super();

        tabs.add(new ShelfStoreTabDesc("@GT_CONTENT_TAB_ALL", "", ""));

        // Defines one filter group that splits items into price==0 and price!=0, parsed again for
        // each instance.
        filters = new Gson().fromJson(
                "[{" +
                "  \"name\": \"\"," +
                "  \"type\": \"group_checks\"," +
                "  \"items\": [" +
                "    { \"name\": \"@GT_FILTER_STORE_FREE\", \"filter\": \"price==0\"}" +
                "    ,{ \"name\": \"@GT_FILTER_STORE_PAID\", \"filter\": \"price!=0\"}" +
                "  ]" +
                "}]",
                ConfigFilters.class);
    }

}
