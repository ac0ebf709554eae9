package com.talmelin.core.events.download;

/**
 * Immutable event naming which download stopped and why. Both fields are stored as given, so
 * either may be null if the caller passes null.
 */
public class DownloadCancelEvent {

    /**
     * Cancel reasons
     */
    public enum CancelReason {

        /**
         * Download is stopped because of error
         */
        FAILED,
        /**
         * Download is cancelled by user
         */
        CANCELED
    }

    private final String downloadId;
    /**
     * FAILED and CANCELED let listeners tell an error stop from a user stop without a separate
     * event type.
     */
    private final CancelReason cancelReason;

    /**
     * @param downloadId id of the download
     * @param cancelReason reason of cancellation
     */
    public DownloadCancelEvent(String downloadId, CancelReason cancelReason) {
        this.downloadId = downloadId;
        this.cancelReason = cancelReason;
    }

    /**
     * @return id of download is it's possible to identified multiple download
     */
    public String getId() {
        return downloadId;
    }

    /**
     * @return reason why the download is cancelled
     */
    public CancelReason getReason() {
        return cancelReason;
    }
}
