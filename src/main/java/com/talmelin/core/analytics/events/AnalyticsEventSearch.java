/*
 * Holds search terms and a From value of library, store or reader, both fixed at construction; it
 * has no AnalyticsEventBase parent.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventSearch {

	public enum From {
		library,
		store,
		reader
	}

	private final From from;
	private final String searchTerms;

	public AnalyticsEventSearch(From from, String searchTerms) {
		this.from = from;
		this.searchTerms = searchTerms;
	}

	public From getFrom() {
		return from;
	}

	public String getSearchTerms() {
		return searchTerms;
	}
}
