/*
 * Holds the accessibility settings that ConfigAccessibilityDeserializer fills in: the ordered font
 * names, a font-size range given as min, max and step, and the list of contrast themes. Fields
 * stay null until their setters run.
 */
package com.talmelin.core.config.accessibility;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigAccessibility {

    private ArrayList<ConfigAccessibilityContrast> mContrasts;

    private ArrayList<String> mFontNames;

    /**
     * Untyped map that the deserializer in this package never sets, so it stays null unless
     * another caller sets it.
     */
    private HashMap mFontSize;

    private Integer mFontSizeMax;

    private Integer mFontSizeMin;

    private Integer mFontSizeStep;

    public ArrayList<ConfigAccessibilityContrast> getContrasts() { return mContrasts; }
    public ArrayList<String> getFontNames() { return mFontNames; }
    public HashMap getFontSize() { return mFontSize; }
    public Integer getFontSizeMax() { return mFontSizeMax; }
    public Integer getFontSizeMin() { return mFontSizeMin; }
    public Integer getFontSizeStep() { return mFontSizeStep; }

    public void setContrasts(ArrayList<ConfigAccessibilityContrast> contrasts) { mContrasts = contrasts; }
    public void setFontNames(ArrayList<String> fontNames) { mFontNames = fontNames; }
    public void setFontSize(HashMap fontSize) { mFontSize = fontSize; }
    public void setFontSizeMax(Integer fontSizeMax) { mFontSizeMax = fontSizeMax; }
    public void setFontSizeMin(Integer fontSizeMin) { mFontSizeMin = fontSizeMin; }
    public void setFontSizeStep(Integer fontSizeStep) { mFontSizeStep = fontSizeStep; }

}
