/*
 * Immutable event that carries only the WebView it concerns, exposed through one getter.
 */
package com.talmelin.core.engines.reader.events;

import android.webkit.WebView;

public class PdfDidZoomEvent {

    private final WebView webView;

    public PdfDidZoomEvent(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

}
