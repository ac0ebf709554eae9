/*
 * Has no fields; only its class, an AnalyticsEventBase subtype, identifies it.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventCloseRegister extends AnalyticsEventBase {
}
