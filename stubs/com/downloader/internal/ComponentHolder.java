/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.internal;

import android.content.Context;

import com.downloader.PRDownloaderConfig;
import com.downloader.database.DbHelper;

/**
 * What PRDownloader.initialize sets up: the config and the download records.
 */
public class ComponentHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();

    private PRDownloaderConfig config;
    private DbHelper dbHelper;

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, PRDownloaderConfig config) {
        this.config = config;
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        this.dbHelper = new DbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context, config.isDatabaseEnabled());
    }

    public synchronized PRDownloaderConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("PRDownloader.initialize was not called");
        }
        return config;
    }

    public synchronized DbHelper getDbHelper() {
        if (dbHelper == null) {
            throw new IllegalStateException("PRDownloader.initialize was not called");
        }
        return dbHelper;
    }
}
