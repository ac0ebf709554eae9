/*
 * Holds a boxed Integer version, so a null passed in is stored as given.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventTermsAccepted {

	private final Integer version;

	public AnalyticsEventTermsAccepted(Integer version) {
		this.version = version;
	}

	public Integer getVersion() {
		return version;
	}
}
