package com.talmelin.core.events.download;

/**
 * Start event whose progress defaults to zero. The two-argument constructor lets a start report a
 * nonzero starting point.
 */
public class DownloadStartEvent {

    private final String downloadId;
    private final int progress;

    /**
     * @param downloadId an id of the download if multiple download is possible
     */
    public DownloadStartEvent(String downloadId) {
        this.downloadId = downloadId;
        this.progress = 0;
    }

    /**
     * @return an id of the downloaded file if multiple download is possible
     */
    public String getId() {
        return downloadId;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @param downloadId given id of the download if multiple downloads can be done
     * @param progress starting progress of the download
     */
    public DownloadStartEvent(String downloadId, int progress) {
        this.downloadId = downloadId;
        this.progress = progress;
    }


}
