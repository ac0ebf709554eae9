/*
 * Top-bar display settings: which title to show, how the bar appears, and a delay. Title and mode
 * can be changed here, but delay can only be read.
 */
package com.talmelin.core.config.v4.book.keys.topbarKeys;

public class Display {
    public static final String DISPLAY_TITLE_PROJECT = "project";
    public static final String DISPLAY_TITLE_PAGE = "page";
    public static final String DISPLAY_TITLE_NONE = "none";

    /**
     * Starts as the page title. setTitle stores any string given, not only the three constants.
     */
    private String title = Display.DISPLAY_TITLE_PAGE;

    /**
     * "tap", "always" or "delay"; the bar hides after delay with "delay".
     */
    private String mode = "tap";
    /**
     * Has no initial value and no setter here, so getDelay returns null on a fresh instance.
     */
    private Integer delay;

    public Integer getDelay() {
        return delay;
    }

    public String getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
