/*
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader / com.amitshekhar.android:prdownloader),
 * which no registry here serves. Only the members the app calls; it downloads for real over HTTP
 * with OkHttp and keeps its download records in SQLite.
 */
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DbHelper;
import com.downloader.database.DownloadModel;
import com.downloader.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one download: GET url into dirPath/fileName.temp, going on from the bytes already there
 * when the record says so and the server answers the Range with 206; the file takes its name when
 * complete. Pause and cancel stop the transfer; a pause keeps the partial file and its record,
 * a cancel deletes both.
 */
class DownloadTask implements Runnable {

    static final String TEMP_SUFFIX = ".temp";
    private static final int BUFFER_SIZE = 8192;
    private static final long RECORD_INTERVAL_MILLIS = 1000;

    private final DownloadRequestQueue queue;
    private final DownloadRequest request;
    private Call call;
    /**
     * True while run() transfers; a pause or cancel asked meanwhile is carried out by run().
     */
    private boolean running = false;
    /**
     * Set when a newer request with the same id replaced this one: it ends without telling anyone.
     */
    private boolean stopped = false;

    DownloadTask(DownloadRequestQueue queue, DownloadRequest request) {
        this.queue = queue;
        this.request = request;
    }

    DownloadRequest getRequest() {
        return request;
    }

    private File tempFile() {
        return new File(request.getDirPath(), request.getFileName() + TEMP_SUFFIX);
    }

    synchronized void pause() {
        if (request.getStatus() == Status.RUNNING || request.getStatus() == Status.QUEUED) {
            request.setStatus(Status.PAUSED);
            if (running) {
                cancelCall();
            } else {
                notifyPaused();
            }
        }
    }

    /**
     * @return true when the task must be run again now; false also when a transfer is still
     * stopping for the pause, which then runs the task again itself
     */
    synchronized boolean resume() {
        if (request.getStatus() == Status.PAUSED) {
            request.setStatus(Status.QUEUED);
            return !running;
        }
        return false;
    }

    synchronized void cancel() {
        Status status = request.getStatus();
        if (status == Status.CANCELLED || status == Status.COMPLETED) {
            return;
        }
        request.setStatus(Status.CANCELLED);
        if (running) {
            cancelCall();
        } else {
            discard();
            notifyCancelled();
        }
    }

    synchronized void stop() {
        stopped = true;
        request.setStatus(Status.CANCELLED);
        cancelCall();
    }

