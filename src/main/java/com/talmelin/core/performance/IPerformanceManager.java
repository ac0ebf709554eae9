package com.talmelin.core.performance;

/**
 * Traces are addressed by trace name and page id together, so start and stop must pass the same
 * pair.
 */
public interface IPerformanceManager {

	void addAttribute(String traceName, String pageId, String attributeName, String attributeValue);

	void startTrace(String traceName, String pageId);

	void stopTrace(String traceName, String pageId);

	void incrementMetric(String traceName, String pageId, String metricName, long incrementBy);



}
