/*
 * Declares the publish calls that raise application events, from login, logout, token expiry and
 * connectivity to the book unzip, download and installation lifecycles, shelf, store and filter
 * changes, and exercise saving. Code that raises events depends only on this interface, not on how
 * the events are delivered.
 */
package com.talmelin.core.events;

import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.utils.UnzipError;

public interface Publisher {
    void publishLogoutEvent(String userId);
    void publishLoginEvent(String userId, String siteId, boolean succeeded);
    void publishTokeExpiredEvent();
    void publishConnectivityEvent(boolean isConnected);
    void publishConfigChangeEvent();
    void publishBookChangeEvent(String id);
    /**
     * Unzip start identifies the book by id, failure by destination, and finish by both, so
     * listeners matching these events must account for the differing keys.
     */
    void publishUnzipStartedEvent(String id, long totalSize, Object file);
    void publishUnzipFailedEvent(String destination, long bookSize, UnzipError e);
    void publishUnzipFinishedEvent(String destination, String id, long bookSize);
    /**
     * Every download call takes the same downloadId, which is how the start, progress, pause,
     * resume, cancel and end of one download can be matched.
     */
    void publishDownloadStartEvent(String downloadId);
    void publishDownloadEndEvent(String downloadId, String source);
    void publishDownloadCancelEvent(String downloadId, DownloadCancelEvent.CancelReason reason);
    void publishDownloadPauseEvent(String downloadId);
    void publishDownloadResumeEvent(String downloadId);
    /**
     * progress is reported for the download with the given id.
     */
    void publishDownloadProgressEvent(String downloadId, int progress);
    void publishLanguageChangeEvent(String newLang);
    void publishScreenEvent(boolean screenOn);
    void publishSaveExerciseEvent(GtWebView webView, Content currentPage, Exercise exercise);
    void publishBookDeleteEvent(String bookId);
    void publishSynchroEvent(SynchronizationManager.SyncType syncType);
    void publishShelfContentChangedEvent();
    void publishFilterChangedEvent(ContentManager.Origin newOrigin);
    void publishStoreContentChangedEvent();
    void publishInstallationEndEvent(String installationId, boolean fromAssets);
    void publishInstallationProgressEvent(String installationId, int progress);
    void publishInstallationStartEvent(String installationId);
    void publishNewInstallationEvent(String id, String version);
}
