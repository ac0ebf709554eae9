/*
 * Holds the on/off feature switches for a book; each is a ConfigValueBoolean with a display label
 * and a default. ConfigBook.applyV4Settings later overwrites five of them through setValue.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;

import java.io.Serializable;

/**
 * functionnalities for FEATURES section
 */
public class ConfigBookFunctionalities implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ConfigValueBoolean toc_sidebar = new ConfigValueBoolean("Table of content sidebar", true);
    /**
     * These five are final and set in the constructor, all defaulting to true; they are the flags
     * that applyV4Settings fills from the v4 features section.
     */
    public final ConfigValueBoolean bookmarks;
    public final ConfigValueBoolean highlight;
    public final ConfigValueBoolean search;
    public final ConfigValueBoolean notes;
    public final ConfigValueBoolean accessibility;

    public ConfigValueBoolean save_quiz_results = new ConfigValueBoolean("Save quiz results", false);
    /**
     * The only flag in this class created without a label.
     */
    public ConfigValueBoolean voice_search = new ConfigValueBoolean(false);
    public ConfigValueBoolean dictionary = new ConfigValueBoolean("Dictionary", false);
    public ConfigValueBoolean record = new ConfigValueBoolean("Record", false);
    public ConfigValueBoolean navigation_helpers_sides = new ConfigValueBoolean("Navigation Helpers sides", false);
    public ConfigValueBoolean navigation_helpers_bottom = new ConfigValueBoolean("Navigation Helpers bottom", true);
    public ConfigValueBoolean navigationHelpers = new ConfigValueBoolean("Navigation Helpers", false);
    public ConfigValueBoolean intro_page = new ConfigValueBoolean("Intro Page", false);
    public ConfigValueBoolean user_inputs = new ConfigValueBoolean("User inputs", true);

    public ConfigBookFunctionalities()
    {

        bookmarks = new ConfigValueBoolean("Bookmarks", true);
        highlight = new ConfigValueBoolean("Highlights", true);
        search = new ConfigValueBoolean("Search", true);
        notes = new ConfigValueBoolean("Notes", true);
        accessibility = new ConfigValueBoolean("Accessibility", true);
    }
}
