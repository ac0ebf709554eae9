package com.talmelin.core.events.installation;

/*
  Event used when the installation is cancelled.
 */

public class InstallationCancelEvent {

    /**
     * Immutable event carrying only the id of the cancelled installation.
     */
    private final String installationId;

    /**
     *
     * @param id of the installation that is cancelled
     */
    public InstallationCancelEvent(String id) {
        this.installationId = id;
    }

    /**
     *
     * @return the id of the installation
     */
    public String getId() {
        return installationId;
    }
}
