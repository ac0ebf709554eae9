/*
 * Tab entry holding a label string and a metadata string.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppContentDetailsDefaultItem {
    public String label;
    public String metadata;
}
