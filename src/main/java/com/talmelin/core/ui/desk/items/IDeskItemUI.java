package com.talmelin.core.ui.desk.items;

import android.view.MenuItem;

import com.talmelin.core.config.v4.app.ConfigAppTopBarMenuItem;

/**
 * UI side of a desk item. DeskBaseFragment gives defaults for every method.
 */
public interface IDeskItemUI
{
    /** Allows this UI object to init its views when required. */
    public void init();

    /** Called each time the desk item is displayed. */
    public void onSelected();

    /** Called each time the desk item is hidden. */
    public void onUnselected();

    /** True to display the shadow on the top bar, false to disable it. */
    public boolean displayTopBarShadow();

    /** Called by the toolbar menu, returns true if the item was handled. */
    public boolean onOptionsItemSelected( ConfigAppTopBarMenuItem item, MenuItem menuItem );
}
