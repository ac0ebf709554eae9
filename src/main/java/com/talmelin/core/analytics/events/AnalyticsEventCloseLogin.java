/*
 * Has no fields; its class, a subtype of AnalyticsEventBase, is its only content.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventCloseLogin extends AnalyticsEventBase {
}
