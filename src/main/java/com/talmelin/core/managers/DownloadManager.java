/*
 * Runs book downloads on top of PRDownloader. It gets a download link for a book from one of
 * several API services, saves the file in a temporary folder, tracks progress, and on completion
 * renames the file to a zip and publishes events. The public entry points find existing downloads
 * in PRDownloader's database by file name; the part of that name before the first underscore is
 * the book id. Link requests run asynchronously, and their callbacks end in handleBookResponse,
 * which either enqueues the download or cancels it. init must run first because it sets the
 * temporary path and initializes the downloader.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.util.Log;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.dbn.projects.APICloudFrontAccessDataResponse;
import com.talmelin.core.apis.v1.APIServiceV1;
import com.talmelin.core.apis.v1.book.APIBookParamsV1;
import com.talmelin.core.apis.v1.book.APIBookResponseV1;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.book.APIBookLinkParams;
import com.talmelin.core.apis.v2.book.APIBookParamsV2;
import com.talmelin.core.apis.v2.book.APIBookResponseV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadManager {
  private static final String TAG = "DownloadManager";
  /**
   * Eagerly built singleton, so every caller shares the three maps below.
   */
  private static final DownloadManager instance = new DownloadManager();
  /**
   * Filled by enqueueDownload and emptied by forgetDownload; every listener uses it to turn a
   * PRDownloader id back into the book id. Keys are autoboxed Integer ids.
   */
  private final HashMap downloadIdToBookId = new HashMap();
  /**
   * Last percent published for each download id, so onProgress can skip callbacks that leave the
   * whole-number percentage unchanged.
   */
  private final HashMap downloadIdToProgress = new HashMap();
  /**
   * The same percentages keyed by book id, read by getProgressForBook and cleared together with
   * the id entries.
   */
  private final HashMap bookIdToProgress = new HashMap();
  /**
   * Set by init from ContentManager; every download and install path here is built under it.
   */
  private String tmpPath;

  /**
   * Asks the v2 service for a link using the book's content id, version and type. The callback
   * keeps getId() and passes the result to handleBookResponse or onRequestError. When the current
   * API is not an APIServiceV2, nothing is requested and no event is published.
   */
  private void requestDownloadLink(String sessionString, Book book) {
    final Object apiService = APIManager.getCurrentAPI();

    if(apiService instanceof APIServiceV2) {
      final APIBookLinkParams params = new APIBookLinkParams(
          sessionString,
          book.getContentId(),
          book.getVersion(),
          book.getBookType()
      );

      final String bookId = book.getId();

      ((APIServiceV2) apiService).getDownloadLink(params, new APIServiceV2.APIDownloadLinkCallback(bookId) {
        @Override
        public void onError(APIError error) {
          onRequestError(error, this.mBookId);
        }

        @Override
        public void onSuccess(APIResponse response) {
          handleBookResponse(response, this.mBookId);
        }
      });
    }
  }

  private void requestBookV1(String token, Book book) {
    final APIBookParamsV1 params = new APIBookParamsV1(
        token,
        book.getApiId()
    );

    // The callback carries the API id rather than getId(), so the response is enqueued, and any
    // failure cancelled, under that id.
    final String bookId = book.getApiId();

    APIManager.getAPI("v1").book(params, new APIServiceV1.APIBookCallback(bookId) {
      @Override
      public void onSuccess(APIResponse response) {
        handleBookResponse(response, this.mBookId);
      }

      @Override
      public void onError(APIError error) {
        onRequestError(error, this.mBookId);
      }
    });
  }

  /**
   * Fetches CloudFront access data for the book from the dbn service. It enqueues the returned URL
   * under the project version id, so the temporary file name and later events use that id rather
   * than bookId. Returns silently when no dbn service is registered.
   */
  private void startDbnDownload(String bookId) {
    final APIServiceDbn apiService = (APIServiceDbn) APIManager.getAPI("dbn");

    if(apiService == null)
      return;

    apiService.cloudfrontAccessData(bookId, new APICallback() {
      @Override
      public void onSuccess(APIResponse response) {
        final APICloudFrontAccessDataResponse responseCast = (APICloudFrontAccessDataResponse) response.getResponse();

        boolean downloadError = true;

        if(responseCast.getDownloadUrl() != null)
          downloadError = !enqueueDownload(responseCast.getProjectVersionId(), responseCast.getDownloadUrl(), 0);

        // A missing URL or an unknown project version id cancels under the requested book id.
        if (downloadError)
          cancelDownload(bookId);
      }
      @Override
      public void onError(APIError error) {
        // A failed request publishes a CANCELED event under the requested book id.
        cancelDownload(bookId);
      }
    });
  }

  /**
   * Fallback when a JWT or session login exists but the book has neither a stored link nor a type;
   * the response goes through the same handleBookResponse path.
   */
  private void requestBookV2(String sessionString, Book book) {
    final APIBookParamsV2 params = new APIBookParamsV2(
        sessionString,
        book.getApiId()
    );

    final String bookId = book.getId();

    APIManager.getCurrentAPI().book(params, new APIServiceV2.APIBookCallback(bookId) {
      @Override
      public void onSuccess(APIResponse response) {
        handleBookResponse(response, mBookId);
      }

      @Override
      public void onError(APIError error) {
        onRequestError(error, mBookId);
      }
    });
  }

  private void onProgress(int id, Progress progress) {
    // Turns bytes into a whole percent: 2,500,000 of 10,000,000 bytes gives 25. The 100L keeps the
    // multiplication in long arithmetic.
    int percent = (int)(100L * progress.currentBytes / progress.totalBytes);

    // Stores and publishes only when the whole percent changes, so many byte-level callbacks
    // within one percent produce a single event.
    if(downloadIdToProgress.get(id) == null || (Integer) downloadIdToProgress.get(id) != percent) {
      Log.d(TAG, String.format("onProgressListener %d %s %d %s", id, downloadIdToBookId.get(id), percent, progress));
      downloadIdToProgress.put(id, percent);
      bookIdToProgress.put((String) downloadIdToBookId.get(id), percent);
      EventsManager.getInstance().publishDownloadProgressEvent((String) downloadIdToBookId.get(id), percent);
    }
  }

  /**
   * Only drops the tracking entries; the cancel event itself is published by cancelDownload.
   */
  private void onCancel(int id) {
    Log.d(TAG, "onCancelListener " + (String) downloadIdToBookId.get(id));
    forgetDownload(id);
  }

  private void onStartOrResume(int id) {
    Log.d(TAG, "onStartOrResumeListener " + (String) downloadIdToBookId.get(id));
  }

  private void onPause(int id) {
    Log.d(TAG, "onPauseListener " + (String) downloadIdToBookId.get(id));
  }

  /**
   * Renames the finished "<bookId>_tmp" file in tmpPath to "<bookId>.zip" and publishes the end
   * event with the zip path. If the temporary file is absent, no end event is sent, but the
   * tracking entries are still dropped.
   */
  private void startInstallation(int id) {
    final String bookId = (String) downloadIdToBookId.get(id);
    Log.d(TAG, "StartInstallation " + bookId);

    String bookPath = tmpPath + "/" + bookId;
    String oldPath = bookPath + "_tmp";
    String newPath = bookPath + ".zip";
    File oldFile = new File(oldPath);

    if (oldFile.exists()) {
      File newFile = new File(newPath);
      oldFile.renameTo(newFile);

      EventsManager.getInstance().publishDownloadEndEvent(bookId, newPath);
    }

    forgetDownload(id);
  }

  private void onDownloadComplete2(int id) {
    Log.d(TAG, String.format("onDownloadCompleteListener %d %s", id, downloadIdToBookId.get(id)));
    // Publishes the analytics event before startInstallation, because installation removes the id
    // mapping that getBook's argument depends on.
    EventsManager.getInstance().publishAnalyticsEventBook(
        AnalyticsEventBook.From.unknow,
        AnalyticsEventBook.Action.downloadSucceeded,
        ContentManager.getInstance().getBook((String) downloadIdToBookId.get(id))
    );
    startInstallation(id);
  }

  private void onDownloadError2(int id) {
    DownloadModel model = ComponentHolder.getInstance().getDbHelper().find(id);
    // Read before forgetDownload removes the mapping, so the cancel event below still carries the
    // book id.
    final String bookId = (String) downloadIdToBookId.get(id);
    Log.d(TAG, "onErrorListener " + bookId);

    EventsManager.getInstance().publishAnalyticsEventBook(
        AnalyticsEventBook.From.unknow,
        AnalyticsEventBook.Action.downloadFailed,
        ContentManager.getInstance().getBook(bookId)
    );

    forgetDownload(id);
    // A download failure reaches listeners as a cancellation with reason FAILED, after the
    // downloadFailed analytics event.
    EventsManager.getInstance().publishDownloadCancelEvent(
        bookId,
        DownloadCancelEvent.CancelReason.FAILED
    );
  }

  public static DownloadManager getInstance() {
    return instance;
  }

  /**
   * Must run before any download call. It sets tmpPath and initializes PRDownloader with its
   * database enabled; findDownloadModel, launchCurrentDownloads and getDownloadsInProgress all
   * read that database.
   */
  public void init(Context context) {
    this.tmpPath = ContentManager.getInstance().getTmpPath();
    PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
        .setDatabaseEnabled(true)
        .build();

    PRDownloader.initialize(context, config);
    PRDownloader.cleanUp(3); // Remove downloads older than 3 days from the database

    if (tmpPath != null) {
      // Runs only once tmpPath is known to be set.
      cleanTmpFiles(new File(tmpPath));

      File tmpFolder = new File(tmpPath);

      // Made only after cleaning; cleanTmpFiles does nothing when the path is not yet a directory.
      if (!tmpFolder.exists())
        tmpFolder.mkdirs();

      Log.d(TAG, "TmpFolder : " + tmpFolder.getAbsolutePath());
    }
    else
      Log.e(TAG, "Failed to create temporary folder");
  }

  /**
   * Deletes plain files in the folder that are not download files; subfolders are left untouched.
   */
  private void cleanTmpFiles(File folder) {
    if (folder.isDirectory()) {
      File[] tmpFiles = folder.listFiles();

      // listFiles gives null on an I/O error, and the method then leaves everything in place.
      if (tmpFiles == null)
        return;

      for (File file: tmpFiles) {
        // Suffix checks are case-sensitive: in-progress files end in lowercase "_tmp" (the
        // downloader writes them as "_tmp.temp" until complete), so they are kept here along with
        // ".zip" files.
        if (file.isFile() && !file.getName().endsWith("_tmp") && !file.getName().endsWith("_tmp.temp") && !file.getName().endsWith(".zip")) {
          if (file.delete())
            Log.d(TAG, "Deleted tmp file: " + file.getName());
          else
            Log.d(TAG, "Failed to delete tmp file: " + file.getName());
        }
      }
    }
  }

  /**
   * Order matters: the book id is looked up through downloadIdToBookId before that entry is
   * removed. An unknown id removes nothing.
   */
  private void forgetDownload(int id) {
    this.bookIdToProgress.remove(this.downloadIdToBookId.get(id));
    this.downloadIdToBookId.remove(id);
    this.downloadIdToProgress.remove(id);
  }

  /**
   * Every database record whose id PRDownloader doesn't currently know (Status.UNKNOWN) is
   * enqueued again from its stored URL and file-name book id.
   */
  public void launchCurrentDownloads() {
    // Retrieve current downloads
    Log.d(TAG, "Retrieve current downloads...");
    List<DownloadModel> allModels = ComponentHolder.getInstance().getDbHelper().getAllModels();

    for (DownloadModel m: allModels) {
      Log.d(TAG, String.format("\t%s %s", m.getFileName(), PRDownloader.getStatus(m.getId()).toString()));

      // Re-enqueue downloads whose status is unknown, keeping their progress
      if (PRDownloader.getStatus(m.getId()) == Status.UNKNOWN) {
        // downloadFrom comes from the stored bytes, e.g. 300 of 1,200 gives 25, and is only
        // reported in the start event. Records whose book is unknown are skipped, because
        // enqueueDownload returns false.
        enqueueDownload(bookIdFromFileName(m.getFileName()), m.getUrl(), (int) (100 * m.getDownloadedBytes() / m.getTotalBytes()));
      }
    }
  }

  /**
   * Debug dump: one line per database record with its status and book id, then the names in
   * tmpPath.
   */
  public void log() {
    List<DownloadModel> allModels = ComponentHolder.getInstance().getDbHelper().getAllModels();

    for (DownloadModel m: allModels) {
      String bookId = bookIdFromFileName(m.getFileName());
      String msg = PRDownloader.getStatus(m.getId()) + ":" + bookId + "\n";
      Log.i(TAG, msg);
    }

    Log.i(TAG, "Files in tmp folder:");
    logFolderContents(new File(tmpPath));
  }

  private void logFolderContents(File folder) {
    if (folder.isDirectory()) {
      File[] files = folder.listFiles();

      if (files == null) {
        System.out.println("Empty!");
      } else {
        for (File file: files) {
          Log.i(TAG, file.getName());
        }
      }
    }
  }

  /**
   * Linear scan of the downloader database; returns the first record whose file-name prefix equals
   * bookId, or null.
   */
  private DownloadModel findDownloadModel(String bookId) {
    List<DownloadModel> downloadModel = ComponentHolder.getInstance().getDbHelper().getAllModels();

    for (DownloadModel m: downloadModel) {
      if (bookIdFromFileName(m.getFileName()).equals(bookId)) {
        return m;
      }
    }

    return null;
  }

  /**
   * The book id is everything before the first underscore, e.g. "42_tmp" gives "42". The name must
   * contain an underscore, or substring throws.
   */
  private String bookIdFromFileName(String filename) {
    return filename.substring(0, filename.indexOf('_'));
  }

  /**
   * Returns the startBookDownload result only when no record exists; every other path returns
   * false.
   */
  public boolean startDownload(String bookId) {
    DownloadModel download = findDownloadModel(bookId);

    if (download == null) {
      // No download found with this book id
      return this.startBookDownload(bookId);
    } else {
      // Works as a toggle: RUNNING pauses and PAUSED resumes, so two calls flip the state back.
      // FAILED requests a fresh link, and the remaining states do nothing.
      switch (PRDownloader.getStatus(download.getId())) {
        case UNKNOWN:
          break;
        case QUEUED:
          break;
        case RUNNING:
          PRDownloader.pause(download.getId());
          break;
        case PAUSED:
          PRDownloader.resume(download.getId());
          break;
        case COMPLETED:
          break;
        case FAILED:
          this.startBookDownload(bookId);
          break;
        case CANCELLED:
          break;
      }
    }

    return false;
  }

  /**
   * The pause event is published whether or not a record was found; the method returns false in
   * every case.
   */
  public boolean pauseDownload(String bookId) {
    final DownloadModel download = findDownloadModel(bookId);

    if (download != null)
      PRDownloader.pause(download.getId());

    EventsManager.getInstance().publishDownloadPauseEvent(bookId);

    return false;
  }

  /**
   * As with pausing, the resume event goes out even without a record, and the result is always
   * false.
   */
  public boolean resumeDownload(String bookId) {
    final DownloadModel download = findDownloadModel(bookId);

    if (download != null)
      PRDownloader.resume(download.getId());

    EventsManager.getInstance().publishDownloadResumeEvent(bookId);

    return false;
  }

  public boolean cancelDownload(String bookId) {
    // Cancels by tag. enqueueDownload tags each request with its book id, so this reaches
    // downloads started under that id. The CANCELED event is published even when nothing was
    // queued.
    PRDownloader.cancel(bookId);
    final Book book = ContentManager.getInstance().getBook(bookId);

    if(book != null)
      EventsManager.getInstance().publishAnalyticsEventBook(
        AnalyticsEventBook.From.unknow,
        AnalyticsEventBook.Action.downloadCanceled,
        book
      );

    EventsManager.getInstance().publishDownloadCancelEvent(
        bookId,
        DownloadCancelEvent.CancelReason.CANCELED
    );

    return true;
  }

  /**
   * -1 means no progress has been reported yet, or the download was forgotten; otherwise the value
   * is 0 to 100.
   */
  public int getProgressForBook(String bookId) {
    final Integer progress = (Integer) bookIdToProgress.get(bookId);

    return progress != null ? progress.intValue() : -1;
  }

  /**
   * Lists the book ids of every record in the downloader database, whatever its status; duplicate
   * ids collapse in the set.
   */
  public Set<String> getDownloadsInProgress() {
    List<DownloadModel> allModels = ComponentHolder.getInstance().getDbHelper().getAllModels();
    Set<String> bookIds = new HashSet<String>();

    for (DownloadModel model: allModels) {
      bookIds.add( bookIdFromFileName(model.getFileName()) );
    }

    return bookIds;
  }

  /**
   * Chooses how to get a link: the dbn export path when it is enabled, otherwise by login type.
   * Returns false only when the book is unknown or a direct enqueue fails.
   */
  private boolean startBookDownload(String bookId) {
    final Book book = ContentManager.getInstance().getBook(bookId);

    if(book == null)
      return false;

    if(ConfigManager.getInstance().getConfigApp().hasDbnExportsEnabled()) {
      startDbnDownload(bookId);
    }
    else {
      final Object userInfos = UsersManager.getInstance().getUserInfos();

      String token = null;
      String sessionString = null;

      if (userInfos instanceof APILoginResponseDistrib) {
        final APILoginResponseDistrib loginResponse = (APILoginResponseDistrib) userInfos;
        sessionString = loginResponse.getSession();
      } else if (userInfos instanceof APILoginResponseV2) {
        final APILoginResponseV2 loginResponse = (APILoginResponseV2) userInfos;
        token = loginResponse.token;
        sessionString = loginResponse.session;
      }

      // With JWT enabled, this branch is taken even when sessionString is null, and that null is
      // passed on to the requests.
      boolean useJwtApi = sessionString != null || ConfigManager.getInstance().getConfigApp().hasJwtEnabled();

      if (useJwtApi) {
        // A link already on the book is enqueued directly and its result returned. Otherwise a
        // typed book asks for a download link, and an untyped one uses the v2 book call.
        if (!StringUtils.isBlank(book.getLink()))
          return enqueueDownload(book.getId(), book.getLink(), 0);
        else if (book.getBookType() != null)
          this.requestDownloadLink(sessionString, book);
        else
          this.requestBookV2(sessionString, book);
      } else if (token != null) {
        // v1 api
        requestBookV1(token, book);
      }
    }

    // Also reached when no login type matched and nothing was requested; real outcomes arrive
    // later through events.
    return true;
  }

  /**
   * Accepts a v1 or v2 book response, or a plain string, as the link. A null response, an unknown
   * type, a null link or a failed enqueue all end in cancelDownload.
   */
  private void handleBookResponse(APIResponse response, String bookId) {

    String link = null;

    if(response != null) {
      final Object responseObject = response.getResponse();

      if (responseObject instanceof APIBookResponseV1)
        link = ((APIBookResponseV1) responseObject).link;
      else if (responseObject instanceof APIBookResponseV2)
        link = ((APIBookResponseV2) responseObject).link;
      else if (responseObject instanceof String)
        link = responseObject.toString();
    }

    boolean downloadError = true;

    if (link != null)
      downloadError = !enqueueDownload(bookId, link, 0);

    if (downloadError)
      cancelDownload(bookId);
  }

  /**
   * The error details are ignored; every request failure becomes a plain cancellation.
   */
  private void onRequestError(APIError error, String mBookId) {
    cancelDownload(mBookId);
  }

  /**
   * Needs a known Book for bookId, otherwise returns false without enqueuing. Clears the book's
   * canceled flag, then has PRDownloader write to tmpPath/"<bookId>_tmp", tagged with bookId for
   * cancelDownload.
   */
  private boolean enqueueDownload(String bookId, String link, int downloadFrom) {
    Book book = ContentManager.getInstance().getBook(bookId);

    if (book == null)
      return false;

    book.setDownloadCanceled(false);
    String bookPath = bookId;
    String fileName = String.format("%s_tmp", bookPath);

    Log.d(TAG, String.format("Start download bookId=%s %s to %s", bookId, link, fileName));

    // Each listener forwards only the PRDownloader id, which the handlers turn back into the book
    // id through downloadIdToBookId.
    int downloadId = PRDownloader.download(link, tmpPath, fileName)
        .setTag((Object) bookId)
        .build()
        .setOnStartOrResumeListener(id -> {
          onStartOrResume(id);
        })
        .setOnPauseListener(id -> {
          onPause(id);
        })
        .setOnCancelListener(id -> {
          onCancel(id);
        })
        .setOnProgressListener((id, progress) -> {
          onProgress(id, progress);
        })
        .start(new OnDownloadListener() {
          public void onDownloadComplete(int id) {
            onDownloadComplete2(id);
          }

          public void onError(int id, com.downloader.Error error) {
            onDownloadError2(id);
          }
        });

    // Registers the id so the listeners can map it to this book; downloadFrom reaches only the
    // start event.
    downloadIdToBookId.put(downloadId, bookId);

    EventsManager.getInstance().publishDownloadStartEvent(bookId, downloadFrom);

    return true;
  }
}
