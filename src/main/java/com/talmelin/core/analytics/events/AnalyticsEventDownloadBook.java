/*
 * Built like the delete event: three fixed strings passed as from, bookName, bookId, in that
 * argument order.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventDownloadBook extends AnalyticsEventBase {
	public final String bookId;
	public final String bookName;
	public final String from;

	public AnalyticsEventDownloadBook(String from, String bookName, String bookId) {
		this.from = from;
		this.bookId = bookId;
		this.bookName = bookName;
	}
}
