/*
 * Turns a JavaScript "goToPage" request into a GoToPageEvent on the event bus, carrying the page
 * path and an optional anchor. The event is not posted when the request arrives within 100 ms of
 * the web view's last scroll.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.GoToPageEvent;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIGoToPage extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // A missing "path" key throws JSONException, so only the trace is printed and no event is
        // posted.
        try
        {
            // Getting page idref
            String pageIdref       = params.getString ("path");
    
            // Getting page anchor (empty if absent)
            String anchor          = "";
            if      ( params.has ("anchor") )
                anchor          = params.getString ("anchor");
            
            // Ignoring calls that come right after a scroll
            long now        = System.currentTimeMillis();
            // The cast requires the caller to pass a GtWebView.
            long lastOnScroll  = ((GtWebView)webView).getLastOnScroll();
    
            // With the last scroll at t=1000 ms, a call at t=1080 gives 80 < 100 and is dropped,
            // while a call at t=1100 is posted.
            if ( now - lastOnScroll < 100 )
            {
                return;
            }
            
            EventsManager.getEventBus ().post(new GoToPageEvent (pageIdref, anchor));
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "goToPage";
    }
}
