/*
 * Turns mailto: links into a mail compose request. The URL is parsed with android.net.MailTo, and
 * its to, cc, subject and body are passed to ApplicationUtils.mailTo. The URL is always reported
 * as handled once the prefix matches.
 */
package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.net.MailTo;
import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.utils.ApplicationUtils;

public class UrlManagerMailTo extends UrlManager {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        if (url.startsWith("mailto:")) {
            Log.i("UrlManager", "UrlManagerMailTo " + url);
            // Each one-element array holds the whole to or cc string exactly as MailTo parsed it,
            // without splitting it into separate addresses.
            String[] tos = new String[1];
            String[] ccs = new String[1];

            MailTo mt = MailTo.parse(url);
            tos[0] = mt.getTo();
            ccs[0] = mt.getCc();

            String subject = mt.getSubject();
            String body = mt.getBody();

            ApplicationUtils.mailTo(activity, tos, ccs, subject, body);

            return true;
        }

        return false;
    }
}
