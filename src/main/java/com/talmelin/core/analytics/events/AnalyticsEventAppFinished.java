/*
 * Carries no data; only its class, a subtype of AnalyticsEventBase, identifies it.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventAppFinished extends AnalyticsEventBase {
}
