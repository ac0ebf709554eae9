/*
 * Handles "openImage" by passing an image link, title and legend from the page to the hosting
 * activity's OnOpenImageListener.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.listeners.OnOpenImageListener;
import com.talmelin.core.ui.reader.GtWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIOpenImage extends NativeAPIMethod
{
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        // Calling open image callback
        try
        {
            // All three keys are required; if any one is missing, the JSONException skips the
            // callback.
            String link               = params.getString ("link");
            String title              = params.getString ("title");
            String legend             = params.getString ("legend");
            
            // The web view must be a GtWebView whose activity implements OnOpenImageListener. A
            // null activity just skips the call.
            OnOpenImageListener listener  = (OnOpenImageListener) ((GtWebView)webView).getActivity ();
            if ( listener != null )
            {
                listener.onOpenImage (link, title, legend);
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
        return "openImage";
    }
}
