/*
 * Empty supertype shared by many of the event classes here; it has no fields and its constructor
 * does nothing.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventBase {

  public AnalyticsEventBase() {

  }
}
