/*
 * Describes one contrast theme: its name, its background and font color strings, and a label map
 * that copies the keys and string values of the JSON label object.
 */
package com.talmelin.core.config.accessibility;

import com.talmelin.core.utils.ColorUtils;

import java.util.HashMap;

public class ConfigAccessibilityContrast {

    private String mBackgroundColor;

    private String mFontColor;

    private HashMap<String, String> mLabel;

    private String mName;

    public ConfigAccessibilityContrast(String name) {
        mName = name;
    }

    public String getBackgroundColor() { return mBackgroundColor; }

    /**
     * Runs ColorUtils.parse on every call without caching the result, so how a null or malformed
     * string is handled depends on that helper.
     */
    public int getBackgroundColorInt() { return ColorUtils.parse(mBackgroundColor); }

    public String getFontColor() { return mFontColor; }
    public HashMap<String, String> getLabel() { return mLabel; }
    public String getName() { return mName; }
    public void setBackgroundColor(String backgroundColor) { mBackgroundColor = backgroundColor; }
    public void setFontColor(String fontColor) { mFontColor = fontColor; }
    public void setLabel(HashMap<String, String> label) { mLabel = label; }
    public void setName(String name) { mName = name; }

}
