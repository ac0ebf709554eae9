/*
 * Carries the book, chapter and page identifiers and names of one viewed page, together with open
 * and close timestamps in milliseconds. The manager creates it in openPage, stamps the end in
 * closePage and reads getSpentTime to decide what to report.
 */
package com.talmelin.gtreader.deprecated_stats;

public class StatsPage
{
	// Book ID
	public final String mBookID;

	// Page ID
	public final String mPageID;

	// Chapter ID
	public final String mChapterID;

	// Book Name
	public final String mBookName;

	// Page Name
	public final String mPageName;

	// Chapter Name
	public final String mChapterName;
		
	// Time
	private long mEndTime;
	private long mBeginTime;

	/**
	 * StatsPage
	 */
	public StatsPage(final String sBookID, final String sBookName, final String sChapterID, final String sChapterName, final String sPageID, final String sPageName)
	{
		mBookID = sBookID;
		mPageID = sPageID;
		mChapterID = sChapterID;
		mBookName = sBookName;
		mPageName = sPageName;
		mChapterName = sChapterName;
		
		// Both stamps start at 0, so after open but before close, getSpentTime returns a negative
		// number of seconds.
		mEndTime = 0;
		mBeginTime = 0;
	}


	/**
	 * open
	 */
	public void open()
	{
		mBeginTime = System.currentTimeMillis();
	}

	/**
	 * close
	 */
	public void close()
	{
		mEndTime = System.currentTimeMillis();
	}


	/**
	 * getSpentTime
	 */
	public long getSpentTime()
	{
		return (mEndTime - mBeginTime) / 1000L;
	}

	/**
	 * getBeginTime
	 */
	public long getBeginTime()
	{
		return mBeginTime;
	}

	/**
	 * getEndTime
	 */
	public long getEndTime()
	{
		return mEndTime;
	}
}
