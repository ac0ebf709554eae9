/*
 * Crash-reporting operations: free log lines, errors recorded as text, and string key/value tags.
 */
package com.talmelin.core.crashlytics;

public interface ICrashlyticsEngine {
    public void log(String message);
    public void recordException(String message);
    public void setCustomKey(String key, String value);
}
