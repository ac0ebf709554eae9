/*
 * Handles file: URLs in two ways. Document links with PDF or office extensions go to an external
 * viewer, in the same way as UrlManagerDocs. Any other file: URL is treated as a link inside the
 * current book: the last path segment becomes a page id and the fragment becomes an anchor, and a
 * GoToPageEvent is posted on the event bus when the book has that page.
 */
package com.talmelin.core.engines.reader.url_managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.engines.reader.events.GoToPageEvent;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.utils.StringUtils;

import java.net.URLConnection;

public class UrlManagerFile extends UrlManager {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        String urlL = url.toLowerCase();

        // Only lower-cased file: URLs with a document extension take this branch; other file: URLs
        // go to the in-book navigation below.
        if (urlL.startsWith("file:")
                && (urlL.endsWith(".pdf")
                || urlL.endsWith(".doc")
                || urlL.endsWith(".docx")
                || urlL.endsWith(".ppt")
                || urlL.endsWith(".pptx")
                || urlL.endsWith(".xls")
                || urlL.endsWith(".xlsx")
                || urlL.endsWith(".odp")
                || urlL.endsWith(".ods")
                || urlL.endsWith(".odt")
        )) {
            Log.i("UrlManager", "UrlManagerDocs " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String contentType = URLConnection.guessContentTypeFromName(url);

            // Fallback type for .odp when none can be guessed
            if (contentType == null && urlL.endsWith(".odp")) {
                contentType = "application/vnd.oasis.opendocument.presentation";
            }

            // If no type can be guessed, neither branch returns here, so the method ends with
            // false.
            if (contentType != null) {
                intent.setDataAndType(Uri.parse(url), contentType);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, StringUtils.getString("GT_ALERT_FILE_TYPE_NOT_SUPPORTED_MSG"), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        } else if (urlL.startsWith("file:")) {
            url = url.substring(url.lastIndexOf('/') + 1);

            Book book = ReaderEngine.getInstance().getBook();

            String anchor = "";
            int index = url.indexOf("#");
            // When there is a '#', the anchor is what follows it ("sec3"). The page id is then cut
            // at '?' if present, otherwise at '#', giving "ch2.html". A query without a '#' is
            // left in the id.
            if (index != -1) {
                anchor = url.substring(index + 1);
                int xindex = url.indexOf("?");
                url = url.substring(0, xindex != -1 ? xindex : index);
            }

            // Unknown page ids post nothing, but the URL is still reported as handled, so the
            // WebView never loads it.
            if (book.getPageWithId(url) != null) {
                EventsManager.getEventBus().post(new GoToPageEvent(url, anchor));
            }
            return true;
        }

        return false;
    }
}
