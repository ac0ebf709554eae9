package com.talmelin.core.config.v4.app;

/**
 * Holds the language view templates; only the generic template exists.
 */
public class ConfigAppLanguagesViews {

    public ConfigAppLanguages_Generic generic = new ConfigAppLanguages_Generic();
}
