/*
 * Builds the default top bar menu: seven items in a fixed order from user profile to logout, each
 * with an id, a title beginning with @ and showAsAction set to never. The constructor stores that
 * list in menu. getMenu returns the stored list itself, so changes made through it alter this bar.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigAppTopBar {

    /**
     * Protected so that subclasses can replace the list after this constructor has filled it, as
     * the shelf bar does.
     */
    protected ArrayList<ConfigAppTopBarMenuItem> menu;

    public ConfigAppTopBar() {
        this.menu = getDefaultTopBar();
    }

    /**
     * Builds a new list on every call, so a caller such as the shelf bar can append it without
     * sharing items with another bar; no item here sets an icon.
     */
    public ArrayList<ConfigAppTopBarMenuItem> getDefaultTopBar() {
        ArrayList<ConfigAppTopBarMenuItem> items = new ArrayList<>();
        ConfigAppTopBarMenuItem menuItem;

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_user_profile";
        menuItem.title = "@GT_MENU_ITEM_USER_PROFILE";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_updates";
        menuItem.title = "@GT_MENU_ITEM_CONTENT_UPDATES";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_language";
        menuItem.title = "@GT_MENU_ITEM_LANGUAGE";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_terms_and_conditions";
        menuItem.title = "@GT_TERMS_AND_CONDITIONS";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_support";
        menuItem.title = "@GT_MENU_ITEM_SUPPORT";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_privacy_policy";
        menuItem.title = "@GT_READER_PRIVACY_POLICY";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        menuItem = new ConfigAppTopBarMenuItem();
        menuItem.id = "action_logout";
        menuItem.title = "@GT_MENU_ITEM_LOGOUT";
        menuItem.showAsAction = "never";
        items.add(menuItem);

        return items;
    }

	public ArrayList<ConfigAppTopBarMenuItem> getMenu() {
		return menu;
	}
}
