package com.talmelin.core.events.inapp;

/**
 * The type Purchase validation event.
 */
public class PurchaseValidationEvent {

    /**
     * Begin is posted before a purchase validation request and End once it answers, whether it
     * fails or succeeds.
     */
    private final State state;

    /**
     * Instantiates a new Purchase validation event.
     *
     * @param state the state
     */
    public PurchaseValidationEvent(State state) {
        this.state = state;
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public State getState() {
        return state;
    }

    /**
     * State
     */
    public enum State {
        /**
         * Begin state
         */
        Begin,
        /**
         * End state
         */
        End
    }
}
