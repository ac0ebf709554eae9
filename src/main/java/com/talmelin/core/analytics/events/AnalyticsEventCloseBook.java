/*
 * Holds only an id string, fixed at construction as a public final field.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventCloseBook extends AnalyticsEventBase {
  public final String id;

  public AnalyticsEventCloseBook(String aId) {
    id = aId;
  }
}
