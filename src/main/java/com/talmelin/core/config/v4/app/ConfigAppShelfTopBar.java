/*
 * Builds the shelf screen's top bar menu: two items that are always shown, search and then filter,
 * each with an icon, followed by the base overflow items.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppShelfTopBar extends ConfigAppTopBar  {

    public ConfigAppShelfTopBar() {
        // The superclass constructor has already filled menu with the base list, and this replaces
        // it, so the final menu has nine items with the two shelf entries first.
        this.menu = getDefaultShelfTopBar();
    }

    public ArrayList<ConfigAppTopBarMenuItem> getDefaultShelfTopBar() {
        ArrayList<ConfigAppTopBarMenuItem> items = new ArrayList<>();
        ConfigAppTopBarMenuItem menuItem;

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_search";
        menuItem.title = "@GT_DESK_TOP_BAR_SEARCH_ACCESS_LABEL";
        menuItem.icon = "iconsearch";
        menuItem.showAsAction = "always";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_filter";
        menuItem.title = "@GT_DESK_TOP_BAR_FILTER_ACCESS_LABEL";
        menuItem.icon = "iconfilter";
        menuItem.showAsAction = "always";
        items.add(menuItem);

        items.addAll(super.getDefaultTopBar());
        return items;
    }
}
