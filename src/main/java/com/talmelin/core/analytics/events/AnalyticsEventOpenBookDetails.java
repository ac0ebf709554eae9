/*
 * Holds bookName and bookId as public final fields; the constructor takes the name before the id.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventOpenBookDetails extends AnalyticsEventBase {
	public final String bookId;
	public final String bookName;

	public AnalyticsEventOpenBookDetails(String bookName, String bookId) {
		this.bookId = bookId;
		this.bookName = bookName;
	}
}
