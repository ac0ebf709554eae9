/*
 * Reader top bar settings: a desc string defaulting to title, a home item and title styling.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppReaderTopBar {

    public ConfigAppReaderTopBar() {

    }

    public String desc = "title";

    public ConfigAppReaderTopBarItemHome home = new ConfigAppReaderTopBarItemHome();

    public final ConfigAppReaderTopBarItemTitle title = new ConfigAppReaderTopBarItemTitle();
}
