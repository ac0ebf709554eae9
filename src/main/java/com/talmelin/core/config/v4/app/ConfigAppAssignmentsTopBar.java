/*
 * Top bar for the assignments screen whose constructor replaces the inherited menu with a search
 * action followed by the base class's default items.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppAssignmentsTopBar extends ConfigAppTopBar {

    public ConfigAppAssignmentsTopBar() {
        super();
        menu = getDefaultAssignmentsTopBar();
    }

    public ArrayList<ConfigAppTopBarMenuItem> getDefaultAssignmentsTopBar() {
        ArrayList<ConfigAppTopBarMenuItem> top_bar = new ArrayList<>();

        ConfigAppTopBarMenuItem searchItem = new ConfigAppTopBarMenuItem();
        searchItem.id = "action_search";
        searchItem.title = "@GT_DESK_TOP_BAR_SEARCH_ACCESS_LABEL";
        searchItem.icon = "iconsearch";
        searchItem.showAsAction = "always";
        top_bar.add(searchItem);

        // The search item was added first, so it leads the menu ahead of every inherited default.
        top_bar.addAll(super.getDefaultTopBar());

        return top_bar;
    }
}
