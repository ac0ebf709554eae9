/*
 * Handles "ready" by calling onPageReady on the web view itself when it implements OnPageReady.
 * Any other web view is silently ignored, and params are never read.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.interfaces.OnPageReady;

import org.json.JSONObject;

public class NativeAPIReady extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        if      ( webView instanceof OnPageReady )
        {
            OnPageReady listener = (OnPageReady) webView;
            listener.onPageReady ();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "ready";
    }
}
