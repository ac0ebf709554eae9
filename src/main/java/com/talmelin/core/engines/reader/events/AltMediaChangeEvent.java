/*
 * Immutable event carrying one flag that says whether alternative media is switched on.
 */
package com.talmelin.core.engines.reader.events;

public class AltMediaChangeEvent {

    private final boolean altMediaEnabled;

    public AltMediaChangeEvent(boolean isAltMediaEnabled) {
        this.altMediaEnabled = isAltMediaEnabled;
    }

    public boolean isAltMediaEnabled() {
        return altMediaEnabled;
    }

}
