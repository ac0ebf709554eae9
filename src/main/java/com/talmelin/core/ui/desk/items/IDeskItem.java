package com.talmelin.core.ui.desk.items;

import android.app.Activity;

import com.talmelin.core.config.v4.app.ConfigAppTopBar;

/**
 * Contract for one desk tab. Its id is the key in DeskItemsManager and the value persisted as the
 * user's selection.
 */
public interface IDeskItem
{
    /** Returns basic item config data such as its text, image, etc. */
    public String getId();
    public String getTitle();
    public String getContentDescription();
    public int getIcon();

    /** Returns the hint of the search field. */
    public String getSearchHint();

    /** Returns the search text used to filter the item content. */
    public String getSearchText();

    /** Returns the top bar configuration required to display the action menu elements. */
    public ConfigAppTopBar getTopBar();

    /** Returns true if the item is enabled, false if it must be hidden. */
    public boolean isEnabled();

    /** Returns true if the item has content to display. */
    public boolean hasContents();

    /** Returns true if the item has a notification to display (there are new contents). */
    public boolean hasNotification();

    /** Returns the ui object. */
    public DeskBaseFragment createUi();

    /** Signal the item that if can start working. */
    public void start();
    /** Signal the item that it can stop working. */
    public void stop();

    /** Search callbacks. */
    public boolean onQueryTextChange( String newText );
    public boolean onQueryTextSubmit(Activity activity, String query );
    public boolean onCloseSearch();
}
