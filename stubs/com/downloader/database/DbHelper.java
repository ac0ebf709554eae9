/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records, in the SQLite database prdownloader.db. When the config disables the
 * database nothing is kept: find gives null and getAllModels an empty list.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "prdownloader";
    private static final String[] COLUMNS = {"id", "url", "dir_path", "file_name", "total_bytes", "downloaded_bytes", "last_modified_at"};

    private final boolean enabled;

    public DbHelper(Context context, boolean enabled) {
        super(context, "prdownloader.db", null, 1);
        this.enabled = enabled;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, dir_path TEXT, file_name TEXT,"
                + " total_bytes INTEGER, downloaded_bytes INTEGER, last_modified_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static DownloadModel read(Cursor cursor) {
        return new DownloadModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getLong(4), cursor.getLong(5), cursor.getLong(6));
    }

    public synchronized DownloadModel find(int id) {
        if (!enabled) {
            return null;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "id = ?", new String[]{Integer.toString(id)}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public synchronized List<DownloadModel> getAllModels() {
        List<DownloadModel> models = new ArrayList<>();
        if (!enabled) {
            return models;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                models.add(read(cursor));
            }
        }
        return models;
    }

    /**
     * Records older than the given time (milliseconds since the epoch).
     */
    public synchronized List<DownloadModel> getModelsModifiedBefore(long time) {
        List<DownloadModel> models = new ArrayList<>();
        if (!enabled) {
            return models;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "last_modified_at < ?", new String[]{Long.toString(time)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                models.add(read(cursor));
            }
        }
        return models;
    }

    /**
     * Inserts or replaces the record of model's id.
     */
    public synchronized void save(DownloadModel model) {
        if (!enabled) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("url", model.getUrl());
        values.put("dir_path", model.getDirPath());
        values.put("file_name", model.getFileName());
        values.put("total_bytes", model.getTotalBytes());
        values.put("downloaded_bytes", model.getDownloadedBytes());
        values.put("last_modified_at", model.getLastModifiedAt());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void remove(int id) {
        if (!enabled) {
            return;
        }
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{Integer.toString(id)});
    }
}
