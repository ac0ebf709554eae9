/*
 * Holds the table-of-contents settings: colors, a background image, a thumbnail switch, flags that
 * choose the layout type, one section per layout and per-level styles. getTocType reads the type
 * flags and returns the name of the first one set.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueString;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * container for the table of content ConfigService
 */
public class ConfigBookToc implements Serializable
{
    private static final long serialVersionUID = 1L;

    public ConfigValueBoolean allow_icon_go_to_page = new ConfigValueBoolean("allow_icon_go_to_page", false);
    public ConfigValueColor background_color = new ConfigValueColor("background_color", "#666666");
    public ConfigValueString background_image = new ConfigValueString("background_image", "");

    /**
     * These defaults are literals: text_color differs from TOC_DEFAULT_TEXT_COLOR, while
     * text_background_color equals TOC_DEFAULT_BACKGROUND_TEXT_COLOR.
     */
    public ConfigValueColor background_color_filter = new ConfigValueColor("background_color_filter", "rgba(42, 131, 156, .55)");
    public ConfigValueColor text_color = new ConfigValueColor("text_color", "#00ff88");
    public ConfigValueColor text_background_color = new ConfigValueColor("text_background_color", "#88000000");

    public ConfigValueBoolean show_thumbnails = new ConfigValueBoolean("show_thumbnails", true);
    public final ConfigBookTocTypes types = new ConfigBookTocTypes();
    /**
     * Starts empty, with one entry per TOC level.
     */
    public ArrayList<ConfigBookTocLevel> levels = new ArrayList<>();
    public ConfigBookTocGrid grid = new ConfigBookTocGrid();
    public ConfigBookTocList list = new ConfigBookTocList();
    public ConfigBookTocTree tree = new ConfigBookTocTree();
    public ConfigBookTocListExpandable list_expandable = new ConfigBookTocListExpandable();

    /**
     * get the selected TOC type
     * @return a String 'grid' | 'list' | 'tree' | 'list_expandable'
     * or empty string if not found
     */
    public String getTocType() {
        // The checks run grid, list, tree, then list_expandable, and the first true flag wins;
        // with both grid and list true the result is "grid", so order decides, not uniqueness.
        if(this.types != null) {
            if (this.types.grid.getValue()) {
                return "grid";
            } else if (this.types.list.getValue()) {
                return "list";
            } else if (this.types.tree.getValue()) {
                return "tree";
            } else if (this.types.list_expandable.getValue()) {
                return "list_expandable";
            }
        }
        // Reached when types is null or all four flags are false.
        return "";
    }
}
