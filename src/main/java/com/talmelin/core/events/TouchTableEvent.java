/*
 * Carries a single event string, fixed at construction and read through getEvent.
 */
package com.talmelin.core.events;

public class TouchTableEvent {
    private final String event;

    public TouchTableEvent(String event) {
       this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
