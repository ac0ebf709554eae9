/*
 * Shows web-page video in full screen: when the web chrome client hands over a video view, it
 * wraps it in a black, touch-swallowing container laid over the activity's decor view and hides
 * the system bars. When custom view mode ends, it removes that container, tells the web side
 * through the stored callback and restores the bars. The customView field guards a single session,
 * so only one video view can be shown at a time and a hide without a prior show does nothing. Each
 * transition flips the fullScreen flag and posts a VideoFullScreenEvent so other components can
 * react.
 */
package com.talmelin.core.ui.reader.videofullscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.talmelin.core.R;
import com.talmelin.core.managers.EventsManager;

public class VideoFullScreenManager implements IVideoFullScreen
{
    private final String TAG = VideoFullScreenManager.class.getSimpleName();
    private final Activity activity;
    /**
     * Black overlay holding the video; non-null only between an accepted show and the matching
     * hide, which removes it from the decor view.
     */
    private CoverFrameLayout customViewContainer;
    private View videoLoadingProgressView;
    /**
     * Video view supplied by the web side; it also marks a session as active and is checked at the
     * start of both show and hide.
     */
    private View customView;

    /**
     * Shared match-parent params, used both for the video inside the container and for the
     * container inside the decor view, so the video covers the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Callback from the most recently accepted show; hide calls it to tell the web side that the
     * view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private boolean fullScreen;

    public VideoFullScreenManager(Activity activity)
    {
        this.activity = activity;
    }

    private void hideSystemBars()
    {
        Window window = this.activity.getWindow();
        View view = this.activity.getWindow().getDecorView();

        // Lets the window draw behind the system bar areas, so the video is not inset where the
        // bars were.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // The controller hides the status and navigation bars; a swipe from an edge brings them
        // back only briefly, so the video stays full screen.
        WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, view);

        // Hide the system bars.
        wic.hide(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.navigationBars());

        // Configure the behavior of the hidden system bars
        wic.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    private void showSystemBars()
    {
        Window window = this.activity.getWindow();
        View view = this.activity.getWindow().getDecorView();

        // Reverses hideSystemBars: the window content is fitted inside the system bars again
        // before they are shown.
        WindowCompat.setDecorFitsSystemWindows(window, true);
        WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, view);

        // Show the system bars again.
        wic.show(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public Bitmap getDefaultVideoPoster()
    {
        // No custom poster bitmap is supplied.
        return null;
    }

    @Override
    public View getVideoLoadingProgressView()
    {
        // Inflated from video_loading_view on the first request, with no parent, and reused
        // afterwards; setVideoLoadingProgressView can replace it.
        if (videoLoadingProgressView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            videoLoadingProgressView = inflater.inflate(R.layout.video_loading_view, null);

        }
        return videoLoadingProgressView;
    }

    /**
     * Returns true if content is being displayed full screen
     * @return true if content is being displayed full screen
     */
    public boolean isFullScreen()
    {
        return fullScreen;
    }

    @Override
    public void onHideCustomView()
    {
        // Without an active session there is no container or callback to release, so a stray hide
        // returns early.
        if (customView == null)
        {
            return;
        }

        fullScreen = false;

        // Remove the custom view from its container.
        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        // Removing the container also detaches the video view; both references are then cleared so
        // the next show is accepted.
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The web side is told only after the view is detached; the bars then return, and
        // listeners see isFullScreen as false.
        customViewCallback.onCustomViewHidden();
        showSystemBars();

        EventsManager.getEventBus().post(new VideoFullScreenEvent(this));
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
        // if a view already exists then immediately terminate the new one
        if (customView != null)
        {
            // A second show while a session is active is refused at once by reporting the new view
            // as hidden, which leaves the current session untouched.
            callback.onCustomViewHidden();
            return;
        }

        fullScreen = true;
        // The event goes out before the view is attached, but fullScreen is already true, so
        // subscribers read the new state.
        EventsManager.getEventBus().post(new VideoFullScreenEvent(this));

        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        // A fresh container is built for each session; the video fills it, and it is laid over the
        // whole decor view, which is cast to FrameLayout.
        customViewContainer = new CoverFrameLayout(this.activity);
        customViewContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(customViewContainer, COVER_SCREEN_PARAMS);
        // These are stored only after attaching and mark the session as active for later show and
        // hide calls.
        customView = view;
        customViewCallback = callback;
        hideSystemBars();
    }

    /**
     * Replaces the loading view; passing null makes the next getVideoLoadingProgressView call
     * inflate the default layout again.
     */
    public void setVideoLoadingProgressView(View videoLoadingProgressView)
    {
        this.videoLoadingProgressView = videoLoadingProgressView;
    }

    /**
     * Utility class used to set a black background while full-screen video
     */
    private class CoverFrameLayout extends FrameLayout
    {
        public CoverFrameLayout(Context context)
        {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            // Consuming every touch that reaches the overlay keeps taps on the black area from
            // falling through to the views underneath.
            return true;
        }
    }
}
