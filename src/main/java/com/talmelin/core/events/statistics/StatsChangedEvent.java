/*
 * Immutable event whose single flag tells subscribers whether a statistics load is under way.
 */
package com.talmelin.core.events.statistics;

/**
 * Posted by StatsManager when a statistics load starts (true) and when it ends (false).
 */
public class StatsChangedEvent {

    private final boolean status;

    public StatsChangedEvent(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
