package com.talmelin.core.ui.desk;

import com.talmelin.core.managers.store.ShelfManager;

/**
 * Callback called when a refresh from the desk fragment is done.
 */
class ContentsRefreshCallback implements ShelfManager.ShelfCallback {
    final DeskActivityGeneric activity;

    ContentsRefreshCallback(DeskActivityGeneric activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.onContentsResult(false, false);
    }

    @Override
    public void onSuccess() {
        activity.onContentsResult(true, false);
    }
}
