/*
 * Routes native calls coming from page JavaScript to handlers by name. One static instance is
 * built when the class loads, and its constructor registers one object of each handler type, keyed
 * by the name that handler reports from getMethodName. callMethod looks the name up and passes the
 * web view and params to the matching handler, or logs an error when none matches.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeAPIManager
{
    ///
    /// Members ---------------------------------------------------------------------------------------------------------
    ///
    
    private final HashMap methods = new HashMap ();
    private static final NativeAPIManager instance = new NativeAPIManager();
    
    
    
    ///
    /// Constructors ----------------------------------------------------------------------------------------------------
    ///

    public NativeAPIManager ()
    {
        registerMethod (new NativeAPIHighlightIsTouched());
        registerMethod (new NativeAPIReady());
        registerMethod (new NativeAPISaveExercise());
        registerMethod (new NativeAPIResetExercise());
        registerMethod (new NativeAPIGoToPage());
        registerMethod (new NativeAPIOpenImage());
        registerMethod (new NativeAPIText2Speech());
        registerMethod (new NativeAPIPdfDidZoom());
        registerMethod (new NativeAPISelectedTextChanged());
        registerMethod (new NativeAPITouchTable());
        registerMethod (new NativeAPIRangyInitialized());
        registerMethod (new NativeAPIToggleTopBar());
        registerMethod (new NativeAPIReadingModeChanged());
    }
    
    
    
    ///
    /// Public methods --------------------------------------------------------------------------------------------------
    ///
    
    public static NativeAPIManager getInstance ()
    {
        return instance;
    }
    
    private void registerMethod ( NativeAPIMethod method )
    {
        // Two handlers reporting the same name collide, and the later registration replaces the
        // earlier one.
        methods.put (method.getMethodName(), method);
    }
    
    public void callMethod ( WebView webView, String name, JSONObject params )
    {
        if      ( methods.containsKey (name) )
        {
            NativeAPIMethod method = (NativeAPIMethod) methods.get (name);
            method.callMethod (webView, params);
        }
        else
        {
            // An unknown name is only logged; nothing is thrown back to the page.
            Log.e ("NativeAPIManager", "Native method " + name + " not found !");
        }
    }
}
