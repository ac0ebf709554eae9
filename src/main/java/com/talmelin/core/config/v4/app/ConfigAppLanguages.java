/*
 * Languages screen settings, enabled in the constructor, with a generic template.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppLanguages extends ConfigAppViewBase {

    public ConfigAppLanguages() {
        enabled = true; // always true !
    }

    public ConfigAppLanguagesViews templates = new ConfigAppLanguagesViews();
}
