/*
 * Keeps reading statistics for one book: pages read, exercise scores and close times, total
 * reading time and session count. It turns these into an average score and a localized average
 * session length.
 */
package com.talmelin.core.stats;

import com.talmelin.core.managers.LocalizationManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BookStats implements Serializable {

	public enum BookType {
		Book, Module
	}

	public final ArrayList<String> pagesRead = new ArrayList<String>();
	public ArrayList<String> exercisesDone = new ArrayList<String>();
	public final HashMap<String, Double> exercises = new HashMap<String, Double>();
	public final HashMap<String, Long> exercisesCloseTime = new HashMap<String, Long>();
	public Long lastOpened;
	public Integer version = 1;

	public final String id;

	public Long totalReadingTime = 0l;
	public Integer totalReadingSession = 0;

	public BookStats(String id) {
		this.id = id;
	}

	/**
	 * Takes milliseconds, drops the sub-second part, then splits the rest into whole hours and
	 * minutes rounded up. Example: 5,430,000 ms gives 5430 s, 1 hour and 1830 s left, and
	 * ceil(30.5) = 31 minutes, so "1 " + GT_HOUR + " 31 " + GT_MINUTES, both translated. Under one
	 * second gives an empty string, and exactly 3,600,000 ms gives only the hour part.
	 */
	public static String timeToString(long amount) {
		amount /= 1000;
		final long hours = amount / 3600;
		amount -= (hours * 3600);
		final long minutes = (long) Math.ceil(amount / 60.0);
		final StringBuilder builder = new StringBuilder();
		if (hours > 0) {
			builder.append(hours);
			builder.append(" ");
			builder.append(LocalizationManager.getInstance().translateString((hours > 1) ? "GT_HOURS" : "GT_HOUR"));
		}
		if (minutes > 0) {
			if (builder.length() > 0) {
				builder.append(" ");
			}
			builder.append(minutes);
			builder.append(" ");
			builder.append(LocalizationManager.getInstance().translateString((minutes > 1) ? "GT_MINUTES" : "GT_MINUTE"));
		}
		return builder.toString();
	}

	public String getAverageReadingTime() {
		String result = "";
		if (this.totalReadingSession != 0) {
			// Integer division of total time by session count; with zero sessions the method
			// returns an empty string rather than dividing by zero.
			final long time = this.totalReadingTime / this.totalReadingSession;
			result = timeToString(time);
		}
		return result;
	}

	/**
	 * Mean of all exercise scores, or 0 when there are none.
	 */
	public double getAverageResult() {
		double result = 0;
		for (final Double value : this.exercises.values()) {
			result += value;
		}
		if (this.exercises.size() > 0) {
			result /= this.exercises.size();
		}
		return result;
	}

	public Integer getTotalReadingSession() {
		return this.totalReadingSession;
	}

	public Long getTotalReadingTime() {
		return this.totalReadingTime;
	}

	public void setTotalReadingSession(Integer totalReadingSession) {
		this.totalReadingSession = totalReadingSession;
	}

	public void setTotalReadingTime(Long totalReadingTime) {
		this.totalReadingTime = totalReadingTime;
	}

}
