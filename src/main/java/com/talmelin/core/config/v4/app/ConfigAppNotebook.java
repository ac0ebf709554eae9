/*
 * Notebook screen settings, whose top bar uses the notebook-specific menu defaults.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppNotebook extends ConfigAppViewBase {

    public ConfigAppNotebook() {}

    public final ConfigAppTopBar topbar = new ConfigAppNotebookTopBar();
}
