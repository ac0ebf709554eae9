package com.talmelin.core.ui.reader.videofullscreen;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Interface for manipulating video full screen
 */
public interface IVideoFullScreen
{
    /**
     * Inform the host application that the video is switching into custom View mode
     * (eg. entering fullscreen).
     * Video is playing. Web page may want to (re)store state.
     * The client is being passed a View of the video in callback,
     * so will need to e.g. hide or remove other views.
     * Applications are responsible for (re)adding the View to the view hierarchy.
     * The View passed to this callback must be same at each
     * call to this callback.
     * The container view must contain the video view.
     * This must be called before video will play.
     * @param view Must not be null
     * @param callback Must not be null
     * Player will stop if application's callback is not called.
     */
    void onShowCustomView(final View view, WebChromeClient.CustomViewCallback callback);

    /**
     * Inform the host application that the video is leaving custom view mode (eg.
     * leaving fullscreen).
     * Video will be stopping/stopped.
     */
    void onHideCustomView();

    /**
     * To provide a default/placeholder for the video
     * poster.
     * Webkit requires that we supply a view.
     * Applications must supply a default video poster
     * image which may be displayed much of the time.
     * This is displayed as a placeholder for videos.
     * @return a default video poster
     */
    Bitmap getDefaultVideoPoster();
    /**
     * Informs the host application what we should display
     * while a video is loading
     */
    View getVideoLoadingProgressView();
}
