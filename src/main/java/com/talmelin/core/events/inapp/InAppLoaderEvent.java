package com.talmelin.core.events.inapp;

/**
 * The type In app loader event.
 */
public class InAppLoaderEvent {

    /**
     * True asks listeners to show the loader, false to hide it.
     */
    private final boolean visible;

    /**
     * Instantiates a new In app loader event.
     *
     * @param visible the visible
     */
    public InAppLoaderEvent(boolean visible) {
        this.visible = visible;
    }

    /**
     * Is visible boolean.
     *
     * @return the boolean
     */
    public boolean isVisible() {
        return visible;
    }

}
