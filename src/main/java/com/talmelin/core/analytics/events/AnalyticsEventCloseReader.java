/*
 * Has no fields; its class, which extends AnalyticsEventBase, is all it carries.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventCloseReader extends AnalyticsEventBase {
}
