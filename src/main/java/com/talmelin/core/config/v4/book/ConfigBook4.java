/*
 * Root of a version-4 book configuration, holding feature switches, navigation and top-bar
 * settings. Each part is created with its defaults, so none is null after construction.
 */
package com.talmelin.core.config.v4.book;

import com.talmelin.core.config.v4.book.keys.Features;
import com.talmelin.core.config.v4.book.keys.Navigation;
import com.talmelin.core.config.v4.book.keys.Topbar;

public class ConfigBook4 {

    /**
     * Set to 4 here and never changed by this class.
     */
    private Integer version = 4;
    private Features features = new Features();
    private Navigation navigation = new Navigation();
    private Topbar topbar = new Topbar();

    /**
     * These getters return the stored objects themselves, so changes made through them show in
     * this config.
     */
    public Features getFeatures() {
        return features;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public Topbar getTopbar() {
        return topbar;
    }

    public Integer getVersion() {
        return version;
    }
}
