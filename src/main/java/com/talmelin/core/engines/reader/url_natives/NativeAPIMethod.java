/*
 * Contract for one JavaScript-callable native action: getMethodName gives the lookup key and
 * callMethod does the work.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import org.json.JSONObject;

public abstract class NativeAPIMethod
{
    public abstract void callMethod ( WebView webView, JSONObject params );
    public abstract String getMethodName ();
}
