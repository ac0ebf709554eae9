package com.talmelin.core.events.download;

/**
 * Immutable event carrying only the id of the paused download.
 */
public class DownloadPauseEvent {

    private final String downloadId;

    /**
     * @param downloadId id of the download
     */
    public DownloadPauseEvent(String downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * @return an id of the download is it's possible to identified multiple download
     */
    public String getId() {
        return downloadId;
    }
}
