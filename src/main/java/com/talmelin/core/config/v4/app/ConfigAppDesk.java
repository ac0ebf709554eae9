/*
 * Desk screen settings: a bottom bar, a report switch that starts off, and template views; whether
 * the desk is enabled is derived from the desk items.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.ui.desk.items.DeskItemsManager;

public class ConfigAppDesk extends ConfigAppViewBase {

    public ConfigBottomBar bottomBar = new ConfigBottomBar();


    public final ConfigValueBoolean report = new ConfigValueBoolean("", false);

    public ConfigAppDesk() {
    }

    @Override
    public boolean isEnabled() {
        // Recomputed on every call and written back to the inherited field, so any value set from
        // configuration is overwritten. It is true only when at least one desk item is enabled.
        enabled = DeskItemsManager.getInstance().getEnabledItems().size() > 0;
        return enabled;
    }

    public ConfigAppDeskViews templates = new ConfigAppDeskViews();
}
