/*
 * Classifies a tap on the page by its horizontal position and posts the result as an
 * OnTapWebViewEvent. Taps near the left edge become PreviousPage, taps near the right edge become
 * NextPage, and anything else becomes ToggleTopBar.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.OnTapWebViewEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAPIToggleTopBar extends NativeAPIMethod
{
    
    /**
     * The field is static, so the 500 ms throttle is shared by every instance and every web view.
     */
    static long lastToggleTime = 0;
    
    
    @Override
    public void callMethod ( WebView webView, JSONObject params )
    {
        try
        {
            Log.d("NativeAPIToggleTopBar", "params " + params.toString());
            // we ignored unwanted clicks if the call is too soon
            if(System.currentTimeMillis() - lastToggleTime < 500D){
                return;
            }else{
                // The timestamp is recorded before "px" is parsed, so even a call that later fails
                // on a missing key starts a new 500 ms window.
                lastToggleTime = System.currentTimeMillis();
            }
    
            // Now we check width percentage compared to  config next/previous page
            Double px = params.getDouble("px");
            
            OnTapWebViewEvent.Action action = OnTapWebViewEvent.Action.ToggleTopBar;
            
            // px is compared against fractions between 0 and 1. With pageChangeAreaSize 20, px 0.1
            // < 0.2 gives PreviousPage, px 0.9 > 0.8 gives NextPage, and px 0.5 toggles the bar.
            if (px < (ConfigManager.getInstance().getInternalConfig().pageChangeAreaSize / 100.f)){
                action = OnTapWebViewEvent.Action.PreviousPage;
            }else if(px > (1 - ConfigManager.getInstance().getInternalConfig().pageChangeAreaSize / 100.f)){
                action = OnTapWebViewEvent.Action.NextPage;
            }
    
            EventsManager.getEventBus().post(new OnTapWebViewEvent(webView, action));
    
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public String getMethodName ()
    {
        return "toggleTopBar";
    }
}
