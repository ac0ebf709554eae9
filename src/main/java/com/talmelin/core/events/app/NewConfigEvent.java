/*
 * Immutable event wrapping one config string, returned as given by getConfig.
 */
package com.talmelin.core.events.app;

public class NewConfigEvent {
    private final String config;

    public NewConfigEvent(String config)
    {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}
