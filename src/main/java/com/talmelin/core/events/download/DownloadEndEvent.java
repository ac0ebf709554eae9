package com.talmelin.core.events.download;

/**
 * Immutable event for a finished download, carrying its id and the source of the downloaded file,
 * both stored unchanged.
 */
public class DownloadEndEvent {

    private final String downloadId;
    private final String source;

    /**
     *
     * @param downloadId id of the download
     * @param source source of the downloaded file
     */
    public DownloadEndEvent(String downloadId, String source) {
        this.downloadId = downloadId;
        this.source = source;
    }

    /**
     *
     * @return an id of the downloaded file if multiple files can be downloaded
     */
    public String getId() {
        return downloadId;
    }

    /**
     *
     * @return source of the downloaded file
     */
    public String getSource() {
        return source;
    }
}
