/*
 * Top bar whose menu starts with a search item, followed by the standard top bar items.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppNotebookTopBar extends ConfigAppTopBar{
    public ConfigAppNotebookTopBar() {

        // Assigned after the parent constructor has run, so this list is the menu in effect.
        this.menu = getDefaultNotebookTopBar();
    }

    public ArrayList<ConfigAppTopBarMenuItem> getDefaultNotebookTopBar()
    {
        ArrayList<ConfigAppTopBarMenuItem> list= new ArrayList<>();
        ConfigAppTopBarMenuItem searchMenuItem= new ConfigAppTopBarMenuItem();
        searchMenuItem.id           = "action_search";
        searchMenuItem.title        = "@GT_NOTEBOOK_SEARCH_HINT";
        searchMenuItem.icon         = "iconsearch";
        searchMenuItem.showAsAction = "always";
        list.add(searchMenuItem);
        // Search stays first and the inherited defaults are appended after it, so the list holds
        // one more item than the default list.
        list.addAll(super.getDefaultTopBar());

        return list;
    }
}
