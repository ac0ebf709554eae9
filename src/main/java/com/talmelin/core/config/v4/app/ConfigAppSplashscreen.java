/*
 * Splash screen view settings: the base view fields plus a holder for generic template defaults.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppSplashscreen extends ConfigAppViewBase  {
    public ConfigAppSplashscreenViews templates = new ConfigAppSplashscreenViews();

}
