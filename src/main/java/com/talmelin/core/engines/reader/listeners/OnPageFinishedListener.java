package com.talmelin.core.engines.reader.listeners;

import com.talmelin.core.ui.reader.GtWebView;

/**
 * Callback invoked with the GtWebView whose page has finished loading.
 */
public interface OnPageFinishedListener {
    void onPageFinished(GtWebView webView);
}
