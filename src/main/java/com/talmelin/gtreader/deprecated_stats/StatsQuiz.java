/*
 * Times one quiz by its identifier: open records the start and clears any earlier end, close
 * records the end only if open ran, and getSpentTime reports the gap in whole seconds.
 */
package com.talmelin.gtreader.deprecated_stats;

import android.util.Log;

public class StatsQuiz
{
	// Time
	private long mEndTime;
	private long mBeginTime;
	private String mID;

	/**
	 * StatsQuiz
	 */
	public StatsQuiz()
	{
		mEndTime = 0;
		mBeginTime = 0;
	}


	/**
	 * open
	 */
	public void open(final String sQuizz)
	{
		mID = sQuizz;
		mBeginTime = System.currentTimeMillis();
		mEndTime = 0;
	}

	/**
	 * close
	 */
	public void close()
	{
		// A quiz that was never opened keeps both stamps at 0, so its spent time is 0.
		if (mBeginTime == 0)
		{
			Log.d("Stats", "You try to close a Quizz but it was not began !");
			mEndTime = 0;
			return;
		}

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
