/*
 * Describes the store entry of the desk: it supplies the identifier, icon, localized title and
 * accessibility label, and reports whether the entry is enabled and has books. Its UI is a shelf
 * fragment opened on the store origin, and it reuses the shelf top bar from the app configuration.
 * Search text, closing and query events are forwarded to DeskItemHelper and DeskFilterManager, so
 * search state lives outside this class.
 */
package com.talmelin.core.ui.desk.items.store;

import android.app.Activity;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTopBar;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.DeskItemHelper;
import com.talmelin.core.ui.desk.items.IDeskItem;
import com.talmelin.core.ui.desk.items.shelf.DeskShelfFragment;

/**
 * Gutenberg desk item for store bookshelf.
 */
public class DeskItemStore implements IDeskItem
{
    /** Desk item unique identifier. */
    public static final String ID = "GT_DESK_ITEM_STORE";


    /**
     * Constructor
     */
    public DeskItemStore() {}


    /** {@inheritDoc}. */
    @Override
    public String getId()
    {
        return ID;
    }


    /** {@inheritDoc}. */
    @Override
    public void start() {}


    /** {@inheritDoc}. */
    @Override
    public void stop() {}


    /** {@inheritDoc}. */
    @Override
    public DeskBaseFragment createUi()
    {
        // Reuses the generic shelf fragment; passing the STORE origin is what makes it list store
        // books.
        return DeskShelfFragment.newInstance(ContentManager.Origin.STORE);
    }


    /** {@inheritDoc}. */
    @Override
    public ConfigAppTopBar getTopBar()
    {
        return ConfigManager.getInstance().getConfigApp().screens.shelf.topbar;
    }


    /** {@inheritDoc}. */
    @Override
    public boolean hasContents()
    {
        // True only when ContentManager's store book list holds at least one entry.
        return ContentManager.getInstance().getStoreBooks().size() > 0;
    }


    /** {@inheritDoc}. */
    @Override
    public boolean hasNotification()
    {
        return false;
    }


    /** {@inheritDoc}. */
    @Override
    public int getIcon()
    {
        return R.drawable.bar_item_store;
    }


    /** {@inheritDoc}. */
    @Override
    public String getTitle()
    {
        // The item identifier doubles as the localization key for the title.
        return LocalizationManager.getInstance().translateString(ID);
    }


    /** {@inheritDoc}. */
    @Override
    public String getContentDescription()
    {
        return LocalizationManager.getInstance().translateString("GT_DESK_BOTTOM_BAR_STORE_ACCESS_LABEL");
    }


    /** {@inheritDoc}. */
    @Override
    public String getSearchHint()
    {
        return null;
    }


    /** {@inheritDoc}. */
    @Override
    public String getSearchText()
    {
        return DeskFilterManager.getInstance().getSearchText();
    }


    /** {@inheritDoc}. */
    @Override
    public boolean isEnabled()
    {
        // Any exception while walking the configuration chain, such as a null features or store
        // entry, is swallowed and reported as disabled.
        try
        {
            return ConfigManager.getInstance().getConfigApp().features.store.getValue();
        }
        catch (Exception e) { return false; }
    }


    /** {@inheritDoc}. */
    @Override
    public boolean onCloseSearch()
    {
        return DeskItemHelper.shelfCloseSearch();
    }


    /** {@inheritDoc}. */
    @Override
    public boolean onQueryTextChange(String newText)
    {
        return DeskItemHelper.shelfQueryTextChange(newText);
    }


    /** {@inheritDoc}. */
    @Override
    public boolean onQueryTextSubmit(Activity activity, String query)
    {
        // Unlike the two shelf handlers above, a submitted query goes to the book search helper,
        // which also receives the activity.
        return DeskItemHelper.bookQueryTextSubmit(activity, query);
    }
}
