/*
 * Preset shelf description with two tabs: all items with an empty filter, and favorites with
 * favorite==true. Its filters are parsed by Gson from an inline JSON array holding two
 * group_checks groups, one on reading state and one on download status.
 */
package com.talmelin.core.config.internal;

import com.google.gson.Gson;
import com.talmelin.core.config.v4.app.ConfigFilters;

public class ShelfDesc extends ShelfStoreDesc {

    public ShelfDesc() {
        super();

        tabs.add(new ShelfStoreTabDesc("@GT_CONTENT_TAB_ALL", "", ""));
        tabs.add(new ShelfStoreTabDesc("@GT_CONTENT_TAB_FAVORITES", "", "favorite==true"));

        // The JSON is parsed again for each instance, so no two ShelfDesc objects share a
        // ConfigFilters.
        filters = new Gson().fromJson(
                "[{" +
                "  \"name\": \"\"," +
                "  \"type\": \"group_checks\"," +
                "  \"items\": [" +
                "    { \"name\": \"@GT_FILTER_SHELF_READ\", \"filter\": \"readingStateValue==2\"}," +
                "    { \"name\": \"@GT_FILTER_SHELF_NOT_READ\", \"filter\": \"readingStateValue==0\"}" +
                "  ]" +
                "},{" +
                "  \"name\": \"\"," +
                "  \"type\": \"group_checks\"," +
                "  \"items\": [" +
                "    { \"name\": \"@GT_FILTER_OTHERS_DOWNLOADED\", \"filter\": \"downloaded==true\"}," +
                "    { \"name\": \"@GT_FILTER_OTHERS_NOT_DOWNLOADED\", \"filter\": \"downloaded==false\"}" +
                "  ]" +
                "}]",
                ConfigFilters.class);
    }

}
