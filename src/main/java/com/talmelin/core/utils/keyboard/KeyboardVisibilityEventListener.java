/*
 * Callback told whether the soft keyboard is now open.
 */
package com.talmelin.core.utils.keyboard;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(Boolean isOpen);
}
