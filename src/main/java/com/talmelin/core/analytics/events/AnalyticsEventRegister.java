/*
 * Wraps one success flag, set in the constructor and read via isSucceeded.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventRegister extends AnalyticsEventBase {

	private final boolean succeeded;

	public AnalyticsEventRegister(boolean succeeded) {
		this.succeeded = succeeded;
	}

	public boolean isSucceeded() {
		return succeeded;
	}
}
