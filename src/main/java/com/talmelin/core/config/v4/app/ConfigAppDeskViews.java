/*
 * Groups the desk screen's template settings, of which only a generic one exists.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppDeskViews {

    public ConfigAppDesk_Generic generic = new ConfigAppDesk_Generic();
}
