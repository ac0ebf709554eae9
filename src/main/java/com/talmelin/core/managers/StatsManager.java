/*
 * Holds the signed-in user's reading statistics in memory and keeps them in step with the server,
 * a local response cache and a per-book stats database. loadStats fetches from the server when
 * connected. On success the response is written to the API cache, copied into the maps and summary
 * fields, and a StatsChangedEvent(true) is posted; an error posts StatsChangedEvent(false).
 * loadCachedStats replays the last cached response through the same applyStats step without
 * posting an event. Local reading progress goes through saveStats, which patches the in-memory
 * book entry and then persists it.
 */
package com.talmelin.core.managers;

import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.apis.ApiHelpers;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseLMS;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.database.core.IDatabaseApi;
import com.talmelin.core.database.core.IDatabaseStats;
import com.talmelin.core.events.statistics.StatsChangedEvent;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.stats.BookStats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Singleton Statistics Manager
 */
public class StatsManager {

    /**
     * Eagerly created single instance, so every caller shares the maps and summary fields below.
     */
    private static final StatsManager instance = new StatsManager();
    /**
     * Book statistics keyed by project_id when ContentManager is in project mode and by book id
     * otherwise; updateBookStats also adds entries under the BookStats id.
     */
    public final HashMap<String, APIStatisticsResponse.BookStat> mBooks = new HashMap<>();
    /**
     * Assignment statistics keyed by each entry's id, cleared and rebuilt on every applyStats.
     */
    public final HashMap<String, APIStatisticsResponse.AssignmentStat> mAssignments = new HashMap<>();
    /**
     * Summary totals copied from the response's statistics block; they stay null until a response
     * has been applied.
     */
    public APIStatisticsResponse.Stats.AllStats mAll;
    public APIStatisticsResponse.Stats.AllStats mAllAssignments;
    public APIStatisticsResponse.Stats.AllStats mAllBooks;

    /**
     * The cache is written before the maps are refreshed, and the event is posted last, so
     * handlers that read the getters see the new data.
     */
    private void onStatsReceived(APIStatisticsResponse response) {
        Log.d("StatsManager", "onSuccess " + new Gson().toJson(response));
        saveStatsToCache(response);
        applyStats(response);
        EventsManager.getEventBus().post(new StatsChangedEvent(true));
    }

