/*
 * Describes the statistics entry of the desk: its localized title and accessibility label, icon,
 * configured top bar and the stats fragment it opens. It always claims to have content, never
 * shows a notification badge and takes no part in search. Every search callback returns false, and
 * start and stop do nothing.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.app.Activity;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTopBar;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.IDeskItem;

public class DeskItemStats implements IDeskItem {

    public static final String ID = "GT_DESK_ITEM_STATS";

    @Override
    public DeskBaseFragment createUi() {
        return DeskStatsFragment.newInstance();
    }

    @Override
    public String getContentDescription() {
        return LocalizationManager.getInstance().translateString("GT_DESK_BOTTOM_BAR_STATISTICS_ACCESS_LABEL");
    }

    @Override
    public int getIcon() {
        return R.drawable.bar_item_stats;
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public String getSearchText() {
        // Empty string rather than null, unlike the search hint above.
        return "";
    }

    @Override
    public String getTitle() {
        return LocalizationManager.getInstance().translateString(ID);
    }

    @Override
    public ConfigAppTopBar getTopBar() {
        return ConfigManager.getInstance().getConfigApp().screens.stats.topbar;
    }

    @Override
    public boolean hasContents() {
        // Stats are always offered, independent of what content is loaded.
        return true;
    }

    @Override
    public boolean hasNotification() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Any exception while reading the stats screen config makes the entry disabled instead of
        // propagating.
        try {
            return ConfigManager.getInstance().getConfigApp().screens.stats.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * False leaves the search events unhandled by this entry.
     */
    @Override
    public boolean onCloseSearch() {
        return false;
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(Activity activity, String query) {
        return false;
    }

    @Override
    public String getId() {
        return ID;
    }
}
