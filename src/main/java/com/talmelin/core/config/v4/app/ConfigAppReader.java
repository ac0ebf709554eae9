/*
 * Reader screen settings: a minimum read time value of 5000, plus the top bar, sidebar, reader
 * features and templates.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueNumber;

public class ConfigAppReader extends ConfigAppViewBase {

    public final ConfigValueNumber minReadTime = new ConfigValueNumber("", 5000);

    public final ConfigAppReaderTopBar topbar = new ConfigAppReaderTopBar();

    public final ConfigAppReaderSidebar sidebar = new ConfigAppReaderSidebar();

    public final ConfigAppReaderFeatures features = new ConfigAppReaderFeatures();

    public ConfigAppReaderViews templates = new ConfigAppReaderViews();


}
