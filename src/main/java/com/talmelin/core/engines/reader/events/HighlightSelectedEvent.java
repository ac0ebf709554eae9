/*
 * Immutable event that pairs a WebView with a highlight id and a flag telling whether the
 * highlight is a note. All three values are set once in the constructor and read back through
 * getters.
 */
package com.talmelin.core.engines.reader.events;

import android.webkit.WebView;

public class HighlightSelectedEvent {

    private final WebView webView;
    private final String id;
    private final boolean note;

    public HighlightSelectedEvent(WebView webView, String id, boolean note) {
        this.webView = webView;
        this.id = id;
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isNote() {
        return note;
    }

}
