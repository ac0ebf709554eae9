/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader;

/**
 * State of a download the downloader holds in memory; UNKNOWN for an id it does not hold
 * (finished, or recorded by an earlier process).
 */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
