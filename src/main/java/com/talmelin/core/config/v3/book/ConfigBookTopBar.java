/*
 * Serializable settings for a book's top bar: background colour, logo and title display, the title
 * text, a timeout of 5000 in unstated units, and several behaviour flags. Each setting wraps its
 * default in a value object built from a label and a string, boolean or number. Final fields keep
 * the same value object for the life of the instance, while the non-final ones can be replaced
 * whole.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueNumber;
import com.talmelin.core.config.v3.base.ConfigValueString;

import java.io.Serializable;

public class ConfigBookTopBar implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The default is an rgba string with alpha 1, not a hex code like the other colour defaults in
	 * this package.
	 */
	public ConfigValueColor background_color = new ConfigValueColor("background_color", "rgba(255, 255, 255, 1.)");
	public ConfigValueBoolean display_logo = new ConfigValueBoolean("display_logo", Boolean.TRUE);
	public ConfigValueBoolean display_title = new ConfigValueBoolean("display_title", Boolean.FALSE);
	public final ConfigValueString title = new ConfigValueString("title", "project");
	public final ConfigValueNumber timeout = new ConfigValueNumber("timeout", 5000);
	public final ConfigValueBoolean toggable = new ConfigValueBoolean("toggable", Boolean.FALSE);
	public final ConfigValueBoolean above = new ConfigValueBoolean("above", Boolean.TRUE);
	public final ConfigValueBoolean enable = new ConfigValueBoolean("Top bar enabled (app only)", Boolean.TRUE);
	public ConfigValueBoolean enable_double_tap = new ConfigValueBoolean("Enable double tap (app only)", Boolean.FALSE);
	public ConfigValueBoolean always_displayed = new ConfigValueBoolean("always_displayed", Boolean.TRUE);
	public ConfigValueBoolean back_to_first_page_firstly = new ConfigValueBoolean("Go to first before back", Boolean.FALSE);

}
