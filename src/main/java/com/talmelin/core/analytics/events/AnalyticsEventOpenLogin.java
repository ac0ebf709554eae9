/*
 * No fields; its class, extending AnalyticsEventBase, is the whole message.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventOpenLogin extends AnalyticsEventBase {

}
