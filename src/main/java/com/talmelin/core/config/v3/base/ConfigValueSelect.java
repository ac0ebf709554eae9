package com.talmelin.core.config.v3.base;

/**
 * Provides a configuration field to handle select value
 */
public class ConfigValueSelect extends ConfigValue<String> {

    /**
     * The selected option is kept as its raw string. Numeric fields parse it elsewhere.
     */
    public ConfigValueSelect(String label, String selectedValue) {
        super(label, selectedValue);
    }
}
