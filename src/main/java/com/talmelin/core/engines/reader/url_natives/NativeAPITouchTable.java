/*
 * Posts a TouchTableEvent carrying the string from the page's "event" key. When that key is
 * missing, the JSONException is printed and nothing is posted.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.events.TouchTableEvent;
import com.talmelin.core.managers.EventsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPITouchTable extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Send event on eventbus
        try
        {
            String                              media       = params.getString ("event");
            // The web view is not passed on, so listeners cannot tell which page raised the event.
            EventsManager.getEventBus ().post ( new TouchTableEvent (media) );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "touchTable";
    }
}
