/*
 * Content details view settings with a template holder that defaults to a details1 entry.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppContentDetails extends ConfigAppViewBase {
    ConfigAppContentDetailsViews templates = new ConfigAppContentDetailsViews();
}
