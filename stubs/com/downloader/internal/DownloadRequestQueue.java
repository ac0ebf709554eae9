/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.internal;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Status;
import com.downloader.database.DownloadModel;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The downloads this process holds, by id, and the threads that run them (three at a time).
 * A download stays here while queued, running, paused or failed; it leaves when it completes or
 * is cancelled, after which its status reads UNKNOWN.
 */
public class DownloadRequestQueue {

    private static final DownloadRequestQueue INSTANCE = new DownloadRequestQueue();

    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public static DownloadRequestQueue getInstance() {
        return INSTANCE;
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(ComponentHolder.getInstance().getConfig().getConnectTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .readTimeout(ComponentHolder.getInstance().getConfig().getReadTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Queues request; one that has the id of a download held already takes its place (the file
     * written so far is kept, and the new request goes on from it).
     */
    public void add(DownloadRequest request) {
        DownloadTask previous = tasks.get(request.getDownloadId());
        if (previous != null) {
            previous.stop();
        }
        DownloadTask task = new DownloadTask(this, request);
        tasks.put(request.getDownloadId(), task);
        executor.execute(task);
    }

    void requeue(DownloadTask task) {
        executor.execute(task);
    }

    void finish(DownloadTask task) {
        tasks.remove(task.getRequest().getDownloadId(), task);
    }

    public Status getStatus(int downloadId) {
        DownloadTask task = tasks.get(downloadId);
        return task != null ? task.getRequest().getStatus() : Status.UNKNOWN;
    }

    public void pause(int downloadId) {
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.pause();
        }
    }

    public void resume(int downloadId) {
        DownloadTask task = tasks.get(downloadId);
        if (task != null && task.resume()) {
            executor.execute(task);
        }
    }

    public void cancel(Object tag) {
        List<DownloadTask> matching = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            Object taskTag = task.getRequest().getTag();
            if (taskTag != null && taskTag.equals(tag)) {
                matching.add(task);
            }
        }
        for (DownloadTask task : matching) {
            task.cancel();
        }
    }

    /**
     * Drops the records (and partial files) of the downloads not touched for days, except the
     * ones this process holds.
     */
    public void cleanUp(int days) {
        long limit = System.currentTimeMillis() - days * 24L * 3600L * 1000L;
        for (DownloadModel model : ComponentHolder.getInstance().getDbHelper().getModelsModifiedBefore(limit)) {
            if (!tasks.containsKey(model.getId())) {
                new File(model.getDirPath(), model.getFileName() + DownloadTask.TEMP_SUFFIX).delete();
                ComponentHolder.getInstance().getDbHelper().remove(model.getId());
            }
        }
    }
}
