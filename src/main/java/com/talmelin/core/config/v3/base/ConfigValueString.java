package com.talmelin.core.config.v3.base;

/**
 * Provides a configuration field using String type
 */
public class ConfigValueString extends ConfigValue<String> {

    /**
     * The deserializer passes "" rather than null when the JSON value is null.
     */
    public ConfigValueString(String label, String defaultValue) {
        super(label, defaultValue);
    }
}
