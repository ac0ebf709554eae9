/*
 * Sends text the page wants spoken to the hosting activity's OnText2SpeechListener, together with
 * the web view it came from.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.listeners.OnText2SpeechListener;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIText2Speech extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Calling text2speech callback
        try
        {
            // Without a "text" key the JSONException skips the callback.
            String text               = params.getString ("text");
        
            // This requires a GtWebView whose activity implements the listener. A null activity
            // means the callback is skipped.
            OnText2SpeechListener listener = (OnText2SpeechListener) ((GtWebView)webView).getActivity();
            if ( listener != null )
            {
                listener.onText2Speech (webView, text);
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
        return "text2speech";
    }
}
