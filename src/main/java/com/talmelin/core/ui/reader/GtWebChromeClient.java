/*
 * Chrome client for a GtWebView that forwards full-screen video callbacks to an optional
 * VideoFullScreenManager and reports load progress to an optional listener. Both are set after
 * construction and may be null. The video poster and loading view fall back to the platform
 * defaults. Showing and hiding the custom view do nothing without a manager.
 */
package com.talmelin.core.ui.reader;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talmelin.core.ui.reader.videofullscreen.VideoFullScreenManager;

public class GtWebChromeClient extends WebChromeClient {
    private final GtWebView webView;
    private VideoFullScreenManager videoFullScreenManager;
    private GtWebView.LoadingProgressListener loadingProgressListener;

    public GtWebChromeClient(GtWebView webView) {
        this.webView = webView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (videoFullScreenManager != null) {
            return videoFullScreenManager.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    public VideoFullScreenManager getVideoFullScreenManager() {
        return videoFullScreenManager;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (videoFullScreenManager != null) {
            return videoFullScreenManager.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        // Without a manager, the hide request is ignored.
        if (videoFullScreenManager != null) {
            videoFullScreenManager.onHideCustomView();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (loadingProgressListener != null) {
            loadingProgressListener.onProgress(newProgress);
        }
        Log.d("GtWebChromeClient", view.toString() + " Loading " + newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Log.i("GTWebChromeClient", "onShowCustomView");
        if (videoFullScreenManager != null) {
            videoFullScreenManager.onShowCustomView(view, callback);
        }
    }

    public void setLoadingProgressListener(GtWebView.LoadingProgressListener loadingProgressListener) {
        this.loadingProgressListener = loadingProgressListener;
    }

    public void setVideoFullScreenManager(VideoFullScreenManager videoFullScreenManager) {
        this.videoFullScreenManager = videoFullScreenManager;
    }



}
