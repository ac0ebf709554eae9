/*
 * Holds one navigation setting, display_report_assignment, as a string that defaults to "never".
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueString;

public class ConfigAppNavigationHelpers {
	public final ConfigValueString display_report_assignment = new ConfigValueString("", "never");
}
