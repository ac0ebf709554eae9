/*
 * Immutable event carrying the language string passed in, returned unchanged by getCurrentLang.
 */
package com.talmelin.core.events.app;

public class LanguageChangedEvent {
    private final String currentLang;

    public LanguageChangedEvent(String newLang) {
        this.currentLang = newLang;
    }

    public String getCurrentLang() {
        return this.currentLang;
    }
}
