package com.talmelin.core.config.internal;

/**
 * Sub-section configuration
 */

public class ShelfStoreTabDesc {

    public final String label;

    public final String accessibility;

    /**
     * An empty string here is used for the unfiltered "all" tab.
     */
    public final String filter;

    /**
     * @param label The label of the tab (i18n)
     * @param accessibility The accessibility of the tab (i18n)
     * @param filter The filter expression of the tab.
     */
    public ShelfStoreTabDesc(String label, String accessibility, String filter) {
        this.label = label;
        this.accessibility = accessibility;
        this.filter = filter;
    }


}