    /**
     * The cache key depends on the login response type: the editor id for V2 logins, the app
     * studio id for distributor logins and the workspace id for LMS logins. Any other type saves
     * nothing. loadCachedStats picks its key by the same rule, so the entry can be read back.
     */
    private void saveStatsToCache(APIStatisticsResponse response) {
        IDatabaseApi api = (IDatabaseApi) DatabaseManager.getManagerByCategory("Api");
        UsersManager manager = UsersManager.getInstance();
        Object data = manager.getUserInfos();
        String userId = manager.getUserId();
        if(data instanceof APILoginResponseV2) {
            api.saveAPICall(ConfigManager.getInstance().getConfigApp().editor.intValue(), userId, "stats", response);
        } else if(data instanceof APILoginResponseDistrib) {
            api.saveAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, "stats", response);
        } else if(data instanceof APILoginResponseLMS) {
            api.saveAPICall(ConfigManager.getInstance().getConfigApp().getWorkspaceId(), userId, "stats", response);
        }
    }

    /**
     * Accepts timestamps with milliseconds. A trailing literal Z is read as UTC; otherwise the
     * text must end in a numeric offset such as +0200, matched by the Z pattern letter. A parse
     * failure prints the trace and returns null, and a null argument throws on endsWith.
     */
    public static Date convertDate(String pDate) {
        SimpleDateFormat simpleDateFormat;
        if (pDate.endsWith("Z")) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        try {
            return simpleDateFormat.parse(pDate);
        } catch (ParseException pException) {
            pException.printStackTrace();
            return null;
        }
    }

    public static StatsManager getInstance() {
        return instance;
    }

    public APIStatisticsResponse.AssignmentStat getAssignmentStats(String assignmentId) {
        return mAssignments.get(assignmentId);
    }

    /**
     * Returns the live values view of the map, so it reflects later applyStats and updateBookStats
     * changes.
     */
    public Collection<APIStatisticsResponse.AssignmentStat> getAssignments() {
        return mAssignments.values();
    }

    public APIStatisticsResponse.BookStat getBookStats(String bookId) {
        return mBooks.get(bookId);
    }

    public Collection<APIStatisticsResponse.BookStat> getBooks() {
        return mBooks.values();
    }

    public APIStatisticsResponse.Stats.AllStats getGlobalStats() {
        return mAll;
    }

    /**
     * Throws NullPointerException before touching the cache if the internal config is not loaded
     * yet.
     */
    public void loadCachedStats() {
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        IDatabaseApi api = (IDatabaseApi) DatabaseManager.getManagerByCategory("Api");
        UsersManager manager = UsersManager.getInstance();
        Object data = manager.getUserInfos();
        String userId = manager.getUserId();
        String apiCall = null;
        if(data instanceof APILoginResponseV2) {
            apiCall = api.loadLastAPICall(ConfigManager.getInstance().getConfigApp().editor.intValue(), userId, "stats");
        } else if(data instanceof APILoginResponseDistrib) {
            apiCall = api.loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, "stats");
        } else if(data instanceof APILoginResponseLMS) {
            apiCall = api.loadLastAPICall(ConfigManager.getInstance().getConfigApp().getWorkspaceId(), userId, "stats");
        }
        // When nothing is cached, or the login type matches none of the three branches, the
        // current statistics are left untouched.
        if(apiCall != null) {
            try {
                APIStatisticsResponse response = new Gson().fromJson(apiCall, APIStatisticsResponse.class);
                applyStats(response);
            } catch (Exception e) {
                if(e.getMessage() != null) {
                    Log.e("StatsManager", e.getMessage());
                }
            }
        }
    }

    public void loadStats() {
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        // Offline calls return at once without posting any event, so listeners waiting on
        // StatsChangedEvent receive nothing.
        if (!ConnectivityService.isConnected()) {
            return;
        }
        ApiHelpers.getStatistics(new APICallback<APIStatisticsResponse>() {
            @Override
            public void onError(APIError pError) {
                StatsManager.this.onStatsError(pError);
            }

            @Override
            public void onSuccess(APIResponse<?> pResponse) {
                StatsManager.this.onStatsReceived((APIStatisticsResponse) pResponse.getResponse());
            }
        });
    }

    /**
     * Memory is patched first so getBookStats reflects the session at once; the database write
     * follows.
     */
    public void saveStats(String userId, String bookId, BookStats bookStats) {
        updateBookStats(bookStats);
        getStatsDatabase().saveBookStats(userId, bookId, bookStats);
    }

    /**
     * Only books known to ContentManager are updated, and an unknown id is ignored. An existing
     * entry is reused, so server-sent fields that are not set here are kept.
     */
    public void updateBookStats(BookStats bookStats) {
        Book book = ContentManager.getInstance().getProject(bookStats.id);
        if (book != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            APIStatisticsResponse.BookStat bookStatObject = mBooks.get(bookStats.id);
            if (bookStatObject == null) {
                bookStatObject = new APIStatisticsResponse.BookStat();
                mBooks.put(bookStats.id, bookStatObject);
            }
            bookStatObject.project_id = book.getProjectId();
            bookStatObject.id = book.getId();
            bookStatObject.book_content_id = book.getProjectId();
            bookStatObject.newapi_id = book.getApiId();
            bookStatObject.title = book.getTitle();
            bookStatObject.cover = book.getCover();
            // Pages read is the number of entries in pagesRead and the page total is the spine
            // length, for example 12 read of a 40-item spine.
            bookStatObject.statistics.setPagesRead(bookStats.pagesRead.size());
            bookStatObject.statistics.setPagesTotal(book.getSpineIds().size());
            // The long reading time is narrowed to int by a cast.
            bookStatObject.statistics.setTimeSpent((int) bookStats.totalReadingTime.longValue());
            // The formatter is set to UTC, so the written time matches its literal "Z" suffix.
            bookStatObject.statistics.last_activity = simpleDateFormat.format(new Date(bookStats.lastOpened.longValue()));
        }
    }

    private IDatabaseStats getStatsDatabase() {
        return (IDatabaseStats) DatabaseManager.getManagerByCategory("Stats");
    }

    /**
     * Posts StatsChangedEvent(false) so listeners learn the fetch ended; the in-memory stats stay
     * as they were.
     */
    private void onStatsError(APIError pError) {
        Log.d("StatsManager", "onError " + pError.getMessage());
        EventsManager.getEventBus().post(new StatsChangedEvent(false));
    }

    /**
     * The summary fields are overwritten and both maps are cleared before refilling, so entries
     * missing from the new response disappear. A null list leaves its map empty, and a repeated
     * key keeps the later entry.
     */
    private void applyStats(APIStatisticsResponse pResponse) {
        APIStatisticsResponse.Stats stats = pResponse.statistics;
        mAll = stats.all;
        mAllAssignments = stats.assignments;
        mAllBooks = stats.books;
        mAssignments.clear();
        if (pResponse.assignments != null) {
            Iterator<APIStatisticsResponse.AssignmentStat> it = pResponse.assignments.iterator();
            while (it.hasNext()) {
                APIStatisticsResponse.AssignmentStat stat = it.next();
                mAssignments.put(stat.id, stat);
            }
        }
        this.mBooks.clear();
        if (pResponse.books != null) {
            // In project mode entries are keyed by project_id, so lookups by project find them;
            // otherwise they are keyed by book id.
            if (ContentManager.getInstance().isProjectMode()) {
                for (APIStatisticsResponse.BookStat stat : pResponse.books) {
                    mBooks.put(stat.project_id, stat);
                }
            } else {
                Iterator<APIStatisticsResponse.BookStat> it = pResponse.books.iterator();
                while (it.hasNext()) {
                    APIStatisticsResponse.BookStat stat = it.next();
                    mBooks.put(stat.id, stat);
                }
            }
        }
    }

    /**
     * Reads the locally saved per-book stats from the stats database, separately from the server
     * data held in mBooks.
     */
    public BookStats loadStats(String userId, String bookId) {
        return getStatsDatabase().loadBookStats(userId, bookId);
    }
}
