package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base type for URL handlers. A true result from shouldOverrideUrlLoading means the handler
 * consumed the URL.
 */
public abstract class UrlManager {
    public abstract boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity);
}
