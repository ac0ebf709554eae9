/*
 * Reader sidebar settings: manual closure is on and the header is shown by default, while the
 * selected and unselected icon names stay null unless configured.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;

public class ConfigAppReaderSidebar {

    public ConfigAppReaderSidebar() {

        manualClosure = true;
        display_header = new ConfigValueBoolean("display_header", true);
    }

    public Boolean manualClosure;
    public String selectedIcon;
    public String unselectedIcon;

    public final ConfigValueBoolean display_header;
}
