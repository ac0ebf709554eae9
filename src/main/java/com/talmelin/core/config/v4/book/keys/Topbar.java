/*
 * Top-bar settings whose only part is a display block, created with its defaults.
 */
package com.talmelin.core.config.v4.book.keys;

import com.talmelin.core.config.v4.book.keys.topbarKeys.Display;

public class Topbar {

    private Display display = new Display();

    public Display getDisplay() {
        return display;
    }
}
