/*
 * Wraps the splash screen's generic template settings in a single field.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppSplashscreenViews {
    public ConfigAppSplashscreen_Generic generic = new ConfigAppSplashscreen_Generic();
}
