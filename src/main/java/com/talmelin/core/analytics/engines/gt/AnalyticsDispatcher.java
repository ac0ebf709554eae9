/*
 * Buffers tracking events in a local database on one background thread and uploads them in
 * batches. AnalyticsAPI sets the shared default properties, and enqueue copies them into each
 * event before posting message code 1 to the worker thread. The worker writes each event into
 * EventDatabase. It then schedules a delayed flush (code 2), or flushes at once when the stored
 * count reaches the upload limit. A flush checks connectivity and the endpoint, then sends the
 * oldest batch through APIServiceDbn: success deletes those rows, and failure schedules another
 * flush. Code 3 wipes the database and stops the thread for good.
 */
package com.talmelin.core.analytics.engines.gt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; every message is handled in order on the one worker thread, so database
 * access is never concurrent.
 */
class AnalyticsDispatcher {
    private static AnalyticsDispatcher sInstance = null;
    private final AnalyticsDispatcher.WorkerThread mWorkerThread;
    private final Context mContext;
    /**
     * AnalyticsAPI edits this object in place, but enqueue copies it as text, so later edits never
     * change events already queued.
     */
    private JSONObject mDefaultProperties;
    /**
     * Blocks overlapping uploads; set before sendTrackEvents starts and cleared in either
     * callback, so a flush that comes while a batch is in flight is skipped.
     */
    private boolean mIsSending = false;

