/*
 * Has no fields; its class, which extends AnalyticsEventBase, is its only content.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventAppLaunched extends AnalyticsEventBase {
}
