/*
 * Carries no data, so listeners can tell it apart only by its type.
 */
package com.talmelin.core.events.app;

public class ConfigChangedEvent {

    public ConfigChangedEvent()
    {
    }
}
