/*
 * Web view client for reader pages that routes link taps, times page loads, tracks a network-error
 * flag and drives the GtWebView's loading state. Both shouldOverrideUrlLoading variants go through
 * handleUri. On page start, a "load_page" trace keyed by the page id begins, the view is hidden,
 * swiping is locked and the error flag is cleared. On page finish, the GtWebView is notified and
 * the trace stops. A failed .html request sets the flag, which hasAlertNetwork reports.
 */
package com.talmelin.core.ui.reader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.exceptions.UrlException;
import com.talmelin.core.managers.ReaderActionModeManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.performance.PerformanceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GtWebViewClient extends WebViewClient {

    private final GtWebView webView;
    private boolean alertNetwork;

    private long loadStartTime;

    public GtWebViewClient(GtWebView webView) {
        this.webView = webView;
    }

    /**
     * Decodes %xx escapes and turns '+' into a space, so "a%20b+c" becomes "a b c". An encoding
     * failure is rethrown as UrlException.
     */
    private static String decodeUrl(String url) throws UrlException {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UrlException("The given url : \"" + url + "\" is badly encoded.", e);
        }
    }

    public boolean handleUri(WebView view, Uri uri) {
        // Any text-selection action mode is closed before a link is followed.
        ReaderActionModeManager.getInstance().finishActionMode();

        Log.i("GtWebViewClient", "uri " + uri);
        String decodedUrl;
        try {
            decodedUrl = decodeUrl(uri.toString());
            String lowerCaseUrl = decodedUrl.toLowerCase();
            if (lowerCaseUrl.contains("external_opening=true") &&
                    (lowerCaseUrl.startsWith("http:") ||
                            lowerCaseUrl.startsWith("https:"))) {
                // The intent carries the original URI, not the decoded string.
                Intent externalLink = new Intent(Intent.ACTION_VIEW, uri);
                webView.getActivity().startActivity(externalLink);
                return true;
            } else if (ReaderEngine.getInstance().shouldOverrideUrlLoading(view, decodedUrl, webView.getActivity())) {
                return true;
            }
        } catch (UrlException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasAlertNetwork() {
        Log.d("OFFLINE", "hasAlertNetwork " + this + " : " + alertNetwork);
        return alertNetwork;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        Log.d("GtWebViewClient", "onPageFinished " + url);
        Log.d("GtWebViewClient", "WebView Loading Time = " +(System.currentTimeMillis() - loadStartTime));
        // The GtWebView is notified before the trace stops, so its work counts toward the measured
        // load.
        webView.onPageFinished(url);
        PerformanceManager.getEngine().stopTrace("load_page", webView.getPageId());
        Log.d("GtWebViewClient", "WebView Loading Time = " +(System.currentTimeMillis() - loadStartTime));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        PerformanceManager.getEngine().startTrace("load_page", webView.getPageId());
        Book book = ReaderEngine.getInstance().getBook();
        if(book != null) {
            // The bookId attribute is added only when a book is loaded.
            PerformanceManager.getEngine().addAttribute("load_page", webView.getPageId(),"bookId", ReaderEngine.getInstance().getBook().getProjectId());
        }
        PerformanceManager.getEngine().addAttribute("load_page", webView.getPageId(),"pageId", webView.getPageId());
        // Marks the start time for the elapsed times logged in onPageFinished.
        loadStartTime = System.currentTimeMillis() ;
        Log.d("GtWebViewClient", "onPageStarted " + url);

        // -- Before loading we lock to swipe
        webView.setState(GtWebView.LoadingState.Loading);
        // The page stays invisible while it loads, and swiping is locked until the GtWebView's own
        // handling changes it.
        webView.setVisibility(View.INVISIBLE);

        webView.lockSwipe(true);

        // Cleared at each page start, so the flag reflects only the current load.
        alertNetwork = false;

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only failed .html requests set the flag; errors on other resources such as images do
        // not.
        if (request.getUrl().toString().endsWith(".html")) {
            alertNetwork = true;
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Stores the new zoom scale on the GtWebView.
        webView.setScale(newScale);
        Log.d("GtWebViewClient", "Scale changed oldScale=" + oldScale + " newScale" + newScale);
    }

    public void resetAlertNetwork() {
        Log.d("OFFLINE", "resetAlertNetwork " + this);
        alertNetwork = false;
    }

    /**
     * The string and request overloads both funnel into handleUri.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUri(view, Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUri(view, request.getUrl());
    }
}
