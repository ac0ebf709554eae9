/*
 * Settings for the statistics screen: an avatar image name, four display flags, colour defaults
 * for background, content, cells, user inputs and text, and a plain ConfigAppTopBar rather than
 * the assignments variant.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueColor;

public class ConfigAppStats extends ConfigAppViewBase {
	public String avatarImg = "avatar_default";
	/**
	 * These flags are final boxed Booleans fixed at true, so no instance can turn them off.
	 */
	public final Boolean statTotalReadingTime = true;
	public final Boolean statAvgResults = true;
	public final Boolean statOpened = true;
	public final Boolean showMode = true;
	public final ConfigValueColor backgroundColor = new ConfigValueColor("Background", "@secondaryColor");
	public final ConfigValueColor backgroundContentColor = new ConfigValueColor("", "#FFFFFF");
	public final ConfigValueColor userInputsColor = new ConfigValueColor("User inputs", "@primaryColor");
	public final ConfigValueColor backgroundCellColor = new ConfigValueColor("", "#f3f4f6");
	public final ConfigValueColor dataTextColor = new ConfigValueColor("", "@fontDarkGrey");
	public final ConfigValueColor labelTextColor = new ConfigValueColor("", "@fontDarkGrey");
	public final ConfigAppTopBar topbar = new ConfigAppTopBar();
}
