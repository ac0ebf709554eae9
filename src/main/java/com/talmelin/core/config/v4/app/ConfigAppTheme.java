/*
 * Holds one color theme: labeled color values with rgba or hex defaults, bottom bar item names, a
 * five-color highlight list, search colors and three font file names. fourthColor and thirdColor
 * have no default and stay null unless set. getValueForKey reads any field by name through
 * reflection. It starts at the runtime class and walks up its superclasses, so it finds fields
 * that subclasses declare as well as these.
 */
package com.talmelin.core.config.v4.app;

import com.google.gson.JsonArray;
import com.talmelin.core.config.v3.base.ConfigValueColor;
import com.talmelin.core.config.v3.base.ConfigValueColorList;
import com.talmelin.core.config.v3.base.ConfigValueString;

import java.lang.reflect.Field;

public class ConfigAppTheme {

    public ConfigValueColor fourthColor;
    public ConfigValueColor thirdColor;

    public String label = "default";

    public final  ConfigValueColor primaryColor =new ConfigValueColor("Primary Color", "rgba(16,129,127,1)");
    public final  ConfigValueColor primaryBackColor = new ConfigValueColor("Primary Back Color", "rgba(255,255,255,1)");
    public final ConfigValueColor defaultColor       = new ConfigValueColor("Default Color", "rgba(183,201,206,1)");
    public final ConfigValueColor fontDarkGrey       = new ConfigValueColor("Font dark grey", "rgba(52,73,94,1)");
    public final ConfigValueColor fontWarmGrey        = new ConfigValueColor("Font warm grey", "rgba(151,151,151,1)");

    public ConfigValueColor inverseColor				=new ConfigValueColor("Inverse Color", "rgba(52,73,94,1)");
    public ConfigValueColor dangerColor				    =new ConfigValueColor("Danger Color", "rgba(208,0,0,1)");
    public final ConfigValueColor disabledColor                =new ConfigValueColor("Disabled Color", "rgba(151,151,151,1)");
    public final ConfigValueColor secondaryColor				= new ConfigValueColor("Seondary Color", "rgba(74,144,226,1)");
    public ConfigValueColor successColor			    = new ConfigValueColor("Success Color", "rgba(46,204,113,1)");
    public ConfigValueColor infoColor					=new ConfigValueColor("Info Color", "rgba(52,152,219,1)");
    public ConfigValueColor warningColor				= new ConfigValueColor("Warning Color", "rgba(241,196,156,1)");

    /**
     * Unlike the other colors, this is a plain int with no label, assigned once in the
     * constructor.
     */
    public final int selectionColor;

    public ConfigValueString gt_desk_item_library = new ConfigValueString("barItemLibrary", "bar_item_library");
    public ConfigValueString gt_desk_item_store = new ConfigValueString("barItemStore", "bar_item_store");
    public ConfigValueString gt_desk_item_profile = new ConfigValueString("barItemProfile", "bar_item_profile");
    public ConfigValueString gt_desk_item_notification = new ConfigValueString("barItemNotification", "bar_item_notification");
    public ConfigValueString gt_desk_item_notebook = new ConfigValueString("barItemNotebook", "bar_item_notebook");


    /**
     * Built by createHighlightColors during field initialization, which runs before the
     * constructor body; the list holds five hex colors in a fixed order.
     */
    public final ConfigValueColorList highlightColors = new ConfigValueColorList("highlightColors", createHighlightColors());

    public ConfigValueColor searchHighlightColor 			    = new ConfigValueColor("Color for highlighting search", "#F2007D");

    public ConfigValueColor searchBackgroundColor 			    = new ConfigValueColor("Background color for search content cell", "rgba(26,188,156,1)");

    public ConfigValueColor searchTextColor  			        = new ConfigValueColor("Text color for search content cell", "rgba(255,255,255,1)");

    /**
     * The three font fields hold file names with an empty label, and the spaces are part of each
     * name.
     */
    public final ConfigValueString fontNormal = new ConfigValueString("", "Open Sans-Regular.ttf");
    public final ConfigValueString fontSemiBold = new ConfigValueString("", "Open Sans-Semibold.ttf");
    public final ConfigValueString fontBold = new ConfigValueString("", "Open Sans-Bold.ttf");

    public ConfigAppTheme() {
        this.selectionColor = 0xFF0288D1;
    }

    private JsonArray createHighlightColors() {
        JsonArray highlightColors = new JsonArray();
        highlightColors.add("#ffeb6b");
        highlightColors.add("#c0ed72");
        highlightColors.add("#add8ff");
        highlightColors.add("#ffb0ca");
        highlightColors.add("#d9b2ff");
        return highlightColors;
    }

    /**
     * Looks for a field named k on the runtime class and then on each superclass in turn, and
     * returns its value through an unchecked cast to the caller's type, so a mismatched T fails
     * with ClassCastException where the result is used. For example,
     * getValueForKey("primaryColor") returns the ConfigValueColor, while a name that no class in
     * the chain declares returns null.
     */
    public <T> T  getValueForKey(String k) {
        final Class clazz = this.getClass();
        Class parentClass = clazz;
        while (parentClass != null) {
            try {
                Field f = parentClass.getDeclaredField(k);
                // Lets fields that are not public, for example private ones in a subclass, be read
                // as well.
                f.setAccessible(true);
                return ( T ) f.get(this);
            } catch (NoSuchFieldException fnf) {
                parentClass = parentClass.getSuperclass();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
