/*
 * Groups four final on/off switches for table-of-contents layouts plus one reassignable collection
 * switch; only list_expandable starts enabled.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;

import java.io.Serializable;

public class ConfigBookTocTypes implements Serializable {

	private static final long serialVersionUID = 1L;

	public final ConfigValueBoolean list = new ConfigValueBoolean("List", false);
	public final ConfigValueBoolean grid = new ConfigValueBoolean("Grid", false);
	public final ConfigValueBoolean tree = new ConfigValueBoolean("Tree", false);
	public final ConfigValueBoolean list_expandable = new ConfigValueBoolean("List expandable", true);
	/**
	 * Unlike the four fields above, this one is not final, so callers may swap in a whole new
	 * value object.
	 */
	public ConfigValueBoolean collection = new ConfigValueBoolean("Tree", false);
}
