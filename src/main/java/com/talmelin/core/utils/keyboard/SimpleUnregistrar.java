/*
 * Removes a global layout listener from an activity's root view on request, holding both only
 * through weak references so this object does not keep them alive.
 */
package com.talmelin.core.utils.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class SimpleUnregistrar implements Unregistrar {
    private WeakReference activityRef;
    private WeakReference listenerRef;

    public SimpleUnregistrar(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activityRef = new WeakReference(activity);
        listenerRef = new WeakReference(listener);
    }

    /**
     * Does nothing if either was collected; both references are cleared afterwards, so later calls
     * are no-ops.
     */
    public void unregister() {
        Activity activity = (Activity)activityRef.get();
        ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener)listenerRef.get();
        if (activity != null && listener != null) {
            View root = KeyboardVisibilityEvent.getActivityRoot(activity);
            root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        activityRef.clear();
        listenerRef.clear();
    }
}
