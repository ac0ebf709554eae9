package com.talmelin.core.events.installation;

/*
  Progress of the installation
 */

public class InstallationProgressEvent {

    /**
     * Immutable event carrying an installation id and its progress value, which is stored without
     * a range check.
     */
    private final String installationId;
    private final int progress;

    /**
     *
     * @param installationId id of the installation
     * @param progress of the current installation
     */
    public InstallationProgressEvent(String installationId, int progress) {
        this.installationId = installationId;
        this.progress = progress;
    }

    /**
     *
     * @return id of the installation
     */
    public String getId() {
        return installationId;
    }

    /**
     *
     * @return progress of the current installation
     */
    public int getProgress() {
        return progress;
    }
}
