/*
 * Registration templates, of which only a generic one exists.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppRegisterViews {
    public final ConfigAppRegister_Generic generic = new ConfigAppRegister_Generic();
}
