package com.talmelin.core.events.synchronization;

import com.talmelin.core.managers.SynchronizationManager;

public class SynchroEvent {

    /**
     * The synchronization type is stored as given and may be null.
     */
    private final SynchronizationManager.SyncType syncType;

    /**
     * @param syncType Type of the synchronization
     */
    public SynchroEvent(SynchronizationManager.SyncType syncType) {
        this.syncType = syncType;
    }

    /**
     * @return the synchronization type
     */
    public SynchronizationManager.SyncType getSyncType() {
        return syncType;
    }
}
