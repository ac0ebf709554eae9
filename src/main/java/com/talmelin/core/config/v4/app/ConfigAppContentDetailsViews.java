/*
 * Template holder whose only entry, details1, defaults to a three-tab setup.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppContentDetailsViews {
    public ConfigAppContentDetails_Default details1 = new ConfigAppContentDetails_Default();
}
