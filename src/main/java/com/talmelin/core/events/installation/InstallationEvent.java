package com.talmelin.core.events.installation;

/**
 * Main installation event. Used when making an installation
 */
public class InstallationEvent {

    /**
     * Unlike the download causes, there is no Failed, Pause or Resume cause for installations.
     */
    public enum Cause {
        /**
         * Installation started
         */
        Start,
        /**
         * installation has progressed
         */
        Progress,
        /**
         * Installation is now complete
         */
        End,
        /**
         * Installation canceled
         */
        Canceled
    }

    private final Cause cause;
    private final String installationId;
    /**
     * Only the boolean constructor can set this to true. The other constructors always leave it
     * false.
     */
    private final boolean fromAssets;
    /**
     * Only the int constructor sets a progress value. The other constructors always leave it at
     * zero.
     */
    private final int progress;

    /**
     * @param cause the cause of the install
     * @param installationId id of the installation
     */
    public InstallationEvent(Cause cause, String installationId) {
        this.cause = cause;
        this.installationId = installationId;
        this.fromAssets = false;
        this.progress = 0;
    }

    /**
     * @return cause of the installation event
     */
    public Cause getCause() {
        return cause;
    }

    /**
     * @return id of the installation
     */
    public String getId() {
        return installationId;
    }

    /**
     * @return progress of the installation
     */
    public int getProgress() {
        return progress;
    }

    /**
     * @return boolean to know if we install from assets
     */
    public boolean isFromAssets() {
        return fromAssets;
    }

    /**
     * @param cause cause of the installation
     * @param installationId id of the current installation
     * @param progress progress of the installation
     */
    public InstallationEvent(Cause cause, String installationId, int progress) {
        this.cause = cause;
        this.installationId = installationId;
        this.progress = progress;
        this.fromAssets = false;
    }

    /**
     * @param cause cause of the installation
     * @param installationId id of the current installation
     * @param fromAssets is the installation made from assets or not
     */
    public InstallationEvent(Cause cause, String installationId, boolean fromAssets) {
        this.cause = cause;
        this.installationId = installationId;
        this.fromAssets = fromAssets;
        this.progress = 0;
    }
}
