/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.database;

/**
 * The stored record of one download: where it comes from, where it goes and how far it got.
 */
public class DownloadModel {

    private int id;
    private String url;
    private String dirPath;
    private String fileName;
    private long totalBytes;
    private long downloadedBytes;
    private long lastModifiedAt;

    public DownloadModel(int id, String url, String dirPath, String fileName, long totalBytes, long downloadedBytes, long lastModifiedAt) {
        this.id = id;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.lastModifiedAt = lastModifiedAt;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getLastModifiedAt() {
        return lastModifiedAt;
    }
}
