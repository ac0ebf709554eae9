/*
 * Opens tel: links in the dialer through an ACTION_DIAL intent and reports them as handled. Other
 * URLs return false.
 */
package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

public class UrlManagerTel extends UrlManager {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        if (url.startsWith("tel:")) {
            Log.i("UrlManager", "UrlManagerTel " + url);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            // A missing dialer is only logged. True is still returned, so the WebView does not
            // attempt to load the tel: URL itself.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("UrlManager", "UrlManagerTel no dialer for " + url, e);
            }

            return true;
        }

        return false;
    }
}
