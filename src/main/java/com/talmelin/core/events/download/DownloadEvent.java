package com.talmelin.core.events.download;

/**
 * General download event whose cause selects which fields are meaningful. Source is only set by
 * the three-argument string constructor, and progress only by the int constructor.
 */
public class DownloadEvent {

    public enum Cause {
        /**
         * Download is started
         */
        Start,
        /**
         * Dowload is paused
         */
        Pause,
        /**
         * Download is resumed
         */
        Resume,
        /**
         * Download is cancelled by user
         */
        Canceled,
        /**
         * Download failed because of error
         */
        Failed,
        /**
         * Indicates the progress of the download
         */
        Progress,
        /**
         * Download successfully finished
         */
        End
    }

    private final Cause cause;
    private final String downloadId;
    /**
     * Never null from the two-argument or progress constructors, which store an empty string
     * instead. Only the source constructor can leave it null.
     */
    private final String source;
    /**
     * Zero unless built with the progress constructor, so a zero here does not distinguish no
     * progress from unreported progress.
     */
    private final int progress;

    /**
     * @param cause cause of the download event
     * @param downloadId id of the download
     */
    public DownloadEvent(Cause cause, String downloadId) {
        this.cause = cause;
        this.downloadId = downloadId;
        // An empty string rather than null lets listeners call string methods on the source
        // without a null check.
        this.source = "";
        this.progress = 0;
    }

    /**
     * @return cause of the download event
     */
    public Cause getCause() {
        return cause;
    }

    /**
     * @return an id of the download is it's possible to identified multiple download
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

    /**
     * @return source of the downloaded file
     */
    public String getSource() {
        return source;
    }

    /**
     * @param cause cause of the download
     * @param downloadId an id of the download
     * @param source an source of the downloaded file
     */
    public DownloadEvent(Cause cause, String downloadId, String source) {
        this.cause = cause;
        this.downloadId = downloadId;
        this.source = source;
        this.progress = 0;
    }

    /**
     * @param cause cause of the download event
     * @param downloadId an id of the download
     * @param progress an progress of the downloaded file
     */
    public DownloadEvent(Cause cause, String downloadId, int progress) {
        // No range check on progress. Any int, including negatives, is stored as given.
        this.cause = cause;
        this.downloadId = downloadId;
        this.source = "";
        this.progress = progress;
    }
}
