/*
 * Forwards a text selection from the page as a SelectedTextEvent. The event pairs the selected
 * text, an equation flag and the selection geometry with the page id of the GtWebView that raised
 * it.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.SelectedTextEvent;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPISelectedTextChanged extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Send event on eventbus
        try
        {
            // All eight keys are required. One missing key throws JSONException, so the event is
            // dropped rather than posted with partial geometry.
            boolean                         isEquation              = params.getBoolean("isEquation");
            String                              selectedText        = params.getString ("selection");
            Double                              xOffset             = params.getDouble ("xOffset");
            Double                              yOffset             = params.getDouble ("yOffset");
            Double                              x                   = params.getDouble ("x");
            Double                              y                   = params.getDouble ("y");
            Double                              width               = params.getDouble ("width");
            Double                              height              = params.getDouble ("height");
            String                              pageId          = ((GtWebView)webView).getPageId();
            
            // The constructor takes the box (x, y, width, height) before the offsets, in a
            // different order from the reads above. Keep the arguments matched by name when
            // editing.
            EventsManager.getEventBus().post (new SelectedTextEvent (selectedText, pageId, isEquation, x, y, width, height, xOffset, yOffset));
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "selectedTextChanged";
    }
}
