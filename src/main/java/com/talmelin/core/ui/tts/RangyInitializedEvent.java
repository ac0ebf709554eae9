/*
 * Event object that hands its subscribers the WebView it was created with, read back through
 * getWebview.
 */
package com.talmelin.core.ui.tts;

import android.webkit.WebView;

public class RangyInitializedEvent {

    private final WebView webview;

    public RangyInitializedEvent(WebView webview) {
        this.webview = webview;
    }

    public WebView getWebview() {
        return webview;
    }
}
