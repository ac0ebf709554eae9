/*
 * Reports a tap on a highlight by posting a HighlightSelectedEvent with the web view, the
 * highlight id and the note flag. Where the fields sit depends on the app config: with
 * isSchwepsyEnabled they are at the top level of params, otherwise inside a nested "highlight"
 * object. Highlights whose id is "ttsHighlight" are dropped in both branches.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.HighlightSelectedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIHighlightIsTouched extends NativeAPIMethod
{
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Send event on eventbus
        try
        {
            if ( ConfigManager.getInstance ().getConfigApp().isSchwepsyEnabled() )
            {
                // "isNote" is required, and without it the JSONException skips the event. A
                // missing "id" falls back to an empty string and is still posted.
                boolean                 isNoteHighlight     = params.getBoolean ("isNote");
                String                  id                  = params.optString("id", "");
    
                // Ignoring TTS highlights
                if      ( id.equals ("ttsHighlight") )
                    return;
                
                EventsManager.getEventBus().post ( new HighlightSelectedEvent (webView, id, isNoteHighlight) );
            }
            else
            {
                // In this branch a missing "highlight" object aborts the whole call the same way.
                JSONObject              highlight   = params.getJSONObject("highlight");
                boolean                 isNoteHighlight     = highlight.getBoolean ("isNote");
                String                  id                  = highlight.optString("id", "");
    
                // Ignoring TTS highlights
                if      ( id.equals ("ttsHighlight") )
                    return;
                
                EventsManager.getEventBus().post ( new HighlightSelectedEvent (webView, id, isNoteHighlight) );
            }
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "highlightIsTouched";
    }
}
