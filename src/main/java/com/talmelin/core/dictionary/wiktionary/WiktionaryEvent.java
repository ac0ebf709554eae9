/*
 * Carries one lookup result from the background thread to the sheet: a found flag and the HTML
 * extract, empty when built with the flag alone.
 */
package com.talmelin.core.dictionary.wiktionary;

public class WiktionaryEvent {

    private final Boolean found;
    private final String content;

    public WiktionaryEvent(Boolean found) {
        this.found = found;
        this.content = "";
    }

    public String getContent() {
        return content;
    }

    public Boolean isFound() {
        return found;
    }

    public WiktionaryEvent(Boolean found, String content) {
        this.found = found;
        this.content = content;
    }
}