    private void cancelCall() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            if (request.getStatus() != Status.QUEUED || stopped) {
                return;
            }
            request.setStatus(Status.RUNNING);
            running = true;
        }
        final int id = request.getDownloadId();
        if (request.getOnStartOrResumeListener() != null) {
            queue.postToMain(() -> request.getOnStartOrResumeListener().onStartOrResume(id));
        }

        DbHelper db = ComponentHolder.getInstance().getDbHelper();
        File temp = tempFile();
        long downloaded = 0;
        long total = -1;
        DownloadModel model = db.find(id);
        if (model != null && temp.exists() && temp.length() == model.getDownloadedBytes() && request.getUrl().equals(model.getUrl())) {
            downloaded = temp.length();
            total = model.getTotalBytes();
        }

        if (downloaded > 0 && downloaded == total) {
            // Every byte arrived before a pause took effect: only the renaming is left.
            finishRun(downloaded, total, null);
            return;
        }

        Error error = null;
        try {
            File dir = new File(request.getDirPath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Request.Builder builder = new Request.Builder().url(request.getUrl());
            if (downloaded > 0) {
                builder.header("Range", "bytes=" + downloaded + "-");
            }
            synchronized (this) {
                // This stub sends the request through OkHttp. The public PRDownloader goes through
                // its own HttpClient, which by default is built on URLConnection, so timeouts,
                // redirects and headers can behave differently here than in the real library.
                call = queue.client().newCall(builder.build());
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    error = new Error(true, response.code(), response.message());
                } else {
                    boolean append = downloaded > 0 && response.code() == 206;
                    if (!append) {
                        downloaded = 0;
                    }
                    long length = body.contentLength();
                    total = length < 0 ? -1 : downloaded + length;
                    long lastRecord = System.currentTimeMillis();
                    db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, lastRecord));
                    long lastPercent = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int read;
                        while (request.getStatus() == Status.RUNNING && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            downloaded += read;
                            long now = System.currentTimeMillis();
                            long percent = total > 0 ? 100 * downloaded / total : -1;
                            if (percent != lastPercent || total <= 0 && now - lastRecord >= RECORD_INTERVAL_MILLIS) {
                                lastPercent = percent;
                                postProgress(downloaded, total);
                            }
                            if (now - lastRecord >= RECORD_INTERVAL_MILLIS) {
                                out.flush();
                                lastRecord = now;
                                db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, now));
                            }
                        }
                        out.getFD().sync();
                    }
                    if (request.getStatus() == Status.RUNNING && total >= 0 && downloaded != total) {
                        error = new Error(false, response.code(), "connection closed at " + downloaded + " of " + total + " bytes");
                    }
                }
            }
        } catch (IOException e) {
            error = new Error(false, 0, e.toString());
        }
        finishRun(downloaded, total, error);
    }

    private void postProgress(long downloaded, long total) {
        if (request.getOnProgressListener() != null) {
            final Progress progress = new Progress(downloaded, total);
            final int id = request.getDownloadId();
            queue.postToMain(() -> request.getOnProgressListener().onProgress(id, progress));
        }
    }

    /**
     * Ends run() according to the status: paused, cancelled, failed, or complete.
     */
    private synchronized void finishRun(long downloaded, long total, Error error) {
        running = false;
        call = null;
        DbHelper db = ComponentHolder.getInstance().getDbHelper();
        final int id = request.getDownloadId();
        if (stopped) {
            db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, System.currentTimeMillis()));
            return;
        }
        switch (request.getStatus()) {
            case PAUSED:
                db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, System.currentTimeMillis()));
                notifyPaused();
                return;
            case CANCELLED:
                discard();
                notifyCancelled();
                return;
            case QUEUED:
                // Resumed while the paused transfer was stopping.
                db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, System.currentTimeMillis()));
                queue.requeue(this);
                return;
            default:
                break;
        }
        if (error != null) {
            db.save(new DownloadModel(id, request.getUrl(), request.getDirPath(), request.getFileName(), total, downloaded, System.currentTimeMillis()));
            request.setStatus(Status.FAILED);
            final Error failure = error;
            if (request.getOnDownloadListener() != null) {
                queue.postToMain(() -> request.getOnDownloadListener().onError(id, failure));
            }
            return;
        }
        File target = new File(request.getDirPath(), request.getFileName());
        if (target.exists()) {
            target.delete();
        }
        if (!tempFile().renameTo(target)) {
            request.setStatus(Status.FAILED);
            final Error failure = new Error(false, 0, "cannot rename to " + target);
            if (request.getOnDownloadListener() != null) {
                queue.postToMain(() -> request.getOnDownloadListener().onError(id, failure));
            }
            return;
        }
        db.remove(id);
        request.setStatus(Status.COMPLETED);
        queue.finish(this);
        if (request.getOnDownloadListener() != null) {
            queue.postToMain(() -> request.getOnDownloadListener().onDownloadComplete(id));
        }
    }

    private void notifyPaused() {
        if (request.getOnPauseListener() != null) {
            final int id = request.getDownloadId();
            queue.postToMain(() -> request.getOnPauseListener().onPause(id));
        }
    }

    private void discard() {
        tempFile().delete();
        ComponentHolder.getInstance().getDbHelper().remove(request.getDownloadId());
        queue.finish(this);
    }

    private void notifyCancelled() {
        if (request.getOnCancelListener() != null) {
            final int id = request.getDownloadId();
            queue.postToMain(() -> request.getOnCancelListener().onCancel(id));
        }
    }
}
