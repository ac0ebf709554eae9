/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsInternalOpenBook {
}
