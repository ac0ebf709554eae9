package com.talmelin.core.events.installation;

/**
 * Immutable event carrying an installation id together with the path of its content.
 */
public class NewInstallationEvent {

    private final String installationId;
    private final String source;

    /**
     * @param installationId id of the installation
     * @param source path of the content
     */
    public NewInstallationEvent(String installationId, String source) {
        this.installationId = installationId;
        this.source = source;
    }

    /**
     * @return id of the installed content
     */
    public String getId() {
        return installationId;
    }

    /**
     * @return path of the installed content
     */
    public String getSource() {
        return source;
    }
}
