/*
 * Result handler for the maintenance screen's refresh fetch. After a successful fetch, if the
 * maintenance parameter is gone, it logs out internally and shows the "login" view. A failed fetch
 * does nothing and leaves the maintenance screen as it is.
 */
package com.talmelin.core.ui.remoteconfig;

import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.remoteconfig.IRemoteConfigEngine;
import com.talmelin.core.managers.remoteconfig.RemoteConfigManager;

class FetchCallback implements IRemoteConfigEngine.IFetchResult {
    final MaintenanceActivity view;
    FetchCallback(MaintenanceActivity view) {
        this.view = view;
    }
    @Override
    public void onSucceeded(boolean updated) {
        // The updated flag is ignored, so the maintenance check runs after every successful fetch.
        if (RemoteConfigManager.getInstance().getMaintenance() == null) {
            // Le fetch a réussi, on peut tenter à nouveau de faire un login online
            UsersManager.getInstance().internalLogout(view);
            WorkflowManager.getInstance().displayView(view, "login", true);
        }
    }

    @Override
    public void onFailed() {
    }
}
