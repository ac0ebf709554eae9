/*
 * Keeps themes by name together with the selected name; a new instance holds only a default theme,
 * which is selected.
 */
package com.talmelin.core.config.v4.app;

import java.util.HashMap;

public class ConfigAppThemes {

	public final HashMap<String, ConfigAppTheme> themes;
	public String current = "default";

	public ConfigAppThemes() {
		this.themes = createDefaultThemes();
	}

	private HashMap createDefaultThemes() {
		HashMap<String, ConfigAppTheme> map = new HashMap<String, ConfigAppTheme>();
		map.put("default", new ConfigAppTheme());
		return map;
	}

	public ConfigAppTheme getTheme() {
		// HashMap.get returns null when current names no stored theme.
		return this.themes.get( this.current );
	}

}
