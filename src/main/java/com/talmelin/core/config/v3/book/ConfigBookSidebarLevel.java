/*
 * Holds the colors and the uppercase flag for one sidebar level; ConfigBookSidebar keeps these in
 * its levels list.
 */
package com.talmelin.core.config.v3.book;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.config.v3.base.ConfigValueColor;

import java.io.Serializable;

/*
  Config values for an indexed sidebar level
 */
public class ConfigBookSidebarLevel implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The defaults mix eight-digit hex and rgba strings; the background default equals
     * ConfigBookSidebar's background_color.
     */
    public final ConfigValueColor text_color = new ConfigValueColor("Sidebar text color", "#FF9B9B9B");
    public final ConfigValueColor background_color = new ConfigValueColor("Sidebar background color", "#FF2C2B2B");
    public final ConfigValueColor selection_color = new ConfigValueColor("Sidebar cell selection color", "#FF373737");
    public final ConfigValueColor selected_text_color = new ConfigValueColor("Sidebar selected color", "#FFFFFFFF");
    public  ConfigValueColor underline_color = new ConfigValueColor("Sidebar underline color", "rgba(55,55,55,1)");
    public ConfigValueBoolean uppercase = new ConfigValueBoolean("uppercase", false);

}
