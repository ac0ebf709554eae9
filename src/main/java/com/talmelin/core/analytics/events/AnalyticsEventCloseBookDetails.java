/*
 * Holds one book id, set by the constructor and never changed afterwards.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventCloseBookDetails extends AnalyticsEventBase {
	public final String bookId;

	public AnalyticsEventCloseBookDetails(String bookId) {
		this.bookId = bookId;
	}

}
