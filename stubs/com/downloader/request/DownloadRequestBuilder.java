/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.request;

/**
 * What PRDownloader.download gives: the request being put together.
 */
public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private Object tag;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * A tag that PRDownloader.cancel(tag) finds the request by.
     */
    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, tag);
    }
}
