/*
 * Detects the soft keyboard by comparing, on every global layout, the height of the window's
 * visible frame with the height of the activity's root view. Registration attaches one layout
 * listener to the root view of the content. That listener keeps the last state it reported and
 * calls the caller only when the state flips. Detaching goes through the returned unregistrar.
 */
package com.talmelin.core.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Reports when the soft keyboard opens or closes over an activity, by watching the visible part
 * of the activity's window on each layout.
 */
public class KeyboardVisibilityEvent {

    /**
     * The keyboard is taken as open when it hides more than this share of the root view.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    /**
     * The listener is called only on changes, starting from "closed", so the first call after
     * registration is an opening. The returned unregistrar detaches it.
     */
    public static Unregistrar registerEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        // Null arguments fail at once with a named message rather than later inside the layout
        // callback.
        if (activity == null) {
            throw new NullPointerException("Parameter:activity must not be null");
        }
        if (listener == null) {
            throw new NullPointerException("Parameter:listener must not be null");
        }

        final View activityRoot = getActivityRoot(activity);

        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The rect is reused on every layout, and wasOpened is private to this one
            // registration.
            private final Rect visibleFrame = new Rect();
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = activityRoot.getRootView().getHeight();
                int hiddenHeight = screenHeight - visibleFrame.height();
                // Example: a 2000 px root with a 1400 px visible frame hides 600 px, more than
                // 300, so the keyboard counts as open; a zero height before the first measure
                // always counts as closed.
                boolean isOpen = screenHeight > 0 && hiddenHeight > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;

                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                listener.onVisibilityChanged(isOpen);
            }
        };
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        return new SimpleUnregistrar(activity, layoutListener);
    }

    /**
     * The first child of the activity's content frame, that is the view given to setContentView.
     */
    static View getActivityRoot(Activity activity) {
        // The result is null when no content view has been set yet, which makes the registration
        // above fail when it adds its listener.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
