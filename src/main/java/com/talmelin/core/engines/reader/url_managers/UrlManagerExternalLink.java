/*
 * Opens web links in ExternalLinkActivity, passing the URL as the "link" extra. Plain http links
 * are first rewritten to https, so both schemes end up handled here. Other schemes return false.
 */
package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.ui.reader.ExternalLinkActivity;

public class UrlManagerExternalLink extends UrlManager {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        if (url.startsWith("http:")) {
            // String.replace rewrites every "http:" in the URL, not only the prefix. Because the
            // check is case-sensitive, "HTTP:" is left alone.
            url = url.replace("http:", "https:");
        }
        if (url.startsWith("https:")) {
            Log.i("UrlManager", "UrlManagerExternalLink " + url);
            Intent intent = new Intent(activity, ExternalLinkActivity.class);
            intent.putExtra("link", url);
            activity.startActivity(intent);
            return true;
        }

        return false;
    }
}
