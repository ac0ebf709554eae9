/*
 * Default settings for the book's sidebar: colors, flags, a numeric display mode, a position
 * object and per-level styles.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueNumber;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * sidebar ConfigService object
 */
public class ConfigBookSidebar implements Serializable
{

    private static final long serialVersionUID = 1L;

    public final ConfigValueColor background_color = new ConfigValueColor("background_color", "#FF2C2B2B");
    public final ConfigValueBoolean display_title = new ConfigValueBoolean("display_title", true);
    public final ConfigValueColor title_text_color = new ConfigValueColor("title_text_color", "rgba(255,255,255,1)");
    public final ConfigValueColor title_background_color = new ConfigValueColor("title_background_color", "rgba(0,0,0,0)");




    public ConfigValueBoolean side_bar_collapse_others = new ConfigValueBoolean("side_bar_collapse_others", true);
    public final ConfigValueBoolean show_thumbnails = new ConfigValueBoolean("show_thumbnails", false);
    /**
     * The mode is kept as a number; 0 matches SidebarDisplayMode.LEFT by value, 1 matches RIGHT
     * and 2 matches POPUP.
     */
    public final ConfigValueNumber display_mode = new ConfigValueNumber("display_mode", 0);
    public ConfigSideBarPosition position = new ConfigSideBarPosition();
    public final ConfigValueBoolean page_always_expanded= new ConfigValueBoolean("page_always_expanded", true);



    /**
     * Starts empty; each entry holds the styles for one sidebar level.
     */
    public final ArrayList<ConfigBookSidebarLevel> levels = new ArrayList<>();



    /**
     * Gives each mode the integer used in display_mode; for example, POPUP.getValue() returns 2.
     */
    public enum SidebarDisplayMode{
        LEFT(0),
        RIGHT(1),
        POPUP(2);

        private final int value;
        SidebarDisplayMode(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

}
