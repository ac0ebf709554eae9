/*
 * Event for a tap on a WebView, carrying which of three actions should follow.
 */
package com.talmelin.core.engines.reader.events;

import android.webkit.WebView;

public class OnTapWebViewEvent {

    public enum Action {
        ToggleTopBar,
        PreviousPage,
        NextPage
    }

    private final WebView webView;
    private final Action action;

    /**
     * When no action is given, the tap defaults to toggling the top bar.
     */
    public OnTapWebViewEvent(WebView webView) {
        this.webView = webView;
        this.action = Action.ToggleTopBar;
    }

    public Action getAction() {
        return action;
    }

    public OnTapWebViewEvent(WebView webView, Action action) {
        this.webView = webView;
        this.action = action;
    }

}
