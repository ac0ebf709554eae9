/*
 * Bridge object exposed to page JavaScript. Its callNative entry point turns a URL-encoded message
 * into a method name and a params object. It dispatches them through the shared NativeAPIManager
 * along with the GtWebView this bridge was built for. Params that arrive as a non-object value are
 * wrapped under the "param" key, and a message without params is dispatched with null params.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talmelin.core.ui.reader.GtWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface
{
    
    ///
    /// Members ---------------------------------------------------------------------------------------------------------
    ///
    
    final GtWebView     webView;
    
    
    
    ///
    /// Constructors ----------------------------------------------------------------------------------------------------
    ///
    
    public WebAppInterface ( GtWebView webView )
    {
        super();
        this.webView        = webView;
    }
    
    
    
    ///
    /// Public methods --------------------------------------------------------------------------------------------------
    ///
    
    @JavascriptInterface
    public void callNative ( String message )
    {
        try
        {
            Log.d ("WebAppInterface", "callNative " + URLDecoder.decode (message, "UTF-8"));
            // The first ten characters are dropped before decoding, so the JSON must start at
            // index 10. A message shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            String json = URLDecoder.decode(message.substring(10), "UTF-8");
            JSONObject          jsonObject      = new JSONObject (json);
            String              method          = jsonObject.getString ("method");
            JSONObject          params          = null;
            
            if      ( jsonObject.has ("params") )
            {
                params                          = jsonObject.optJSONObject("params");
    
                // optJSONObject returns null when "params" is not an object, such as a bare string
                // id. That value is then stored as text under "param" for handlers like
                // gtResetExercise.
                if      ( params == null )
                {
                    params                      = new JSONObject();
                    params.put("param", jsonObject.optString ("params"));
                }
            }
            
            NativeAPIManager nativeAPIManager  = NativeAPIManager.getInstance ();
            nativeAPIManager.callMethod (webView, method, params);
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();
        }
    }
    
}
