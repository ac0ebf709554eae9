/*
 * Exposes the notebook as a desk item: it supplies the tab id, icon, localized title,
 * accessibility label and search hint, takes the top bar from app config, and builds the fragment
 * that lists annotated books. Typed search text is stored in NotebookFilterManager's static field
 * and a NotebookContentUpdateEvent is posted, so the open fragment reloads and refilters. Every
 * other callback returns false or does nothing.
 */
package com.talmelin.core.ui.desk.items.notebook;

import android.app.Activity;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTopBar;
import com.talmelin.core.events.notebook.NotebookContentUpdateEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.IDeskItem;

public class DeskItemNotebook implements IDeskItem {

    /**
     * The id doubles as the localization key for the title returned by getTitle.
     */
    public static final String ID = "GT_DESK_ITEM_NOTEBOOK";

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getIcon() {
        return R.drawable.bar_item_notebook;
    }

    @Override
    public String getTitle() {
        return LocalizationManager.getInstance().translateString(ID);
    }

    @Override
    public ConfigAppTopBar getTopBar() {
        return ConfigManager.getInstance().getConfigApp().screens.notebook.topbar;
    }

    @Override
	public String getContentDescription() {
		return LocalizationManager.getInstance().translateString("GT_DESK_BOTTOM_BAR_NOTEBOOK_ACCESS_LABEL");
	}

    @Override
    public String getSearchHint() {
        return LocalizationManager.getInstance().translateString("GT_NOTEBOOK_SEARCH_HINT");
    }

    @Override
    public String getSearchText() {
        // Reads the shared static search text, so the last query survives the fragment being
        // rebuilt.
        return NotebookFilterManager.getSearchText();
    }

    @Override
    public DeskBaseFragment createUi() {
        return DeskNotebookFragment.newInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text must be stored before the event is posted, because the fragment's handler reads
        // it back through NotebookFilterManager while it rebuilds the list.
        NotebookFilterManager.setSearchText(newText);
        EventsManager.getEventBus().post(new NotebookContentUpdateEvent());

        return false;
    }

    @Override
    public boolean onCloseSearch() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(Activity activity, String query) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean hasContents() {
        return false;
    }

    @Override
    public boolean hasNotification() {
        return false;
    }
}
