package com.talmelin.core.performance;

/**
 * Traces are addressed by screen and trace name together, so start and stop must pass the same
 * pair.
 */
public interface IPerformanceManager {

	void addAttribute(String traceName, String attributeName, String attributeKey, String attributeValue);

	void startTrace(String screenName, String traceName);

	void stopTrace(String screenName, String traceName);

	void incrementMetric(String screenName, String traceName, String metricName, long incrementBy);



}
