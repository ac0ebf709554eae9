/*
 * Immutable text-to-speech status event pairing one of five actions with an id string.
 */
package com.talmelin.core.engines.reader.events;

public class TtsEvent {

    public enum Action {
        ERROR,
        STARTED,
        FINISHED,

        TOKEN_STARTED,
        TOKEN_FINISHED
    }

    private final Action action;
    private final String id;

    /**
     * Without an id, the event stores an empty string, so getId never yields null from this
     * constructor.
     */
    public TtsEvent(Action action) {
        this.action = action;
        this.id = "";
    }

    public Action getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public TtsEvent(Action action, String id) {
        this.action = action;
        this.id = id;
    }

}
