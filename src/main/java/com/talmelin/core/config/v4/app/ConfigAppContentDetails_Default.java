/*
 * Default content details template whose tabs list starts with three tab entries, each pairing a
 * label with a metadata value.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppContentDetails_Default {
    public ArrayList<ConfigAppContentDetailsDefaultItem> tabs = createDefaultTabs();

    /**
     * Runs from the tabs initializer, assigns tabs itself and returns the same list, so the field
     * ends up holding these three tabs in order.
     */
    private ArrayList createDefaultTabs() {
        tabs = new ArrayList<>();
        ConfigAppContentDetailsDefaultItem tab0 = new ConfigAppContentDetailsDefaultItem();
        tab0.label = "@GT_MORE_INFOS";
        tab0.metadata = "$INFOS";
        ConfigAppContentDetailsDefaultItem tab1 = new ConfigAppContentDetailsDefaultItem();
        tab1.label = "@GT_CONTENT_SAME_COLLECTION";
        tab1.metadata = "collections";
        ConfigAppContentDetailsDefaultItem tab2 = new ConfigAppContentDetailsDefaultItem();
        tab2.label = "@GT_CONTENT_SAME_AUTHOR";
        tab2.metadata = "authors";
        tabs.add(tab0);
        tabs.add(tab1);
        tabs.add(tab2);
        return tabs;
    }
}
