/*
 * Immutable event carrying one boolean, set at construction and exposed by hasScreenOn.
 */
package com.talmelin.core.events.app;

public class ScreenEvent {
	private final boolean screenOn;

    public ScreenEvent(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public boolean hasScreenOn() {
        return screenOn;
    }

}
