package com.talmelin.core.events.download;

/**
 * Immutable progress event. The value is stored unchecked, so its scale and range depend entirely
 * on the sender.
 */
public class DownloadProgressEvent {

    private final String downloadId;
    private final int progress;

    /**
     *
     * @param downloadId id of the download
     * @param progress  progress of the current download
     */
    public DownloadProgressEvent(String downloadId, int progress) {
        this.downloadId = downloadId;
        this.progress = progress;
    }

    /**
     * @return an id of the downloaded file if multiple file can be downloaded
     */
    public String getId() {
        return downloadId;
    }

    /**
     * @return progress of the download
     */
    public int getProgress() {
        return progress;
    }
}
