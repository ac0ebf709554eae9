/*
 * Settings for the assignments screen: its view templates, a top bar with an assignments-specific
 * menu, filters, several colour defaults and two preset sorters. Field initializers run top to
 * bottom, so every field above exists before initSorters is called.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppAssignments extends ConfigAppViewBase {
    public final ConfigAppAssignmentsViews templates = new ConfigAppAssignmentsViews();
    /**
     * Declared as the base top-bar type but built as ConfigAppAssignmentsTopBar, so its menu
     * starts with the search action.
     */
    public final ConfigAppTopBar topbar = new ConfigAppAssignmentsTopBar();

    public ConfigFilters filters = new ConfigFilters();

    public final ConfigValueColor statusBandColor = new ConfigValueColor("Status band", "@secondaryColor");
    public final ConfigValueColor downloadProgressBackColor = new ConfigValueColor("", "@primaryColor");
    public final ConfigValueColor downloadProgressBarBackColor = new ConfigValueColor("", "@primaryColor");
    public final ConfigValueColor downloadProgressBarColor = new ConfigValueColor("", "@secondaryColor");

    public final ConfigValueColor progressBarColor = new ConfigValueColor("", "@secondaryColor");
    public final ConfigValueColor progressBarFinishColor = new ConfigValueColor("", "@secondaryColor");

    public ConfigSorters sorters = initSorters();

    /**
     * Sets the sorters field itself and returns that same object, so the declaration stores it
     * again; due date ascending is added first with true, start date descending second with false.
     */
    private ConfigSorters initSorters() {
        sorters = new ConfigSorters();
        sorters.addSorter(new ConfigSorter("GT_SORT_DUE_DATE", "due_date", "asc"), true);
        sorters.addSorter(new ConfigSorter("GT_SORT_ASSIGNMENT_DATE", "start_date", "desc"), false);
        return sorters;
    }
}
