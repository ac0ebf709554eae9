/*
 * Holds the generic shelf template settings in one field that is never reassigned.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppShelfViews {

    public final ConfigAppShelf_Generic generic = new ConfigAppShelf_Generic();

}
