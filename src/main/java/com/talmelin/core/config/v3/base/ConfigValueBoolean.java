/*
 * Boolean configuration value whose label defaults to empty when omitted, with a setter that
 * stores a primitive boolean directly.
 */
package com.talmelin.core.config.v3.base;

/**
 * Provides a configuration field using boolean type
 */
public class ConfigValueBoolean extends ConfigValue<Boolean> {

    public ConfigValueBoolean(Boolean defaultValue) {
        super("", defaultValue);
    }

    public ConfigValueBoolean(String label, Boolean defaultValue) {
        super(label, defaultValue);
    }

    public void setValue(boolean pValue) {
        value = pValue;
    }
}
