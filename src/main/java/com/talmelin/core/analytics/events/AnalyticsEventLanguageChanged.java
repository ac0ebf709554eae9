/*
 * Stand-alone event, not an AnalyticsEventBase subtype, holding one immutable language string.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventLanguageChanged {

	private final String language;

	public AnalyticsEventLanguageChanged(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}
}
