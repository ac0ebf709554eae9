/*
 * Has no fields; only its class, an AnalyticsEventBase subtype, matters.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventOpenReader extends AnalyticsEventBase {
}
