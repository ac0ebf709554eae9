/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader;

/**
 * Told on the main thread when a download starts or resumes.
 */
public interface OnStartOrResumeListener {

    void onStartOrResume(int id);
}
