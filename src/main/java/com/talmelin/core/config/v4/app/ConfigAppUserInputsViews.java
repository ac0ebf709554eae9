/*
 * Holds the generic user inputs template settings in one final field.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppUserInputsViews {
    public final ConfigAppUserInputs_Generic generic = new ConfigAppUserInputs_Generic();
}
