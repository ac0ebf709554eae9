package com.talmelin.core.events.download;

/**
 * Immutable event carrying only the id of the resumed download.
 */
public class DownloadResumeEvent {

    private final String downloadId;

    /**
     * @param downloadId id of the resumed download
     */
    public DownloadResumeEvent(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getId() {
        return downloadId;
    }
}
