/*
 * Holds the look of one table-of-contents level: whether it can expand, taken from a shared
 * constant, plus its text and background colours.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueColor;

import java.io.Serializable;

public class ConfigBookTocLevel implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean expandable = ConfJsonDefaultConst.TOC_DEFAULT_EXPANDABLE;

	public ConfigValueColor text_color = new ConfigValueColor("text_color", "#FFFFFF");
	public ConfigValueColor background_color = new ConfigValueColor("background_color", "#000000");

}
