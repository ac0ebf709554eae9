/*
 * Posts a PdfDidZoomEvent for the calling web view whenever the page reports a zoom. Params are
 * never read, so a call that arrives without params still works.
 */
package com.talmelin.core.engines.reader.url_natives;

import android.webkit.WebView;

import com.talmelin.core.engines.reader.events.PdfDidZoomEvent;
import com.talmelin.core.managers.EventsManager;

import org.json.JSONObject;

public class NativeAPIPdfDidZoom extends NativeAPIMethod
{
    
    @Override
    public void callMethod (WebView webview, JSONObject params )
    {
        EventsManager.getEventBus().post(new PdfDidZoomEvent(webview));
    }
    
    @Override
    public String getMethodName ()
    {
        return "pdfDidZoom";
    }
}
