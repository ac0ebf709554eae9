/*
 * Stores pending events as JSON text in the SQLite table events, with an autoincrement _id and a
 * created_at time in milliseconds. Each method opens the helper and closes it when done, so no
 * connection stays open between calls. When SQLite fails on insert or delete, the whole database
 * file is deleted and every queued event is lost. The next access rebuilds the table through
 * onCreate. getEventBatch hands back the oldest rows, up to the upload limit, with the id of the
 * last row put in front.
 */
package com.talmelin.core.analytics.engines.gt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Manage the data base that stores events until they are sent.
 */
class EventDatabase {
    private final DatabaseHelper mHelper;

    public EventDatabase(Context context) {
        // Uses "AnalyticsAPI" as the database file name.
        this(context, "AnalyticsAPI");
    }

    public EventDatabase(Context context, String databasePath) {
        super();
        mHelper = new EventDatabase.DatabaseHelper(context, databasePath);
    }

    /**
     * Returns the total row count after the insert: with 49 rows stored this gives 50, which makes
     * the caller flush at once; it returns -1 after a failure.
     */
    public int insertEvent(JSONObject event) {
        int count = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("data", event.toString());
            cv.put("created_at", System.currentTimeMillis());
            db.insert("events", null, cv);
            cursor = db.rawQuery("SELECT COUNT(*) FROM events", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (SQLiteException e) {
            Log.e(AnalyticsAPI.TAG, "addJSON events FAILED. Deleting DB.", e);

            if(cursor != null) {
                cursor.close();
                cursor = null;
            }
            // The file is dropped, so the next call starts from an empty table.
            mHelper.deleteDatabase();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mHelper.close();
        }
        return count;
    }

    public void cleanupEventsOlderThan(long oldTime) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The bound is inclusive: a row created exactly at oldTime is deleted.
            db.delete("events", "created_at <= " + oldTime, null);
        } catch (SQLiteException e) {
            Log.e(AnalyticsAPI.TAG, "cleanupEvents events by time FAILED. Deleting DB.", e);
            mHelper.deleteDatabase();
        } finally {
            mHelper.close();
        }
    }

    public void cleanupEventsById(String last_id) {
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Deletes an inclusive id range, so rows added after the batch was read, which have
            // larger ids, stay.
            db.delete("events", "_id <= " + last_id, null);
        } catch (SQLiteException e) {
            Log.e(AnalyticsAPI.TAG, "cleanupEvents events by id FAILED. Deleting DB.", e);
            mHelper.deleteDatabase();
        } finally {
            mHelper.close();
        }
    }

    /**
     * Rows with ids 7, 8 and 9 give ["9", event7, event8, event9]; a row that fails to parse is
     * skipped, but its id still falls inside the later delete range.
     */
    public ArrayList getEventBatch() {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        String last_id = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM events ORDER BY created_at ASC LIMIT " +  AnalyticsConfig.getEventsUploadLimit(), null);

            while(cursor.moveToNext()) {
                if(cursor.isLast()) {
                    last_id = cursor.getString(cursor.getColumnIndex("_id"));
                }
                try {
                    arrayList.add(new JSONObject(cursor.getString(cursor.getColumnIndex("data"))));
                } catch (JSONException e) {
                    // Ignore this object
                }
            }

        } catch (SQLiteException e) {
            Log.e(AnalyticsAPI.TAG, "generateDataString events", e);
            last_id = null;

        } finally {
            mHelper.close();
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns null when the table is empty, no row parsed, or the query failed.
        if(last_id != null && arrayList.size() > 0 ) {
            arrayList.add(0, last_id);
            return arrayList;
        }

        return null;
    }

    public void resetDatabase() {
        this.mHelper.deleteDatabase();
    }

    /**
     * <p>Manage the creation of the database
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final File mDatabaseFile;

        DatabaseHelper(Context context, String databasePath) {
            // Version 1; raising it runs onUpgrade, which drops every queued event.
            super(context, databasePath, null, 1);
            mDatabaseFile = context.getDatabasePath(databasePath);
        }

        public void deleteDatabase() {
            // Closes open connections before removing the file.
            this.close();
            mDatabaseFile.delete();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d(AnalyticsAPI.TAG, "Creating a new events DB");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data STRING NOT NULL, created_at INTEGER NOT NULL);");
            // The created_at index serves both the batch ordering and the age cleanup.
            db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(AnalyticsAPI.TAG, "Upgrading application, replacing events DB");
            db.execSQL("DROP TABLE IF EXISTS events");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data STRING NOT NULL, created_at INTEGER NOT NULL);");
            db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);");
        }
    }
}
