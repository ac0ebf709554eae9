/*
 * Carries a single Book.BookRendition, set once in the constructor and exposed as a public final
 * field.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.book.v2.Book;

public class AnalyticsEventChangeRendition extends AnalyticsEventBase {
	public final Book.BookRendition rendition;

	public AnalyticsEventChangeRendition(Book.BookRendition rendition) {
		this.rendition = rendition;
	}
}
