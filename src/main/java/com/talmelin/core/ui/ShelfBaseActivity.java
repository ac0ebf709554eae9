/*
 * Base for shelf screens. It builds the top-bar menu from config entries, skipping those whose
 * feature is off, and numbers added items from 1. Two maps track the result: numeric menu id to
 * config entry, and config id to MenuItem. Back asks for confirmation before closing, and
 * subclasses must handle four event types.
 */
package com.talmelin.core.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import com.talmelin.core.config.v4.app.ConfigAppTopBarMenuItem;
import com.talmelin.core.events.app.ConnectivityEvent;
import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.ShelfContentChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ShelfBaseActivity extends BaseActivity {

    /**
     * Ids rise only for items actually added. For [filter (disabled), language, support], language
     * gets 1 and support gets 2.
     */
    protected final HashMap<Integer, ConfigAppTopBarMenuItem> mMenuIds = new HashMap<>();
    /**
     * If two entries share a config id, the later MenuItem replaces the earlier one here, while
     * both stay in mMenuIds.
     */
    protected final HashMap<String, MenuItem> mMenuItemById = new HashMap<>();

    protected void createMenuFromConfig(final Menu menu, final ArrayList<ConfigAppTopBarMenuItem> list) {
        // Both maps are cleared so a rebuilt menu leaves no ids from an earlier build.
        mMenuIds.clear();
        mMenuItemById.clear();

        int id = 1;
        MenuItem add;
        for (ConfigAppTopBarMenuItem i : list) {
            if (i.id.equals("action_filter") && !ConfigManager.getInstance().getConfigApp().screens.filters.isEnabled()) {
                continue;
            }
            if (i.id.equals("action_language") && !LocalizationManager.getInstance().isTranslationEnabled()) {
                continue;
            }
            if (i.id.equals("action_support") && ConfigManager.getInstance().getConfigApp().getContact().isEmpty()) {
                continue;
            }
            // The title is looked up before the terms entry's own check. A skipped terms entry
            // wastes this lookup but changes nothing.
            String title = StringUtils.capitalizeFirstLetter(LocalizationManager.getInstance().getString(i.title));
            if (i.id.equals("action_terms_and_conditions")) {
                if(ConfigManager.getInstance().getConfigApp().getTermsAndConditions() == null) {
                    continue;
                }
                // Both substring calls need a title of at least one character; an empty title
                // throws StringIndexOutOfBoundsException.
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            }
            if (i.id.equals("action_privacy_policy")) {
                if(ConfigManager.getInstance().getConfigApp().getPrivacyPolicy().isEmpty()) {
                    continue;
                }
            }

            add = menu.add(Menu.NONE, id, Menu.NONE, title);
            // MenuItem.setContentDescription exists only from API 26, hence the version check.
            // Blank descriptions are skipped.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !StringUtils.isBlank(i.contentDescription)) {
                add.setContentDescription(LocalizationManager.getInstance().getString(i.contentDescription));
            }

            if (i.icon != null) {
                // The drawable is looked up by name in this package. A result of 0 means not
                // found, so the item simply has no icon.
                int resource = getResources().getIdentifier(i.icon, "drawable", getPackageName());
                if (resource != 0) {
                    add.setIcon(resource);
                }
            }
            String showAsAction = i.showAsAction;
            // showAsAction must not be null, since switching on a null String throws
            // NullPointerException. Any other value leaves the item's default flags.
            switch (showAsAction) {
                case "ifRoom":
                    add.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    break;
                case "always":
                    add.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    break;
                case "never":
                    add.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                    break;
            }

            mMenuIds.put(id, i);
            mMenuItemById.put(i.id, add);

            id++;
        }
    }

    /**
     * Returns null for config ids that were skipped or never listed.
     */
    protected MenuItem getMenuItemById(String id) {
        return mMenuItemById.get(id);
    }

    @Override
    public void onBackPressed() {
        // Only the positive answer finishes the activity; any other answer keeps the shelf open.
        AskDialog.askYesNo(this, null, StringUtils.getString("GT_ALERT_CONFIRM_DESK_EXIT_MSG"), (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finish();
            }
        });
    }

    public abstract void onEvent(ShelfContentChangedEvent event);

    public abstract void onEvent(FilterChangedEvent event);

    public abstract void onEvent(ConnectivityEvent event);

    public abstract void onEvent(ScreenEvent event);
}
