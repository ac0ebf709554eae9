/*
 * Posts a RangyInitializedEvent naming the calling web view when the page signals
 * "rangyInitialized". Params are ignored, so null params are accepted.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.ui.tts.RangyInitializedEvent;

import org.json.JSONObject;

public class NativeAPIRangyInitialized extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        EventsManager.getEventBus ().post (new RangyInitializedEvent (webView));
    }
    
    @Override
    public String getMethodName ()
    {
        return "rangyInitialized";
    }
}
