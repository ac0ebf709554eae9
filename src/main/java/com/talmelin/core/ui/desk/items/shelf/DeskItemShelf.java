/*
 * Describes the library shelf as one desk item. Its id, title, icon, labels and top bar come from
 * constants, configuration and localization. Its screen is a DeskShelfFragment for the SHELF
 * origin, and search callbacks are forwarded to DeskItemHelper and DeskFilterManager. Content and
 * badge state are read live from ContentManager and user preferences on each call.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.app.Activity;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTopBar;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.DeskItemHelper;
import com.talmelin.core.ui.desk.items.IDeskItem;

public class DeskItemShelf implements IDeskItem {
    /**
     * Returned by getId; the same string serves as the localization key for the title.
     */
    public static final String ID = "GT_DESK_ITEM_LIBRARY";

    public DeskItemShelf() { }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public boolean isEnabled() {
        // Any exception while walking the config chain, such as a missing shelf section, counts as
        // disabled.
        try {
            return ConfigManager.getInstance().getConfigApp().screens.shelf.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean hasContents() {
        // True as soon as the shelf holds at least one book.
        return ContentManager.getInstance().getShelfBooks().size() > 0;
    }

    @Override
    public String getTitle() {
        return LocalizationManager.getInstance().translateString( "GT_DESK_ITEM_LIBRARY" );
    }

    @Override
    public int getIcon() {
        return R.drawable.bar_item_library;
    }

    @Override
    public String getContentDescription() {
        return LocalizationManager.getInstance().translateString( "GT_DESK_BOTTOM_BAR_SHELF_ACCESS_LABEL" );
    }

    @Override
    public String getSearchHint() {
        return LocalizationManager.getInstance().translateString( "GT_SEARCH" );
    }

    @Override
    public ConfigAppTopBar getTopBar() {
        // Needs the shelf section of the app config to exist, since nothing here catches a
        // failure.
        return ConfigManager.getInstance().getConfigApp().screens.shelf.topbar;
    }

    /**
     * A badge shows when preferences flag a new shelf book for the current user, or when at least
     * one book update is available; without the preferences manager there is no badge.
     */
    @Override
    public boolean hasNotification() {
        IDatabaseUserPreferences pref = (IDatabaseUserPreferences)DatabaseManager.getManagerByCategory("UserPreferences");
        if (pref == null) {
            return false;
        }

        if (pref.hasNewBookInShelf(UsersManager.getInstance().getUserId())) {
            return true;
        }

        int bookUpdatesAvailableCount = ContentManager.getInstance().getBookUpdatesAvailableCount();
        return bookUpdatesAvailableCount > 0;
    }

    /**
     * Nothing to start or stop, because the other methods query all state on demand.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public String getSearchText() {
        return DeskFilterManager.getInstance().getSearchText();
    }

    @Override
    public DeskBaseFragment createUi() {
        // Each call builds a new fragment tied to the SHELF origin.
        return DeskShelfFragment.newInstance(ContentManager.Origin.SHELF);
    }

    @Override
    public boolean onCloseSearch() {
        return DeskItemHelper.shelfCloseSearch();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return DeskItemHelper.shelfQueryTextChange(newText);
    }

    @Override
    public boolean onQueryTextSubmit(Activity activity, String query) {
        return DeskItemHelper.bookQueryTextSubmit(activity, query);
    }
}
