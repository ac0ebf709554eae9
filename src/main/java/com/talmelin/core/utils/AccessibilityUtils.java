/*
 * Tells whether touch exploration is on, reading the AccessibilityManager system service.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * System accessibility state.
 */
public class AccessibilityUtils {

    /**
     * True when a spoken-feedback service (touch exploration, such as TalkBack) is running. A null
     * context counts as not enabled.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both flags must be set; a missing service counts as off.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
