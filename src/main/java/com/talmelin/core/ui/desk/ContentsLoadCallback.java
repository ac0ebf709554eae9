/*
 * Forwards the outcome of a shelf contents load to the desk activity, always with the second flag
 * true, so onContentsResult also relaunches current downloads.
 */
package com.talmelin.core.ui.desk;

import android.util.Log;

import com.talmelin.core.managers.store.ShelfManager;

/**
 * Callback called when loading of the desk fragment is done.
 */
class ContentsLoadCallback implements ShelfManager.ShelfCallback {
    final DeskActivityGeneric activity;

    ContentsLoadCallback(DeskActivityGeneric activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        Log.d("SHELF", "getContents... onError");
        // False makes the activity end the refresh without checking for book updates.
        activity.onContentsResult(false, true);
    }

    @Override
    public void onSuccess() {
        Log.d("SHELF", "getContents... onSuccess");
        activity.onContentsResult(true, true);
    }
}
