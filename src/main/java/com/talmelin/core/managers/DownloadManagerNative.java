/*
 * Drives book downloads through the Android system DownloadManager and keeps three in-memory maps
 * that link book ids, system download ids and temporary file paths. init must run first: it gets
 * the system service, creates the temporary folder, starts a FileObserver on it, rebuilds the maps
 * from downloads the system still holds, and finishes any that already succeeded. Each request
 * carries a "BookId:" description, so the book can be recovered from any system row.
 * onDownloadReceive handles a finished or failed id: on success it renames the file to
 * <tmp>/<bookId>.zip, publishes an end event and drops the system entry. The watcher reads the
 * shared path map to turn file changes into progress events.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileObserver;
import android.util.Log;

import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v1.APIServiceV1;
import com.talmelin.core.apis.v1.book.APIBookParamsV1;
import com.talmelin.core.apis.v1.book.APIBookResponseV1;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.book.APIBookParamsV2;
import com.talmelin.core.apis.v2.book.APIBookResponseV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.DownloadService;
import com.talmelin.core.utils.DownloadManagerPro;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

@SuppressWarnings("unchecked")
public class DownloadManagerNative {

    /**
     * Eager singleton. The FolderWatcher reaches the maps below through getInstance, so all
     * callers share one set of state.
     */
    private static final DownloadManagerNative INSTANCE = new DownloadManagerNative();
    private static final String TAG_DOWNLOAD_MANAGER = "DownloadManger";

    private String tmpFolder;
    private final HashMap downloadIdsByBookId = new HashMap<String, Long>();
    private final HashMap downloadIdsByPath = new HashMap<String, Long>();
    private final HashMap pathsByBookId = new HashMap<String, String>();
    /**
     * Held in a field so the observer stays reachable for as long as it is watching.
     */
    private FolderWatcher folderObserver;
    private android.app.DownloadManager systemDownloadManager;
    private DownloadManagerPro downloadManagerPro;

    public static DownloadManagerNative getInstance() {
        return INSTANCE;
    }

    /**
     * When no temporary path is configured, only the system manager and its wrapper are set up. No
     * watcher, service, restore or install happens in that case.
     */
    public void init(Context context) {
        systemDownloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(systemDownloadManager);
        tmpFolder = ContentManager.getInstance().getTmpPath();

        if (tmpFolder != null) {
            File folder = new File(tmpFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Log.d(TAG_DOWNLOAD_MANAGER, "TmpFolder : " + folder.getAbsolutePath());
            // The trailing slash lets the watcher build paths as folder + relative name, which
            // match the keys in downloadIdsByPath.
            folderObserver = new FolderWatcher(folder.getAbsolutePath() + "/");
            folderObserver.startWatching();

            context.startService(new Intent(context, DownloadService.class));

            // Restore must come first. finishDownload, called during install, finds the id to
            // remove through downloadIdsByBookId. Without the restored entries, successful system
            // rows would stay registered.
            restoreCurrentDownloads();
            installCompletedDownloads();

        } else {
            Log.e(TAG_DOWNLOAD_MANAGER, "Failed to create temporary folder");
        }
    }

    /**
     * Only SUCCESSFUL and FAILED statuses act. Any other status is logged and ignored.
     */
    public void onDownloadReceive(long download_id) {
        int status = downloadManagerPro.getStatusById(download_id);
        Log.d(TAG_DOWNLOAD_MANAGER, "onDownloadReceive id=" + download_id + " ,status=" + status);
        switch (status) {

            case android.app.DownloadManager.STATUS_SUCCESSFUL:

                DownloadInfo info = queryDownloadInfo(download_id);
                if (info != null) {
                    String bookId = info.bookId;
                    String filePath = info.localUri.replace("file://", "");

                    finishDownload(bookId, filePath);
                }
                break;

            case android.app.DownloadManager.STATUS_FAILED:

                DownloadInfo downloadInfo = queryDownloadInfo(download_id);
                // A failure publishes a FAILED cancel event first, then removes the system row,
                // the partial file and the map entries.
                EventsManager.getInstance().publishDownloadCancelEvent(downloadInfo.bookId, DownloadCancelEvent.CancelReason.FAILED);

                removeDownload(download_id);
                break;
        }
    }

    /**
     * Works as a toggle. It returns true only when a new request is issued. A running download is
     * paused and a paused one resumed, or canceled when the wrapper reports that the pause and
     * resume methods are unavailable. Pending, successful or failed downloads are left alone and
     * the method returns false.
     */
    public boolean startDownload(String bookId) {
        final Long downloadId = (Long) downloadIdsByBookId.get(bookId);

        if (downloadId == null) {
            requestDownload(bookId);
            return true;
        }
        DownloadInfo downloadInfo = queryDownloadInfo(downloadId);

        // The system no longer knows this id, so the mappings are stale. pathsByBookId.remove
        // returns the path that keys downloadIdsByPath, so one line clears both maps before the
        // request is issued again.
        if (downloadInfo == null) {
            downloadIdsByBookId.remove(bookId);
            downloadIdsByPath.remove(pathsByBookId.remove(bookId));
            requestDownload(bookId);
            return true;
        }

        switch (downloadInfo.status) {
            case android.app.DownloadManager.STATUS_PAUSED: {

                if (DownloadManagerPro.isExistPauseAndResumeMethod()) {
                    resumeById(bookId);
                } else {
                    cancelBookDownload(bookId);
                }
                break;
            }
            case android.app.DownloadManager.STATUS_RUNNING: {
                if (DownloadManagerPro.isExistPauseAndResumeMethod()) {
                    pauseById(bookId);
                } else {
                    cancelBookDownload(bookId);
                }
                break;
            }
        }
        return false;

    }

    /**
     * Removes the download and then publishes a CANCELED event. It always returns true.
     */
    public boolean cancelDownload(String bookId) {
        cancelBookDownload(bookId);
        EventsManager.getInstance().publishDownloadCancelEvent(bookId, DownloadCancelEvent.CancelReason.CANCELED);
        return true;
    }

    /**
     * Pause and resume only publish events and do not touch the system download. Both always
     * return false.
     */
    public boolean pauseDownload(String bookId) {
        EventsManager.getInstance().publishDownloadPauseEvent(bookId);
        return false;
    }

    public boolean resumeDownload(String bookId) {
        EventsManager.getInstance().publishDownloadResumeEvent(bookId);
        return false;
    }

    /**
     * The status filter is a bitmask, so one query returns paused, pending, running and successful
     * rows. Rows without the "BookId:" prefix are skipped, because extractBookId gives "" for
     * them. Rows with no local URI yet are also skipped.
     */
    private void restoreCurrentDownloads() {

        Log.d(TAG_DOWNLOAD_MANAGER, "retrieve current downloads...");

        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterByStatus(android.app.DownloadManager.STATUS_PAUSED | android.app.DownloadManager.STATUS_PENDING | android.app.DownloadManager.STATUS_RUNNING | android.app.DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = systemDownloadManager.query(query);

        int columnId = c.getColumnIndex(android.app.DownloadManager.COLUMN_ID);
        int columnTitle = c.getColumnIndex(android.app.DownloadManager.COLUMN_DESCRIPTION);
        int columnPath = c.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI);

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            final String bookId = extractBookId(c.getString(columnTitle));
            if (!bookId.isEmpty()) {
                String path = c.getString(columnPath);

                if (path != null) {
                    final long downloadId = c.getLong(columnId);
                    downloadIdsByBookId.put(bookId, downloadId);
                    path = path.replace("file://", "");
                    downloadIdsByPath.put(path, downloadId);
                    pathsByBookId.put(bookId, path);
                }
            }
        }

        c.close();
    }

    /**
     * Successful downloads whose file still exists are finished. Those whose file is gone are
     * removed from the system and from the maps.
     */
    private void installCompletedDownloads() {
        Log.d(TAG_DOWNLOAD_MANAGER, "start installations...");
        ArrayList<Long> downloads_id = getDownloadIdsByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        for (Long id : downloads_id) {
            DownloadInfo info = queryDownloadInfo(id);
            if (info != null) {
                File f = new File(URI.create(info.localUri));
                if (f.exists()) {
                    finishDownload(info.bookId, info.localUri.replace("file://", ""));
                } else {
                    removeDownload(id);
                }
            }
        }
    }

    /**
     * Moves the file before removing the download. removeDownload deletes whatever is at the
     * system's local URI, so once the rename has happened the zip survives. For bookId "42" the
     * result is "<tmp>/42.zip", and that path is what the end event carries.
     */
    private void finishDownload(String bookId, String path) {
        String filePath = tmpFolder + "/" + bookId + ".zip";
        File tmp = new File(path);
        tmp.renameTo(new File(filePath));
        EventsManager.getInstance().publishDownloadEndEvent(bookId, filePath);
        cancelByBookId(bookId);
    }

    private void cancelByBookId(String bookId) {
        final Long downloadId = (Long) downloadIdsByBookId.get(bookId);

        if (downloadId != null) {
            removeDownload(downloadId);
        }
    }

    /**
     * The row is queried before remove, because the book id and local URI can no longer be read
     * once the system forgets the id.
     */
    private void removeDownload(long downloadId) {
        DownloadInfo info = queryDownloadInfo(downloadId);
        systemDownloadManager.remove(downloadId);

        downloadIdsByBookId.remove(info.bookId);

        if (info.localUri != null) {
            File f = new File(URI.create(info.localUri));
            if (f.exists()) {
                f.delete();
            }
        }

        // The path is read before its entry is removed, because it is the key needed to clear
        // downloadIdsByPath.
        String path = (String) pathsByBookId.get(info.bookId);
        downloadIdsByPath.remove(path);
        pathsByBookId.remove(info.bookId);
    }

    private void pauseById(String id) {
        final Long downloadId = (Long) downloadIdsByBookId.get(id);
        if (downloadId != null) {
            downloadManagerPro.pauseDownload(downloadId);
        }
    }

    private void resumeById(String id) {
        final Long downloadId = (Long) downloadIdsByBookId.get(id);
        if (downloadId != null) {
            downloadManagerPro.resumeDownload(downloadId);
        }
    }

    /**
     * Picks tokens by the type of the user info. A distributor login gives only a v2 session, and
     * a V2 login gives a v1 token plus a v2 session. v2 wins when present: a book with a direct
     * link is enqueued at once, otherwise the API is asked for a link. Unknown books return
     * silently. With neither token, a start event is published but nothing is enqueued.
     */
    private void requestDownload(final String bookId) {
        final Book book = ContentManager.getInstance().getBook(bookId);

        if (book == null) {
            return;
        }

        String v1Token = null;
        String v2Token = null;

        Object userInfos = UsersManager.getInstance().getUserInfos();
        if (userInfos instanceof APILoginResponseDistrib) {
            v2Token = ((APILoginResponseDistrib) userInfos).getSession();
        } else if (userInfos instanceof APILoginResponseV2) {
            v1Token = ((APILoginResponseV2) userInfos).token;
            v2Token = ((APILoginResponseV2) userInfos).session;
        }
        // Progress is reset and a start event published before any link is known. enqueueDownload
        // publishes a second start event once the request is queued.
        book.setDownloadProgress(0);
        EventsManager.getInstance().publishDownloadStartEvent(bookId);

        if (v2Token != null) {
            if (!book.getLink().isEmpty()) {
                enqueueDownload(bookId, book.getLink());
            } else {
                APIManager.getCurrentAPI().book(new APIBookParamsV2(v2Token, book.getApiId()), new APIServiceV2.APIBookCallback(bookId) {
                    @Override
                    public void onError(APIError error) {
                        Log.e("api", error.getCode() + ": " + error.getMessage());
                        // API errors and a missing link go through cancelDownload. Listeners that
                        // saw the start event therefore also get a CANCELED event.
                        cancelDownload(bookId);
                    }

                    @Override
                    public void onSuccess(APIResponse response) {
                        APIBookResponseV2 data = (APIBookResponseV2) response.getResponse();
                        String url = data.link;
                        if (url != null) {
                            enqueueDownload(bookId, url);
                        } else {
                            cancelDownload(bookId);
                        }
                    }
                });
            }
        } else if (v1Token != null) {
            APIManager.getAPI("v1").book(new APIBookParamsV1(v1Token, book.getApiId()), new APIServiceV1.APIBookCallback(bookId) {
                @Override
                public void onError(APIError error) {
                    Log.e("api", error.getCode() + ": " + error.getMessage());
                    cancelDownload(bookId);
                }

                @Override
                public void onSuccess(APIResponse response) {
                    APIBookResponseV1 data = (APIBookResponseV1) response.getResponse();
                    String url = data.link;
                    if (url != null) {
                        enqueueDownload(bookId, url);
                    } else {
                        cancelDownload(bookId);
                    }
                }
            });
        }

    }

    /**
     * Returns null when the system has no row for the id. Otherwise it copies the book id, local
     * URI, byte counts and status from that single row.
     */
    private DownloadInfo queryDownloadInfo(long downloadId) {

        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = systemDownloadManager.query(query);

        DownloadInfo info = null;

        if (c.moveToFirst()) {
            info = new DownloadInfo();

            info.bookId = extractBookId(c.getString(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_DESCRIPTION)));
            info.localUri = c.getString(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_LOCAL_URI));
            info.bytesSoFar = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            info.totalBytes = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            info.status = c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));

        }
        c.close();

        return info;
    }

    /**
     * Returns only ids whose description starts with "BookId:". Downloads started elsewhere with
     * the same status are excluded.
     */
    private ArrayList getDownloadIdsByStatus(int status) {
        ArrayList<Long> downloadIds = new ArrayList<>();
        Log.d(TAG_DOWNLOAD_MANAGER, "getBooksByStatus " + status);
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterByStatus(status);
        final Cursor cursor = systemDownloadManager.query(query);

        int columnId = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID);
        int columnTitle = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_DESCRIPTION);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            final String title = cursor.getString(columnTitle);

            if (hasBookIdPrefix(title)) {
                final long downloadId = cursor.getLong(columnId);
                downloadIds.add(downloadId);
            }
        }
        cursor.close();
        return downloadIds;
    }

    /**
     * The destination name is the book's api id followed by a random UUID, with no extension. This
     * keeps repeated requests for the same book from sharing a file until finishDownload renames
     * it.
     */
    private void enqueueDownload(String id, String url) {
        Book book = ContentManager.getInstance().getBook(id);
        final File file = new File(tmpFolder + "/" + book.getApiId() + UUID.randomUUID().toString());

        Log.d("_startBookDownload", ">> " + file);

        final android.app.DownloadManager.Request request = new DownloadManagerPro.RequestPro(Uri.parse(url));
        request.setTitle(book.getTitle());
        // The description carries the book id so downloads can be matched back to books later
        request.setDescription("BookId:" + book.getId());
        request.setDestinationUri(Uri.fromFile(file));

        // enqueue returns the system id that then keys all three maps.
        final long downloadId = systemDownloadManager.enqueue(request);

        downloadIdsByBookId.put(id, downloadId);
        downloadIdsByPath.put(file.getAbsolutePath(), downloadId);
        pathsByBookId.put(id, file.getAbsolutePath());
        EventsManager.getInstance().publishDownloadStartEvent(id);
    }

    private void cancelBookDownload(String bookId) {
        cancelByBookId(bookId);
    }

    /**
     * "BookId:42" gives "42", and a title without the prefix gives "".
     */
    private String extractBookId(String title) {
        return hasBookIdPrefix(title) ? title.substring("BookId:".length()) : "";
    }

    private boolean hasBookIdPrefix(String title) {
        return title.startsWith("BookId:");
    }

    // Watches the temporary folder and publishes download progress per book
    private static class FolderWatcher extends FileObserver {

        /**
         * Holds the last published percentage per book. An event is published only when the value
         * changes, so many writes at the same percent produce one event.
         */
        private final HashMap progressByBookId = new HashMap<String, Integer>();
        private final String folderPath;

        public FolderWatcher(String folder) {
            super(folder, FileObserver.MODIFY | FileObserver.MOVED_FROM | FileObserver.CREATE);

            // Normalises the trailing separator so that folderPath + the relative name from
            // onEvent equals a stored absolute path.
            folderPath = !folder.endsWith(File.separator) ? folder + File.separator : folder;
        }

        @Override
        public void onEvent(int event, String file) {
            HashMap<String, Long> downloadIdsByPath = DownloadManagerNative.getInstance().downloadIdsByPath;

            // Events for files that no download registered, such as the renamed .zip, find no id
            // and are ignored.
            final Long downloadId = (Long) downloadIdsByPath.get(folderPath + file);

            if (downloadId == null) {
                return;
            }

            DownloadInfo info = DownloadManagerNative.getInstance().queryDownloadInfo(downloadId);

            // Nothing is published for rows the system has dropped or for books the content
            // manager does not know.
            if (info == null || ContentManager.getInstance().getBook(info.bookId) == null) {
                return;
            }

            // A total of -1 means the size is not known yet, and progress stays 0. Otherwise
            // integer math applies: 512 of 2048 bytes gives 25.
            int progress = 0;
            if (info.totalBytes != -1) {
                progress = (int) ((info.bytesSoFar * 100) / info.totalBytes);
            }

            if (!progressByBookId.containsKey(info.bookId) || progressByBookId.containsKey(info.bookId) && ((int) progressByBookId.get(info.bookId)) != progress) {
                progressByBookId.put(info.bookId, progress);
                EventsManager.getInstance().publishDownloadProgressEvent(info.bookId, progress);
            }
        }
    }

    /**
     * Snapshot of one system DownloadManager row, as read by queryDownloadInfo.
     */
    private static class DownloadInfo {
        public String bookId;
        public String localUri;
        public long bytesSoFar;
        public long totalBytes;
        public int status;
    }
}
