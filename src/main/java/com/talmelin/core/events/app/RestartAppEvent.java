/*
 * Immutable event holding the Activity passed at construction, which listeners read through
 * getActivity.
 */
package com.talmelin.core.events.app;

import android.app.Activity;

public class RestartAppEvent {
    private final Activity activity;

    public RestartAppEvent(Activity activity) {
       this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }
}
