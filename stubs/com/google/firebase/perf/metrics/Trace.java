/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
 * registry here serves. Only the members the app calls; traces are timed and kept in this process
 * (and logged), nothing is sent anywhere.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named, timed span with string attributes and counters. start() and stop() measure it; the
 * stopped trace is written to the log (tag FirebasePerf) with its duration, attributes and metrics.
 */
public class Trace {

    private static final String TAG = "FirebasePerf";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis < 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started");
            return;
        }
        if (stopMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already stopped");
            return;
        }
        stopMillis = SystemClock.elapsedRealtime();
        Log.d(TAG, "Trace '" + name + "' " + (stopMillis - startMillis) + " ms, attributes " + attributes + ", metrics " + metrics);
    }

    /**
     * Ignored once the trace has stopped.
     */
    public void putAttribute(String attribute, String value) {
        // Any attribute name and value is kept, and any number of them; the real Trace rejects
        // names or values past its length limits and more attributes than its maximum.
        if (stopMillis < 0 && attribute != null && value != null) {
            attributes.put(attribute, value);
        }
    }

    /**
     * Adds value to the counter (a new counter starts at 0); ignored once the trace has stopped.
     */
    public void incrementMetric(String metricName, long value) {
        // Any metric name is counted here; the real Trace rejects metric names that fail its name
        // checks.
        if (stopMillis < 0 && metricName != null) {
            Long current = metrics.get(metricName);
            metrics.put(metricName, (current != null ? current : 0L) + value);
        }
    }
}
