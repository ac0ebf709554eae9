package com.talmelin.core.events.installation;

/*
 Event is used when the installation is started.
 */

public class InstallationStartEvent {

    /**
     * Immutable event carrying only the id of the installation that has started.
     */
    private final String installationId;

    /**
     *
     * @param installationId id of the starting installation
     */
    public InstallationStartEvent(String installationId) {
        this.installationId = installationId;
    }

    /**
     *
     * @return id of the installation
     */
    public String getId() {
        return installationId;
    }
}
