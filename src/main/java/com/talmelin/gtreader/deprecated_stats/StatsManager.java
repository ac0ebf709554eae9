/*
 * Tracks how long the reader's screens and items stay open, and logs each user action to the
 * Android log. Screen durations are kept as static millisecond timestamps that open calls set and
 * close calls clear to 0. Books, book details, pages and tables of contents are each held as a
 * single static StatsBook, StatsPage or StatsToc record, and open quizzes sit in a map keyed by
 * identifier. Because all of this state is static, every instance shares it, and subclasses
 * override the open and close hooks to report the same events elsewhere. Shelf, store and
 * shelf-store screens are switched through openShelfStore, which closes the previous one first.
 */
package com.talmelin.gtreader.deprecated_stats;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class StatsManager
{
    public boolean bDebug = false;

	final static String TAG = "StatsManager";

	// open times
	private static long mTimeAppOpen;
	private static long mTimeLoginOpen;
	private static long mTimeRegisterOpen;
	private static long mTimeShelfOpen;
	private static long mTimeStoreOpen;
	private static long mTimeShelfStoreOpen;
	private static long mTimeReaderOpen;

	// instance
	private static StatsManager mInstance = new StatsManager();

	// book
	static StatsBook mBook;

	// book details
	static StatsBook mBookDetails;

	// page
	static StatsPage mPage;

	// toc
	static StatsToc mToc;

	// quiz
	private static final HashMap<String, StatsQuiz> mListQuizz = new HashMap<String, StatsQuiz>();


	// from
	private static final String FROM_SHELF_STORE = "SHELF_STORE";
	private static final String FROM_SHELF = "SHELF";
	private static final String FROM_STORE = "STORE";
	/**
	 * Empty means no shelf or store screen is open; otherwise it holds the last value passed to
	 * openShelfStore.
	 */
	private static String mLastShelfStore = "";

	/**
	 * StatsManager
	 */
	public StatsManager()
	{
		mInstance = this;
	}

	/**
	 * getInstance
	 */
	public static StatsManager getInstance()
	{
		return mInstance;
	}


	/**
	 * getElapseTime
	 */
	private static long getElapseTime(final long openTime)
	{
		// Returns whole seconds since openTime, truncated: opened at 10,000 ms and asked at 12,999
		// ms gives 2. A timer cleared to 0 makes this count from the epoch.
		return (System.currentTimeMillis() - openTime) / 1000L;
	}


	/**
	 * setAppOpenTime
	 */
	static void setAppOpenTime()
	{
		mTimeAppOpen = System.currentTimeMillis();
	}

	/**
	 * getAppElapseTime
	 */
	static long getAppElapseTime()
	{
		return getElapseTime(mTimeAppOpen);
	}


	/**
	 * setLoginOpenTime
	 */
	private static void setLoginOpenTime()
	{
		mTimeLoginOpen = System.currentTimeMillis();
	}

	/**
	 * getLoginElapseTime
	 */
	protected static long getLoginElapseTime()
	{
		return getElapseTime(mTimeLoginOpen);
	}


	/**
	 * setRegisterOpenTime
	 */
	private static void setRegisterOpenTime()
	{
		mTimeRegisterOpen = System.currentTimeMillis();
	}

	/**
	 * getRegisterElapseTime
	 */
	protected static long getRegisterElapseTime()
	{
		return getElapseTime(mTimeRegisterOpen);
	}


	/**
	 * setShelfOpenTime
	 */
	private static void setShelfOpenTime()
	{
		mTimeShelfOpen = System.currentTimeMillis();
	}

	/**
	 * getShelfElapseTime
	 */
	static long getShelfElapseTime()
	{
		return getElapseTime(mTimeShelfOpen);
	}


	/**
	 * setStoreOpenTime
	 */
	private static void setStoreOpenTime()
	{
		mTimeStoreOpen = System.currentTimeMillis();
	}

	/**
	 * getStoreElapseTime
	 */
	static long getStoreElapseTime()
	{
		return getElapseTime(mTimeStoreOpen);
	}


	/**
	 * setShelfStoreOpenTime
	 */
	private static void setShelfStoreOpenTime()
	{
		mTimeShelfStoreOpen = System.currentTimeMillis();
	}

	/**
	 * getShelfStoreElapseTime
	 */
	protected static long getShelfStoreElapseTime()
	{
		return getElapseTime(mTimeShelfStoreOpen);
	}


	/**
	 * setReaderOpenTime
	 */
	private static void setReaderOpenTime()
	{
		mTimeReaderOpen = System.currentTimeMillis();
	}

	/**
	 * getReaderElapseTime
	 */
	static long getReaderElapseTime()
	{
		return getElapseTime(mTimeReaderOpen);
	}


	/**
	 * setEditor
	 */
	public void setEditor(final int iEditorID)
	{
		Log.d(TAG, "setEditor " + iEditorID);
	}

	/**
	 * setLogin
	 */
	public void setLogin(final String sLoginID)
	{
		Log.d(TAG, "setLogin " + sLoginID);
	}

	/**
	 * setEndPoint
	 */
	public void setEndPoint(final String sEndPoint)
	{
		Log.d(TAG, "setEndPoint " + sEndPoint);
	}

	/**
	 * flush
	 */
	void flush()
	{
		Log.d(TAG, "flush");
	}


	/**
	 * appLaunched
	 */
	public void appLaunched()
	{
		Log.d(TAG, "appLaunched");

		setAppOpenTime();
	}

	/**
	 * appFinished
	 */
	public void appFinished()
	{
		Log.d(TAG, "appFinished " + getAppElapseTime());

		// Runs after the elapsed app time has been logged; a subclass's override of flush is what
		// gets called here.
		flush();
	}


	/**
	 * openLogin
	 */
	public void openLogin()
	{
		Log.d(TAG, "openLogin");

		setLoginOpenTime();
	}

	/**
	 * closeLogin
	 */
	public void closeLogin()
	{
		Log.d(TAG, "closeLogin");

		// Clearing the stamp marks the login screen closed; any later elapsed-time read would
		// count from 0.
		mTimeLoginOpen = 0;
	}


	/**
	 * openRegister
	 */
	public void openRegister()
	{
		Log.d(TAG, "openRegister");

		setRegisterOpenTime();
	}

	/**
	 * closeRegister
	 */
	public void closeRegister()
	{
		Log.d(TAG, "closeRegister");

		mTimeRegisterOpen = 0;
	}


	/**
	 * openBook
	 */
	public void openBook(final String sFrom, final String sName, final String sID)
	{
		Log.d(TAG, "openBook " + sFrom + " " + sName + " " + sID);

		// A book already held is replaced without its end time being stamped, so only one book is
		// ever tracked.
		mBook = new StatsBook(sID, sName, sFrom);
		mBook.open();
	}


	/**
	 * checkBook
	 */
	boolean checkBook(final String id)
	{
		if (mBook == null)
		{
			Log.d(TAG, "checkBook no book");
			return false;
		}
		// An empty id skips the identity check and accepts whatever book is open; id must not be
		// null, since isEmpty is called on it.
		if (!id.isEmpty())
		{
			if (!mBook.mID.equals(id))
			{
				Log.d(TAG, "checkBook " + id + " error");
				return false;
			}
		}
		return true;
	}

	/**
	 * closeBook
	 */
	public boolean closeBook(final String id)
	{
		// Returns false when no book is open or the id does not match, and leaves any open book
		// untouched.
		if (!checkBook(id))
		{
			return false;
		}

		Log.d(TAG, "closeBook " + mBook.mID);

		mBook.close();
		// The record is dropped after its end is stamped, so a second closeBook with the same id
		// returns false.
		mBook = null;
		return true;
	}


	/**
	 * buyBook
	 */
	public void buyBook(final String sFrom, final String sName, final String sID)
	{
		Log.d(TAG, "buyBook " + sFrom + " " + sName + " " + sID);
	}

	/**
	 * downloadBook
	 */
	public void downloadBook(final String sFrom, final String sName, final String sID)
	{
		Log.d(TAG, "downloadBook " + sFrom + " " + sName + " " + sID);
	}

	/**
	 * deleteBook
	 */
	public void deleteBook(final String sFrom, final String sName, final String sID)
	{
		Log.d(TAG, "deleteBook " + sFrom + " " + sName + " " + sID);
	}


	/**
	 * openBookDetails
	 */
	public void openBookDetails(final String sName, final String sID)
	{
		Log.d(TAG, "openBookDetails " + sName + " " + sID);

		mBookDetails = new StatsBook(sID, sName, "");
		mBookDetails.open();
	}


	/**
	 * checkBookDetails
	 */
	boolean checkBookDetails(final String id)
	{
		// Applies the same rule as checkBook in one test: false when nothing is open or when a
		// non-empty id differs from the held book's ID.
		if (mBookDetails == null || (!id.isEmpty() && !mBookDetails.mID.equals(id)))
		{
			Log.d(TAG, "checkBookDetails " + id + " error");
			return false;
		}
		return true;
	}

	/**
	 * closeBookDetails
	 */
	public boolean closeBookDetails(final String id)
	{
		if (!checkBookDetails(id))
		{
			return false;
		}

		Log.d(TAG, "closeBookDetails " + id);

		mBookDetails.close();
		mBookDetails = null;

		return true;
	}


	/**
	 * The record created here is what closePage checks, and it matches on the page ID, not the
	 * book ID.
	 */
	void openPage(final String sBookID, final String sBookName, final String sChapterID, final String sChapterName, final String sPageID, final String sPageName)
	{
		Log.d(TAG, "openPage " + sBookID + " " + sBookName + " " + sChapterID + " " + sChapterName + " " + sPageID + " " + sPageName);

		mPage = new StatsPage(sBookID, sBookName, sChapterID, sChapterName, sPageID, sPageName);
		mPage.open();
	}


	/**
	 * checkPage
	 */
	boolean checkPage(final String id)
	{
		if (mPage == null || (!id.isEmpty() && !mPage.mPageID.equals(id)))
		{
			Log.d(TAG, "checkPage " + id + " error");
			return false;
		}
		return true;
	}

	/**
	 * closePage
	 */
	public boolean closePage(final String id)
	{
		if (!checkPage(id))
		{
			return false;
		}

		Log.d(TAG, "closePage " + id);

		mPage.close();
		mPage = null;
		return true;
	}


	/**
	 * openShelfStore
	 */
	public void openShelfStore(final String sFrom)
	{
		// Reopening the same screen is ignored so its timer keeps its first start; two SHELF calls
		// in a row leave the first start time in place.
		if (sFrom.equals(mLastShelfStore))
		{
			return;
		}
		// Switching screens closes the previous one first: SHELF followed by STORE runs
		// _closeShelf, records STORE, and then _openStore starts the store timer.
		closeShelfStore();
		mLastShelfStore = sFrom;
		
		// A value other than the three constants is still recorded as the current screen, but it
		// starts no timer and a later switch finds no matching close.
		switch (sFrom)
		{
		case FROM_SHELF_STORE:
			_openShelfStore();
			break;
			
		case FROM_SHELF:
			_openShelf();
			break;

		case FROM_STORE:
			_openStore();
			break;
		}
	}


	/**
	 * closeShelfStore
	 */
	private void closeShelfStore()
	{
		// No screen is open yet, so there is nothing to close or report.
		if (mLastShelfStore.isEmpty())
		{
			return;
		}

		switch (mLastShelfStore)
		{
		case FROM_SHELF_STORE:
			// These hooks can be overridden, so a subclass receives the close of whichever screen
			// was current.
			_closeShelfStore();
			break;
			
		case FROM_SHELF:
			_closeShelf();
			break;

		case FROM_STORE:
			_closeStore();
			break;
		}

		mLastShelfStore = "";
	}


	/**
	 * _openShelf
	 */
	private void _openShelf()
	{
		Log.d(TAG, "openShelf");

		setShelfOpenTime();
	}

	/**
	 * _closeShelf
	 */
	void _closeShelf()
	{
		Log.d(TAG, "closeShelf");

		mTimeShelfOpen = 0;
	}


	/**
	 * _openStore
	 */
	private void _openStore()
	{
		Log.d(TAG, "openStore");

		setStoreOpenTime();
	}

	/**
	 * _closeStore
	 */
	void _closeStore()
	{
		Log.d(TAG, "closeStore");

		mTimeStoreOpen = 0;
	}
	
	
	/**
	 * _openShelfStore
	 */
	private void _openShelfStore()
	{
		Log.d(TAG, "openShelfStore");

		setShelfStoreOpenTime();
	}

	/**
	 * _closeShelfStore
	 */
	void _closeShelfStore()
	{
		Log.d(TAG, "closeShelfStore");

		mTimeShelfStoreOpen = 0;
	}


	/**
	 * openToc
	 */
	public void openToc(final String sType, final String sBookName, final String sBookID)
	{
		Log.d(TAG, "openToc " + sType + " " + sBookName + " " + sBookID);

		// As with books, a new table of contents replaces any held one without stamping its end.
		mToc = new StatsToc(sType, sBookName, sBookID);
		mToc.open();
	}


	/**
	 * checkToc
	 */
	boolean checkToc(final String id)
	{
		// Matches against the table of contents' book ID, and an empty id accepts any.
		if (mToc == null || (!id.isEmpty() && !mToc.mBookID.equals(id)))
		{
			Log.d(TAG, "checkToc " + id + " error");
			return false;
		}
		return true;
	}

	/**
	 * closeToc
	 */
	public boolean closeToc(final String id)
	{
		if (!checkToc(id))
		{
			return false;
		}

		Log.d(TAG, "closeToc " + id);

		mToc.close();
		mToc = null;

		return true;
	}


	/**
	 * openReader
	 */
	public void openReader()
	{
		Log.d(TAG, "openReader");

		setReaderOpenTime();
	}

	/**
	 * closeReader
	 */
	public void closeReader()
	{
		Log.d(TAG, "closeReader");

		mTimeReaderOpen = 0;
	}


	/**
	 * openQuiz
	 */
	public void openQuiz(final String sID)
	{
		Log.d(TAG, "openQuizz " + sID);

		// A quiz already open under this ID is left alone, so a repeated open keeps its first
		// start time.
		final StatsQuiz sq = mListQuizz.get(sID);
		if (sq == null)
		{
			StatsQuiz toOpen = new StatsQuiz();

			toOpen.open(sID);
			mListQuizz.put(sID, toOpen);
		}
	}

	/**
	 * closeQuiz
	 */
	public StatsQuiz closeQuiz(final String sID,  final JSONObject sAnswers, final String sUserResult)
	{
		Log.d(TAG, "closeQuizz " + sID);

		// Returns the closed quiz so callers can read its spent time; an ID that was never opened,
		// or was already closed, yields null.
		final StatsQuiz sq = mListQuizz.get(sID);
		if (sq != null)
		{
			sq.close();
			mListQuizz.remove(sID);
			return sq;
		}
		return null;
	}


	/**
	 * setPushRegistrationId
	 */
	public void setPushRegistrationId(String registrationId)
	{
	}


	/**
	 * clearPushRegistrationId
	 */
	public void clearPushRegistrationId()
	{
	}

}
