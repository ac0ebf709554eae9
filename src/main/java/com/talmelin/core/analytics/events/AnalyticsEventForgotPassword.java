/*
 * Wraps one immutable success flag, set only in the constructor and read through isSucceeded.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventForgotPassword extends AnalyticsEventBase {

	private final boolean succeeded;

	public AnalyticsEventForgotPassword(boolean succeeded) {
		this.succeeded = succeeded;
	}

	public boolean isSucceeded() {
		return succeeded;
	}
}
