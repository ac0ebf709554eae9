/*
 * Relays a reading-mode switch from the page as a ReadingModeChangedEvent, carrying the web view
 * and whether reflow mode is now on.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.ReadingModeChangedEvent;
import com.talmelin.core.managers.EventsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIReadingModeChanged extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Send event on eventbus
        try
        {
            // "reflowMode" is required; without it the JSONException is printed and no event is
            // posted.
            boolean                 isReflowMode     = params.getBoolean ("reflowMode");
            
            EventsManager.getEventBus ().post ( new ReadingModeChangedEvent (webView, isReflowMode) );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "readingModeChanged";
    }
}
