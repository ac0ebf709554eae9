/*
 * Integer configuration value whose label defaults to empty when omitted, with a setter that
 * stores a primitive int directly.
 */
package com.talmelin.core.config.v3.base;

/**
 * Provides a configuration field using number type
 */
public class ConfigValueNumber extends ConfigValue<Integer> {

    public ConfigValueNumber(Integer defaultValue) {
        super("", defaultValue);
    }

    public ConfigValueNumber(String label, Integer defaultValue) {
        super(label, defaultValue);
    }

    public void setValue(int pValue) {
        value = pValue;
    }
}
