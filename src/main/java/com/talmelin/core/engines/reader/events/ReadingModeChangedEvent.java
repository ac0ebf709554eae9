/*
 * Event reporting a reading-mode change for a WebView, with reflowMode telling whether the new
 * mode is reflow.
 */
package com.talmelin.core.engines.reader.events;

import android.webkit.WebView;

public class ReadingModeChangedEvent {

    private WebView webView;
    private Boolean reflowMode;

    public ReadingModeChangedEvent(WebView webView, Boolean reflowMode) {
        this.webView = webView;
        this.reflowMode = reflowMode;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The stored Boolean is auto-unboxed here, so reflowMode must be non-null or this getter
     * throws NullPointerException.
     */
    public boolean isReflowMode() {
        return reflowMode;
    }

}
