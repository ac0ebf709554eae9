/*
 * Describes the assignments entry of the desk: its localized title and accessibility label, icon,
 * configured top bar and the fragment it opens. Search uses the shared shelf helpers for text
 * changes and closing and the book helper for submission. The notification badge compares
 * assignment update times with the last time the user left the assignments screen.
 */
package com.talmelin.core.ui.desk.items.assignments;

import android.app.Activity;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppTopBar;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.DeskItemHelper;
import com.talmelin.core.ui.desk.items.IDeskItem;

public class DeskItemAssignments implements IDeskItem {

    public static final String ID = "GT_DESK_ITEM_ASSIGNMENT";

    @Override
    public DeskBaseFragment createUi() {
        return DeskAssignmentsFragment.newInstance();
    }

    @Override
    public String getContentDescription() {
        return LocalizationManager.getInstance().translateString("GT_DESK_BOTTOM_BAR_ASSIGNMENTS_ACCESS_LABEL");
    }

    @Override
    public int getIcon() {
        return R.drawable.bar_item_assignment;
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public String getSearchText() {
        return DeskFilterManager.getInstance().getSearchText();
    }

    @Override
    public String getTitle() {
        return LocalizationManager.getInstance().translateString(ID);
    }

    @Override
    public ConfigAppTopBar getTopBar() {
        return ConfigManager.getInstance().getConfigApp().screens.assignments.topbar;
    }

    @Override
    public boolean hasContents() {
        // True as soon as the content manager holds at least one assignment.
        return ContentManager.getInstance().getAssignments().size() > 0;
    }

    @Override
    public boolean hasNotification() {

        IDatabaseUserPreferences userPreferencesDb = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        if (userPreferencesDb == null) {
            return false;
        }

        // Reads the per-user time saved by DeskAssignmentsFragment.onUnselected; with a last view
        // at 1000 ms, an assignment updated at 1500 ms lights the badge, while one updated at 900
        // ms or with no update time does not.
        Long lastViews = userPreferencesDb.getLastViewAssignments(UsersManager.getInstance().getUserId());
        // A last view time of 0 disables the badge whatever the assignments' update times are.
        if (lastViews == 0) {
            return false;
        }

        // on vérifie si au moins un assignment a été modifié après la dernière consultation
        for (Assignment assignment : ContentManager.getInstance().getAssignments()) {
            // Returns on the first newer assignment, so the rest of the list is not scanned.
            if (assignment.getUpdatedAt() != null && assignment.getUpdatedAt() > lastViews) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Any exception while walking the config chain to the assignments screen counts as
        // disabled instead of propagating.
        try {
            return ConfigManager.getInstance().getConfigApp().screens.assignments.isEnabled();
        } catch (Exception e) {
            return false;
        }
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

    @Override
    public String getId() {
        return ID;
    }
}
