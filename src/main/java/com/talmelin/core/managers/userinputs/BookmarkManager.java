/*
 * Stores and restores the current user's page bookmarks as a singleton UserInputManager. Methods
 * that reach the database get it from getDbManager(), and when none is available they do nothing,
 * return an empty list or return 0. toggleBookmark is the main write path: it creates a bookmark
 * or flips its deleted flag, saves it, and reports the change to analytics and the event bus. It
 * then starts a bookmark synchronisation.
 */
package com.talmelin.core.managers.userinputs;

import com.talmelin.core.analytics.events.AnalyticsEventUserInput;
import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.sidebar.events.BookmarkToggleEvent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class BookmarkManager extends UserInputManager<Bookmark> {

    private static final BookmarkManager instance = new BookmarkManager();

    public static BookmarkManager getInstance(){
        return instance;
    }

    @Override
    public String getType() {
        return "bookmark";
    }

    @Override
    public void save(String userId, Bookmark object) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.saveBookmark(userId, object);
        }
    }
    @Override
    public void save(String userId, ArrayList<Bookmark> data, boolean merge) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.saveBookmarks(userId, data, merge);
        }
    }

    @Override
    public ArrayList<Bookmark> getUpdatedDataToSync(String userId, boolean deleted) {
        return getDbManager() != null ? getDbManager().getUpdatedBookmarksToSync(userId, deleted) : new ArrayList<>();
    }

    @Override
    public void handleSyncErrors(String userId, ArrayList<String> errorIds) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.handleBookmarksSyncErrors(userId, errorIds);
        }
    }

    @Override
    public Bookmark loadByUserAndId(String userId, String id) {
        return null;
    }

    @Override
    public ArrayList<Bookmark> loadByUser(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getBookmarksByUser(userId) : new ArrayList<>();
    }

    /**
     * Loads all bookmarks but counts only those that ContentManager still resolves to a book; for
     * example, 5 stored bookmarks with 2 on books no longer found gives 3. Returns 0 without a
     * database, because loadByUser then returns an empty list.
     */
    @Override
    public long countByUser(String userId) {
        long count = 0l;
        ArrayList<Bookmark> bookmarks = loadByUser(userId);
        // Only bookmarks whose book is still available are counted
        for(Bookmark bookmark : bookmarks){
            if(ContentManager.getInstance().getBookForSharingId(bookmark.getSharingId()) != null){
                count++;
            }
        }
        return count;
    }

    /**
     * Results depend only on the database query for this user, sharing id and page.
     */
    @Override
    public ArrayList<Bookmark> loadByUserPageAndContent(String userId, String sharingId, String pageId) {
            IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getBookmarksByUserPageAndContent(userId, sharingId, pageId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Bookmark> loadByUserAndBook(String userId, String sharingId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getBookmarksByUserAndBook(userId, sharingId) : new ArrayList<>();
    }

    @Override
    public ArrayList<Bookmark> loadByUserAndToSync(String userId) {
        IDatabaseUserInputs dbManager = getDbManager();
        return dbManager != null ? dbManager.getBookmarksByUserAndToSync(userId) : new ArrayList<>();
    }

    /**
     * Deletes for the user currently signed in through UsersManager, not for a caller-given user.
     */
    @Override
    public void deleteFromIds(ArrayList<String> ids) {
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.deleteBookmarksFromIds(UsersManager.getInstance().getUserId(), ids);
        }
    }

    @Override
    public void clear(){
        IDatabaseUserInputs dbManager = getDbManager();
        if(dbManager != null){
            dbManager.deleteAllBookmarks();
        }
    }

    /**
     * Bookmarks need no page processing, but the latch is still counted down so that a caller
     * waiting on it is released.
     */
    @Override
    public void onPageFinishedProcess(GtWebView webView, CountDownLatch countDownLatch, String... args) {
        if(countDownLatch != null){
            countDownLatch.countDown();
        }
    }

    /**
     * Builds a bookmark for the book and content version open in ReaderEngine. computeId runs
     * last, once the sharing id, version and page fields are set.
     */
    private Bookmark createBookmark(String pageId, String pageLabel, int pageIndex){
        Bookmark bookmark = new Bookmark();
        bookmark.setSharingId(ReaderEngine.getInstance().getProjectId());
        bookmark.setContentVersion(ReaderEngine.getInstance().getModuleVersion());
        bookmark.setPageId(pageId);
        bookmark.setPageTitle(pageLabel);
        bookmark.setPageIndex(pageIndex);
        bookmark.computeId();
        return bookmark;
    }

    /**
     * Returns whether the page is bookmarked after the call. A page never bookmarked gets a new
     * record. An existing record is kept and its deleted flag flipped, so successive toggles
     * return true, false, true. Without a database it returns false and sends no event or sync.
     */
    public boolean toggleBookmark(String pageId) {
        boolean bookmarkAdded = false;

        String userId = UsersManager.getInstance().getUserId();
        IDatabaseUserInputs databaseUserInputs = getDbManager();
        if(databaseUserInputs != null){
            // The lookup uses only the user id and the page id; unlike hasBookmark, it does not
            // include the current project.
            Bookmark bookmark = databaseUserInputs.getBookmark(userId, pageId);
            String pageLabel = ReaderEngine.getInstance().getCurrentPageTitle();

            if(bookmark == null) {
                bookmark = createBookmark(pageId, pageLabel, ReaderEngine.getInstance().getBook().getPageIndex(pageId));
                bookmark.toSync();
                save(userId, bookmark);
                EventsManager.getInstance().publishAnalyticsEventUserInput(pageId, AnalyticsEventUserInput.Type.bookmark, AnalyticsEventUserInput.Action.create);
                // The feedback score is added only when a bookmark is first created, not when a
                // deleted one is restored, although analytics reports both as create.
                InAppUserFeedbackManager.addBookmark();
                bookmarkAdded = true;
            } else {
                // The date is refreshed and the record marked to sync before the flag flips and
                // the save, so the stored row carries all three changes.
                bookmark.setUserDate(System.currentTimeMillis());
                bookmark.toSync();
                bookmark.setDeleted(!bookmark.isDeleted());
                save(userId, bookmark);
                EventsManager.getInstance().publishAnalyticsEventUserInput(pageId, AnalyticsEventUserInput.Type.bookmark, bookmark.isDeleted() ? AnalyticsEventUserInput.Action.delete : AnalyticsEventUserInput.Action.create);
                bookmarkAdded = !bookmark.isDeleted();
            }

            // Runs in both branches, so listeners hear of every toggle and a bookmark sync starts
            // each time.
            EventsManager.getEventBus().post(new BookmarkToggleEvent());
            SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.BOOKMARKS);

        }
        return bookmarkAdded;
    }

    /**
     * True only when a book is open, a database exists and the page is bookmarked for that
     * project.
     */
    public boolean hasBookmark(String pageId){
        String userId = UsersManager.getInstance().getUserId();
        String projectId = ReaderEngine.getInstance().getProjectId();
        IDatabaseUserInputs dbManager = getDbManager();
        return projectId != null && dbManager != null && dbManager.isPageBookmarked(userId, pageId, projectId);
    }

}
