package com.talmelin.core.events.reader;

/**
 * The cause is a plain int, so values other than 1, 2 and 3 are accepted and stored without
 * checking.
 */
public class NoteUIEvent {

    public static final int CREATE = 1;
    public static final int CREATE_FROM_HIGHLIGHT = 2;
    public static final int UPDATE = 3;

    private final int cause;

    /**
     * @param cause define the cause
     */
    public NoteUIEvent(int cause) {
        this.cause = cause;
    }

    /**
     * @return event id (or reason)
     */
    public int getCause() {
        return cause;
    }
}
