package com.talmelin.core.events.shelf;

/**
 * Indicates that a refresh process occurs
 */
public class RefreshDeskEvent {

    /**
     * The states follow a refresh from start, through progress, to its end.
     */
    public enum State {Started, InProgress, Ended}

    private final State state;

    /**
     * @param state of the refresh
     */
    public RefreshDeskEvent(State state) {
        this.state = state;
    }

    /**
     * @return state of the refresh (in progress, started, ended)
     */
    public State getState() {
        return state;
    }
}
