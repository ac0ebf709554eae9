/*
 * Sends links to PDF and office documents, matched by file extension, to an external viewer
 * through an ACTION_VIEW intent. The URL is tested in lower case and its MIME type is guessed from
 * the name. The intent is started, and the URL reported as handled, only when a type is found. The
 * scheme is not checked, so web and file URLs with these extensions are both caught here.
 */
package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.talmelin.core.utils.StringUtils;

import java.net.URLConnection;

public class UrlManagerDocs extends UrlManager {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        // Lower-casing lets the extension checks ignore case, so "Report.PDF" matches ".pdf".
        String urlL = url.toLowerCase();
        if (urlL.endsWith(".pdf")
                || urlL.endsWith(".doc")
                || urlL.endsWith(".docx")
                || urlL.endsWith(".ppt")
                || urlL.endsWith(".pptx")
                || urlL.endsWith(".xls")
                || urlL.endsWith(".xlsx")
                || urlL.endsWith(".odp")
                || urlL.endsWith(".ods")
                || urlL.endsWith(".odt")) {
            Log.i("UrlManager", "UrlManagerDocs " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The type is guessed from the unmodified URL, and the same URL goes into the intent.
            String contentType = URLConnection.guessContentTypeFromName(url);

            // Fallback type for .odp when none can be guessed
            if (contentType == null && urlL.endsWith(".odp")) {
                contentType = "application/vnd.oasis.opendocument.presentation";
            }

            // With no known type, the method falls through and returns false, leaving the URL to
            // other handlers or the WebView.
            if (contentType != null) {
                intent.setDataAndType(Uri.parse(url), contentType);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, StringUtils.getString("GT_ALERT_FILE_TYPE_NOT_SUPPORTED_MSG"), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        }

        return false;
    }
}
