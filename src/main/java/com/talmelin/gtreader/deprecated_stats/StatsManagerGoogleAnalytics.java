/*
 * Extends the stats manager so that selected open and close events are also sent as Google
 * Analytics event hits. Each hit is a map built with HitBuilders.EventBuilder from a category, an
 * action and a label. The map is then extended with property entries such as book, page and time
 * spent, plus the user when a login is known. Hits are sent only while isValid holds, meaning a
 * tracker was obtained and the active flag is set. Record-based closes still stamp and drop their
 * record when reporting is off. Durations come from the base class's elapsed-time helpers or from
 * the spent time of the closed record.
 */
package com.talmelin.gtreader.deprecated_stats;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.talmelin.gtreader.analytics.engines.ga.AnalyticsTrackers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class StatsManagerGoogleAnalytics extends StatsManager
{

    // tag
    private static final String TAG_APP_LAUNCHED = "Application Launched";
    private static final String TAG_APP_FINISHED = "Application Finished";
    private static final String TAG_LOGIN_DISPLAYED = "Login Displayed";
    private static final String TAG_REGISTER_DISPLAYED = "Register Displayed";
    private static final String TAG_BOOK_DETAILS_DISPLAYED = "Book Details Displayed";
    private static final String TAG_READER_DISPLAYED = "Reader Displayed";
    private static final String TAG_SHELF_DISPLAYED = "Shelf Displayed";
    private static final String TAG_STORE_DISPLAYED = "Store Displayed";
    private static final String TAG_SHELF_STORE_DISPLAYED = "Shelf Store Displayed";
    private static final String TAG_TOC_DISPLAYED = "Toc Displayed";
    private static final String TAG_OPEN_BOOK = "Opening Book";
    private static final String TAG_CLOSE_BOOK = "Closing Book";
    private static final String TAG_OPEN_PAGE = "Opening Page";
    private static final String TAG_CLOSE_PAGE = "Closing Page";
    private static final String TAG_BUY_BOOK = "Buying Book";
    private static final String TAG_DOWNLOAD_BOOK = "Downloading Book";
    private static final String TAG_DELETE_BOOK = "Deleting Book";

    // Properties
    private static final String PROP_TIME_SPENT = "Time Spent";

    private static final String PROP_BOOK_ID = "Book Identifier";
    private static final String PROP_BOOK_NAME = "Book Name";

    private static final String PROP_FROM = "From";

    private static final String PROP_PAGE_ID = "Page Identifier";
    private static final String PROP_PAGE_NAME = "Page Name";

    private static final String PROP_CHAPTER_ID = "Chapter Identifier";
    private static final String PROP_CHAPTER_NAME = "Chapter Name";

    private static final String PROP_DATE = "Hour";
    private static final String PROP_USER = "User";

    /**
     * Stays null unless the constructor obtains a tracker; isValid and the setters test it before
     * anything is sent.
     */
    private Tracker mTracker = null;
    /**
     * Set from the constructor; when false, no hits are sent, though the inherited timers and
     * records are still kept.
     */
    private boolean mActive = true;
    /**
     * Once setLogin sets it, it is attached to every hit that goes through the map-based
     * sendEvent.
     */
    private String mLogin;
    /**
     * Formats the app's close time as weekday, day, month name, year and 24-hour time in the
     * default locale; only appFinished uses it.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("EEEE d LLLL yyyy HH:mm");

    public StatsManagerGoogleAnalytics(final Context context, final boolean active)
    {
        // The active flag is stored first; the tracker is then set up from the context, and the
        // APP target's tracker is kept for all later hits.
        mActive = active;
        // initialize tracker
        AnalyticsTrackers.initialize(context);
        // setup tracker
        mTracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    @Override
    public void setEditor(final int iEditorID)
    {
        if (mTracker == null) return;
        Log.d(TAG, "setEditor " + iEditorID);
    }

    @Override
    public void setLogin(final String sLoginID)
    {
        // Unlike the event methods, this checks only the tracker, so the login is remembered even
        // while reporting is inactive.
        if (mTracker == null) return;

        mLogin = sLoginID;
        Log.d(TAG, "setLogin " + sLoginID);
    }

    @Override
    public void flush()
    {
        Log.d(TAG, "flush");
        if (!isValid())
        {
            return;
        }
    }

    private boolean isValid()
    {
        return (mTracker != null && mActive);
    }

    private Map<String, String> buildEvent(final String category,
                                              final String action,
                                              final String label)
    {
        // Returns the builder's map, which callers extend with property entries before sending.
        return new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build();
    }

    private void sendEvent(final Map<String, String> map)
    {
        // The user entry is added only when a login was set, so sessions without a login send no
        // user property.
        if(mLogin != null)
        {
            map.put(PROP_USER, mLogin);
        }
        // Callers reach this only after isValid, which guarantees mTracker is not null.
        mTracker.send(map);
    }

    private void sendEvent(final String category,
                           final String action,
                           final String label)
    {
        // This overload sends the bare category, action and label without the user entry.
        Map<String, String> map = new HitBuilders.EventBuilder()
                                        .setCategory(category)
                                        .setAction(action)
                                        .setLabel(label)
                                        .build();
        mTracker.send(map);
    }

    @Override
    public void appLaunched()
    {
        // The app start is stamped before the validity check, so getAppElapseTime has a start time
        // even when reporting is off.
        setAppOpenTime();
        if (!isValid())
        {
            return;
        }

        // event
        sendEvent("app", "open", TAG_APP_LAUNCHED);

        Log.d(TAG, "appLaunched ");
    }

    @Override
    public void appFinished()
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("app", "close", TAG_APP_FINISHED);
        // A session started at 10:00:00 and finished at 10:02:30 reports a time spent of 150.
        map.put(PROP_DATE, sdf.format(new Date()));
        map.put(PROP_TIME_SPENT, Long.toString(getAppElapseTime()));

        sendEvent(map);
        Log.d(TAG, "appFinished ");
    }

    @Override
    public void closeLogin()
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("login", "close", TAG_LOGIN_DISPLAYED);
        // Both login and register report the seconds elapsed since appLaunched stamped the app
        // timer.
        map.put(PROP_TIME_SPENT, Long.toString(getAppElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeLogin ");
    }

    @Override
    public void closeRegister()
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("register", "close", TAG_REGISTER_DISPLAYED);
        map.put(PROP_TIME_SPENT, Long.toString(getAppElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeRegister ");
    }

    @Override
    public void openPage(final String sBookID, final String sBookName, final String sChapterID, final String sChapterName, final String sPageID, final String sPageName)
    {
        // The page record is created before the validity check, so a later closePage can match and
        // time it even when no hits are sent.
        super.openPage(sBookID, sBookName, sChapterID, sChapterName, sPageID, sPageName);

        // Skipped when not valid, after the page record is created.
        if (!isValid())
        {
            return;
        }
        sendEvent("page", "open", TAG_OPEN_PAGE);
    }

    @Override
    public boolean closePage(final String id)
    {
        // Returns false when no page is open or a non-empty id differs from the open page's ID;
        // the page then stays open.
        if (!checkPage(id))
        {
            return false;
        }
        // The end is stamped before any branch, so getSpentTime below reflects this close.
        mPage.close();

        if (!isValid())
        {
            // With reporting off, the page is dropped and false is returned, so callers cannot
            // tell this case from a mismatch.
            mPage = null;
            return false;
        }

        // Only pages viewed for more than five whole seconds are reported: 5,999 ms truncates to 5
        // and is skipped, while 6,000 ms gives 6 and is sent. Short views still return true and
        // clear the page.
        if (mPage.getSpentTime() > 5)
        {
            final Map<String, String> map = buildEvent("page", "close", TAG_CLOSE_PAGE);
            map.put(PROP_PAGE_NAME, mPage.mPageName);
            map.put(PROP_PAGE_ID, mPage.mPageID);
            map.put(PROP_CHAPTER_NAME, mPage.mChapterName);
            map.put(PROP_CHAPTER_ID, mPage.mChapterID);
            map.put(PROP_BOOK_NAME, mPage.mBookName);
            map.put(PROP_BOOK_ID, mPage.mBookID);
            map.put(PROP_TIME_SPENT, Long.toString(mPage.getSpentTime()));
            sendEvent(map);

            Log.d(TAG, "closePage ");
        }
        else
        {
            Log.d(TAG, "closePage < 5s");
        }
        mPage = null;
        return true;
    }

    @Override
    public void openBook(final String from, final String name, final String id)
    {
        // The base call replaces mBook, so the fields read below belong to this new book.
        super.openBook(from, name, id);
        if (!isValid())
        {
            return;
        }
        final Map<String, String> map = buildEvent("book", "open", TAG_OPEN_BOOK);
        map.put(PROP_BOOK_NAME, mBook.mName);
        map.put(PROP_BOOK_ID, mBook.mID);

        // The origin is lower-cased so it is reported in one case, for example SHELF becomes
        // shelf; a null origin would throw here.
        map.put(PROP_FROM, mBook.mFrom.toLowerCase());
        sendEvent(map);

        Log.d(TAG, "openBook ");
    }

    @Override
    public boolean closeBook(final String id)
    {
        if (!checkBook(id))
        {
            return false;
        }

        // Follows the same order as closePage: stamp the end, then drop the record silently when
        // inactive, otherwise report time spent in whole seconds and clear the record.
        mBook.close();
        if (!isValid())
        {
            mBook = null;
            return false;
        }

        final Map<String, String> map = buildEvent("book", "close", TAG_CLOSE_BOOK);
        map.put(PROP_BOOK_NAME, mBook.mName);
        map.put(PROP_BOOK_ID, mBook.mID);
        map.put(PROP_TIME_SPENT, Long.toString(mBook.getSpentTime()));

        sendEvent(map);
        Log.d(TAG, "closeBook ");

        mBook = null;
        return true;
    }

    @Override
    public void buyBook(final String from, final String name, final String id)
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("book", "buy", TAG_BUY_BOOK);
        map.put(PROP_BOOK_NAME, name);
        map.put(PROP_BOOK_ID, id);
        // Reported straight from the arguments; no book record is created or needed.
        map.put(PROP_FROM, from.toLowerCase());
        sendEvent(map);

        Log.d(TAG, "buyBook ");
    }

    @Override
    public void downloadBook(final String from, final String name, final String id)
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("book", "download", TAG_DOWNLOAD_BOOK);
        map.put(PROP_BOOK_NAME, name);
        map.put(PROP_BOOK_ID, id);
        map.put(PROP_FROM, from.toLowerCase());
        sendEvent(map);

        Log.d(TAG, "downloadBook ");
    }

    @Override
    public void deleteBook(final String from, final String name, final String id)
    {
        if (!isValid())
        {
            return;
        }

        final Map<String, String> map = buildEvent("book", "delete", TAG_DELETE_BOOK);
        map.put(PROP_BOOK_NAME, name);
        map.put(PROP_BOOK_ID, id);
        map.put(PROP_FROM, from.toLowerCase());
        sendEvent(map);

        Log.d(TAG, "deleteBook ");

    }

    @Override
    protected void _closeShelf()
    {
        // Called from the inherited closeShelfStore when another screen replaces the shelf; the
        // time spent is measured from the shelf timer set when the shelf opened.
        if (!isValid())
        {
            return;
        }
        final Map<String, String> map = buildEvent("shelf", "close", TAG_SHELF_DISPLAYED);
        map.put(PROP_TIME_SPENT, Long.toString(getShelfElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeShelf ");
    }

    @Override
    protected void _closeStore()
    {
        if (!isValid())
        {
            return;
        }
        final Map<String, String> map = buildEvent("store", "close", TAG_STORE_DISPLAYED);
        map.put(PROP_TIME_SPENT, Long.toString(getStoreElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeStore ");
    }

    @Override
    protected void _closeShelfStore()
    {
        if (!isValid())
        {
            return;
        }
        // Same pattern for the combined shelf-store screen, reported under the category
        // shelfstore.
        final Map<String, String> map = buildEvent("shelfstore", "close", TAG_SHELF_STORE_DISPLAYED);
        map.put(PROP_TIME_SPENT, Long.toString(getShelfStoreElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeShelfStore ");
    }

    @Override
    public boolean closeToc(final String id)
    {
        if (!checkToc(id))
        {
            return false;
        }
        // As with pages and books, the end is stamped first, and when reporting is inactive the
        // record is dropped and false is returned.
        mToc.close();
        if (!isValid())
        {
            mToc = null;
            return false;
        }

        // event
        final Map<String, String> map = buildEvent("toc", "close", TAG_TOC_DISPLAYED);
        map.put("Type", mToc.mType);
        map.put(PROP_BOOK_NAME, mToc.mBookName);
        map.put(PROP_BOOK_ID, mToc.mBookID);
        map.put(PROP_TIME_SPENT, Long.toString(mToc.getSpentTime()));
        sendEvent(map);

        Log.d(TAG, "closeToc ");
        mToc = null;
        return true;
    }

    @Override
    public void openBookDetails(String name, String id)
    {
        // Matches the base version, so opening details sends no hit; only closeBookDetails
        // reports.
        Log.d(TAG, "openBookDetails " + name + " " + id);
        mBookDetails = new StatsBook(id, name, "");
        mBookDetails.open();
    }

    @Override
    public boolean closeBookDetails(final String id)
    {
        if (!checkBookDetails(id))
        {
            return false;
        }

        // Details are timed from this override's open to here; an open at 0 ms and a close at
        // 42,300 ms reports 42.
        mBookDetails.close();
        if (!isValid())
        {
            mBookDetails = null;
            return false;
        }
        // event
        final Map<String, String> map = buildEvent("book details", "close", TAG_BOOK_DETAILS_DISPLAYED);
        map.put(PROP_BOOK_NAME, mBookDetails.mName);
        map.put(PROP_BOOK_ID, mBookDetails.mID);
        map.put(PROP_TIME_SPENT, Long.toString(mBookDetails.getSpentTime()));
        sendEvent(map);

        Log.d(TAG, "closeBookDetails ");
        mBookDetails = null;
        return true;
    }

    @Override
    public void closeReader()
    {
        if (!isValid())
        {
            return;
        }
        final Map<String, String> map = buildEvent("reader", "close", TAG_READER_DISPLAYED);
        // Measured from the timer that openReader set in the base class.
        map.put(PROP_TIME_SPENT, Long.toString(getReaderElapseTime()));
        sendEvent(map);

        Log.d(TAG, "closeReader ");
    }

    @Override
    public void clearPushRegistrationId()
    {
    }

    @Override
    public void setPushRegistrationId(String registrationId)
    {
    }

}
