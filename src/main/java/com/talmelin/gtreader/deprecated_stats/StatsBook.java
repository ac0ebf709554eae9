/*
 * Holds a book's identity and origin, plus the wall-clock milliseconds at which open and close
 * were called. getSpentTime turns the gap between them into whole seconds, so open must come
 * before close.
 */
package com.talmelin.gtreader.deprecated_stats;

public class StatsBook
{
	// Book ID
	public final String mID;

	// Name
	public final String mName;

	// Location of the book
	public final String mFrom;

	// Time
	private long mEndTime;
	private long mBeginTime;

	/**
	 * StatsBook
	 */
	public StatsBook(final String sID, final String sName, final String sFrom)
	{
		mID = sID;
		mName = sName;
		mFrom = sFrom;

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
		// Integer division truncates: a begin of 1,000 ms and an end of 4,500 ms gives 3.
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
