package com.talmelin.core.events.installation;

/**
 * Installation FINISHED event
 */
public class InstallationEndEvent {

    /**
     * Immutable end event. fromAssets records whether the installation was completed from the
     * assets.
     */
    private final String installationId;
    private final boolean fromAssets;

    /**
     * @param installationId id of the installation
     * @param fromAssets is the installation finished from the assets
     */
    public InstallationEndEvent(String installationId, boolean fromAssets) {
        this.installationId = installationId;
        this.fromAssets = fromAssets;
    }

    /**
     * @return id of the installation
     */
    public String getId() {
        return installationId;
    }

    /**
     * @return true is the installation is made from the assets
     */
    public boolean isFromAssets() {
        return fromAssets;
    }
}