    /**
     * Posted behind any events already queued, so those events are stored before the flush reads
     * the database.
     */
    public void requestFlush() {
        Message msg = Message.obtain();
        msg.what =  2;
        mWorkerThread.postMessage(msg);
    }

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static AnalyticsDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsDispatcher(context);
        }

        return sInstance;
    }

    public JSONObject getDefaultProperties() {
        return mDefaultProperties;
    }

    public void setDefaultProperties(JSONObject properties) {
        mDefaultProperties = properties;
    }

    AnalyticsDispatcher(Context context) {
        super();
        mContext = context;
        mWorkerThread = new AnalyticsDispatcher.WorkerThread();
    }

    public void enqueue(final AnalyticsDispatcher.Event event) {
        // Takes a text snapshot of the defaults at call time; null defaults add nothing.
        event.addExtra(mDefaultProperties);

        final Message message = Message.obtain();
        message.what = 1;
        message.obj = event;
        mWorkerThread.postMessage(message);
    }

    private class WorkerThread extends HandlerThread {
        private final Object mLock = new Object();
        private Handler mHandler;

        public WorkerThread() {
            super("AnalyticsAPI", 1);
            // The thread must be started before getLooper, which waits for the looper to exist.
            this.start();
            mHandler = new MessageHandler(this.getLooper());
        }

        /**
         * The handler is cleared after a kill message or an uncaught runtime exception; after that
         * postMessage only logs and drops messages.
         */
        public boolean isHandlerDead() {
            return mHandler == null;
        }

        public void postMessage(Message msg) {
            if (this.isHandlerDead()) {
                logMessage("AnalyticsAPI is dead ! Message dropped !");
            } else {
                mHandler.sendMessage(msg);
            }
        }

        private void logMessage(String message) {
           Log.d(AnalyticsAPI.TAG, message);
        }

        private class MessageHandler extends Handler {

            /**
             * Built lazily on the worker thread by the first message, so the database is never
             * opened on the caller's thread.
             */
            private EventDatabase mEventDatabase = null;

            public MessageHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                if (mEventDatabase == null) {
                    mEventDatabase = new EventDatabase(mContext);
                    // Purges expired rows once per worker: with a 432000000 ms expiration, rows
                    // created five days before now or earlier are deleted.
                    mEventDatabase.cleanupEventsOlderThan(System.currentTimeMillis() - AnalyticsConfig.getDataExpiration());
                }
                try {
                    // Stays -1 unless an insert succeeds, so flush messages and failed inserts
                    // never trigger the scheduling below.
                    int queueSize = -1;
                    final int queueToken = msg.what;
                    if (queueToken == 1) {
                        AnalyticsDispatcher.Event event = (AnalyticsDispatcher.Event) msg.obj;
                        try {
                            JSONObject eventJSON = buildEventJson(event);
                            logMessage("Queuing event for sending later");
                            logMessage("    " + eventJSON);
                            // Returns the row count after the insert, or -1 when SQLite failed and
                            // the database was deleted.
                            queueSize = mEventDatabase.insertEvent(eventJSON);
                        } catch (JSONException e) {
                            Log.e(AnalyticsAPI.TAG, "Exception tracking event " + event.getName(), e);
                        }
                    } else if (queueToken == 2) {
                        //an event flush is requested
                        logMessage("Flushing queue due to scheduled or forced flush");
                        this.flushQueue(mEventDatabase);
                    } else if (queueToken == 3) {
                        //hard kill: WorkerThread is invalid after this
                        Log.w(AnalyticsAPI.TAG, "Worker received a hard kill. Dumping all events and force-killing. Thread id " + Thread.currentThread().getId());
                        // Holding mLock makes the handler reset and the looper quit one step for
                        // code that syncs on the same lock.
                        synchronized (mLock) {
                            mEventDatabase.resetDatabase();
                            mHandler = null;
                            Looper.myLooper().quit();
                        }
                    } else {
                        Log.e(AnalyticsAPI.TAG, "Unexpected message received by Stats worker: " + msg);
                    }

                    // With a limit of 50, storing the 50th row flushes at once; storing the 10th
                    // schedules a flush in 3000 ms unless one is already pending, so delayed
                    // flushes never pile up.
                    if (queueSize >= AnalyticsConfig.getEventsUploadLimit()) {
                        logMessage("Flushing queue due to bulk upload limit");
                        this.flushQueue(mEventDatabase);
                    } else if (queueSize > 0 && !hasMessages(2)) {
                        logMessage("Queue depth " + queueSize + " - Adding flush in " + AnalyticsConfig.getFlushInterval());
                        // A negative interval turns off timed flushes; rows then go out only when
                        // the count limit is reached or a flush is requested.
                        if (AnalyticsConfig.getFlushInterval() >= 0) {
                            sendEmptyMessageDelayed(2, AnalyticsConfig.getFlushInterval());
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e(AnalyticsAPI.TAG, "Worker threw an unhandled exception", e);
                    // Any runtime exception stops the worker permanently; stored rows stay on disk
                    // for a later worker to send.
                    synchronized (mLock) {
                        mHandler = null;
                        try {
                            Looper.myLooper().quit();
                            Log.e(AnalyticsAPI.TAG, "Application will not process any more stats messages", e);
                        } catch (Exception tooLate) {
                            Log.e(AnalyticsAPI.TAG, "Could not halt looper", tooLate);
                        }
                    }
                }

            }

            private void sendBatch(final EventDatabase mEventDatabase) {
                // Skips this flush while an upload of the current batch is still in flight.
                if(mIsSending) {
                    logMessage("Already sending data to DBN, skipping this flush.");
                    return;
                }

                // The list's first element is the id string of the last row, followed by the
                // parsed events; it is null when nothing can be sent.
                ArrayList events = mEventDatabase.getEventBatch();
                if(events != null) {
                    final String last_id = (String) events.get(0);
                    // The id is removed so that only event objects reach the upload.
                    events.remove(0);
                    mIsSending = true;

                    APIServiceDbn.getInstance().sendTrackEvents(events, new APICallback() {
                        @Override
                        public void onError(APIError response) {
                            // On failure no rows are deleted, so the same oldest batch is read
                            // again at the next flush.
                            logMessage("Retrying this batch of events.");
                            // The current batch will be kept in the database.
                            // An event flush is requested.
                            if (!hasMessages(2)) {
                                // Handler methods work from any thread, so the callback can
                                // reschedule a flush on the worker queue whichever thread it runs
                                // on.
                                sendEmptyMessageDelayed(2, AnalyticsConfig.getFlushInterval());
                            }
                            mIsSending = false;
                        }

                        @Override
                        public void onSuccess(APIResponse response) {
                            // The current batch will be perm. deleted in the database
                            logMessage("Not retrying this batch of events, deleting them from DB.");
                            // Deletes every row up to and including last_id; rows stored while the
                            // upload ran get larger autoincrement ids and stay queued.
                            mEventDatabase.cleanupEventsById(last_id);
                            logMessage("Successfully posted to " + AnalyticsConfig.getEventsEndPoint() + "\n");
                            logMessage("Response was " + response.getResponse().toString());
                            mIsSending = false;
                        }
                    });
                }
            }

            /**
             * When offline or with no logged user the rows stay stored, and the next attempt comes
             * only when a later insert schedules one or a flush is requested.
             */
            private void flushQueue(EventDatabase db) {
                AnalyticsServerMessage poster = createServerMessage();

                if (! poster.isOnline(mContext)) {
                    logMessage("Not flushing data to server because the device is not connected to the internet.");
                    return;
                }

                logMessage("Sending records to server");
                // The upload goes through APIServiceDbn; the endpoint here only decides whether to
                // send and appears in the success log.
                if (AnalyticsConfig.hasEndPoint()) {
                    sendBatch(db);
                }
            }

            /**
             * Builds the JSON of an event with its authority, verb and timestamps
             * @param event the event to process
             * @return the event JSON
             * @throws JSONException
             */
            private JSONObject buildEventJson(AnalyticsDispatcher.Event event) throws JSONException {
                // Starts from the payload merged with the default-property snapshots; keys set
                // below replace any payload key with the same name.
                final JSONObject eventData = event.toJson();
                eventData.put("authority", buildAuthority());

                final JSONObject verb = new JSONObject();
                verb.put("name", event.getName());
                if (event.getAction() != null) {
                    verb.put("action", event.getAction());
                }
                eventData.put("verb", verb);

                // Both timestamps are stored as ISO 8601 text, built from wall-clock milliseconds
                // taken when the event was created.
                eventData.put("timestamp", DateUtils.msToISO8601DateTime(event.getTimestamp()));
                eventData.put("localTimestamp", DateUtils.msToISO8601DateTime(event.getLocalTimestamp()));

                return eventData;
            }

            private JSONObject buildAuthority() throws JSONException {
                JSONObject authorityObject = new JSONObject();
                authorityObject.put("reader", "Android");
                authorityObject.put("osVersion", Build.VERSION.RELEASE == null ? "UNKNOWN" :  Build.VERSION.RELEASE);

                // Stays an empty string when the package lookup fails, so the key is always
                // present.
                String appVersion = "";
                try {
                    PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    appVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                authorityObject.put("appVersion", appVersion);
                // Building device information :
                // constructing string
                String manufacturer = Build.BRAND;
                String model = Build.MODEL;
                // Capitalises the brand's first letter: brand "google" and model "Pixel 7" give
                // "Google Pixel 7".
                manufacturer = manufacturer.substring(0,1).toUpperCase() + manufacturer.substring(1);
                authorityObject.put("device", manufacturer + ' ' + model);

                return authorityObject;
            }

            private AnalyticsServerMessage createServerMessage() {
                // A fresh instance per flush, used here only for the connectivity check.
                return new AnalyticsServerMessage();
            }
        }
    }

    /**
     * <p>Represent a data to send to the server (tracking event)
     */
    static class Event {
        private final String mName;
        private final String mAction;
        /**
         * The payload is stored as text at construction, so later changes to the caller's
         * JSONObject do not reach the event.
         */
        private final String mPayload;
        /**
         * Holds text snapshots of the default properties, merged into the payload in insertion
         * order by toJson.
         */
        private final ArrayList mExtras;
        private final long mTimestamp;
        private final long mLocalTimestamp;

        public Event(String name, String action, JSONObject payload) {
            this.mName = name;
            this.mAction = action;
            this.mPayload = payload.toString();
            this.mExtras = new ArrayList();
            mTimestamp = System.currentTimeMillis();
            // Both fields come from separate reads of the same wall clock, so they can differ by a
            // millisecond.
            mLocalTimestamp = System.currentTimeMillis();
        }

        public String getAction() {
            return mAction;
        }

        public String getName() {
            return mName;
        }

        public JSONObject toJson() throws JSONException {
            // Parses the text each call, so every call gets a new object that can be changed
            // without touching the event.
            JSONObject provideJson = new JSONObject(mPayload);
            Iterator extrasIterator = mExtras.iterator();

            while(extrasIterator.hasNext()) {
                String extraJsonString = (String)extrasIterator.next();
                JSONObject extraJson = new JSONObject(extraJsonString);
                this.mergeJson(provideJson, extraJson);
            }

            return provideJson;
        }

        /**
         * Copies keys one level deep; a source key replaces the whole destination value, so a
         * nested object such as context is swapped, not merged.
         */
        private void mergeJson(JSONObject destination, JSONObject source) {
            if (source != null) {
                Iterator keys = source.keys();

                while(keys.hasNext()) {
                    String key = (String)keys.next();

                    try {
                        destination.put(key, source.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        public void addExtra(JSONObject extra) {
            if (extra != null) {
                mExtras.add(extra.toString());
            }
        }

        public long getLocalTimestamp() {
            return mLocalTimestamp;
        }

        public long getTimestamp() {
            return mTimestamp;
        }

    }
}
