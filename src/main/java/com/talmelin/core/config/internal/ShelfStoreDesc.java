/*
 * Shared base for shelf and store: a final tab list that subclasses fill in, plus replaceable
 * filters.
 */
package com.talmelin.core.config.internal;

import com.talmelin.core.config.v4.app.ConfigFilters;

import java.util.ArrayList;

/**
 * Shelf | Store sub-configuration
 */

public class ShelfStoreDesc {

    public final ArrayList<ShelfStoreTabDesc> tabs = new ArrayList<>();

    public ConfigFilters filters;

}
