/*
 * Color configuration value that holds either a parsed color integer or the name of a field of the
 * current app theme, written with a leading "@". Theme references are resolved by reflection on
 * every getValue call. A contrasted color derived from the value is cached between calls.
 */
package com.talmelin.core.config.v3.base;

import android.util.Log;

import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppTheme;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.utils.ColorUtils;

import java.lang.reflect.Field;

/**
 * Provides a configuration field to handle Color object
 */
public class ConfigValueColor extends ConfigValue<Integer> {
    public ConfigValueColor(String label, String initialValue) {
        super(label);
        if (initialValue == null) {
            Log.d("Config", "Color " + label + " is NULL");
        } else if (initialValue.startsWith("@")) {
            // For "@primaryColor" the stored name is "primaryColor", which must match a public
            // ConfigValueColor field of the active theme.
            mThemeField = initialValue.substring(1);
        } else {
            value = ColorUtils.parse(initialValue);
        }
    }

    private String mThemeField;

    /**
     * Caching value to optimize performances
     */
    private Integer contrastedColor;
    /**
     * Computed from getValue once and then reused; any later getValue on a theme-referencing color
     * clears it, so the next call here recomputes it.
     */
    public int getContrastedValue() {
        if (contrastedColor == null) {
            contrastedColor = ColorUtils.getContrastedColor(getValue());
        }
        return contrastedColor;
    }

    public void setValue(String pValue) {
        if (pValue == null) {
            Log.d("Config", "Color " + label + " is NULL");
        } else {
            value = ColorUtils.parse(pValue);
        }
    }

    @Override
    public Integer getValue() {
        if (mThemeField != null) {
            ConfigApp app = ConfigManager.getInstance().getConfigApp();
            ConfigAppTheme theme = app.theme.getTheme();
            Field field;
            try {
                field = theme.getClass().getField(mThemeField);
                value = ((ConfigValueColor) field.get(theme)).getValue();
                contrastedColor = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
