package com.talmelin.core.engines.reader.events;

/**
 * The type Audio player event.
 */
public class AudioPlayerEvent {
    /**
     * Only the values "hide" and "show" are recognised; any other value makes both isHidden and
     * isShown false.
     */
    private final String state;
    private final String id;

    /**
     * Instantiates a new Audio player event.
     *
     * @param state the state
     * @param id    the id
     */
    public AudioPlayerEvent(
            String state,
            String id) {
        this.state = state;
        this.id = id;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * Is hidden boolean.
     *
     * @return the boolean
     */
    public boolean isHidden() {
        // Throws a NullPointerException if the event was built with a null state.
        return this.state.equals("hide");
    }

    /**
     * Is shown boolean.
     *
     * @return the boolean
     */
    public boolean isShown() {
        return this.state.equals("show");
    }
}
