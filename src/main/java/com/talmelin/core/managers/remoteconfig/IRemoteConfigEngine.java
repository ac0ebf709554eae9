/*
 * Contract for a pluggable remote configuration backend: a fetch reporting success or failure,
 * string reads, and defaults from a resource id.
 */
package com.talmelin.core.managers.remoteconfig;

import android.app.Activity;

public interface IRemoteConfigEngine {
    void init();
    void fetch(Activity activity, IFetchResult callback);
    String getString(String paramName);
    void setDefaultValues(int resId);

    public interface IFetchResult {
        void onSucceeded(boolean isUpdated);
        void onFailed();
    }
}
