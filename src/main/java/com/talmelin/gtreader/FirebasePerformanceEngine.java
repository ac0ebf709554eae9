package com.talmelin.gtreader;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.talmelin.core.performance.IPerformanceManager;

import java.util.HashMap;

/**
 * Holds at most one open trace per trace name and page id pair, keyed as "traceName_pageId".
 */
public class FirebasePerformanceEngine implements IPerformanceManager {

    /**
     * Plain HashMap with no locking; start and stop calls for traces are assumed to come from one
     * thread.
     */
    private HashMap <String, Trace> mTraces = new HashMap<>();

    /**
     * Keys are joined with "_", so ("a_b", "c") and ("a", "b_c") both map to "a_b_c" and share a
     * slot.
     */
    private Trace getTrace(String traceName, String pageId) {
        return mTraces.get(traceName + "_" + pageId);
    }

    private void putTrace(String traceName, String pageId, Trace trace) {
        mTraces.put(traceName + "_" + pageId, trace);
    }

    @Override
    public void startTrace(String traceName, String pageId) {
        // Firebase records the trace under traceName only; the page id takes part in the map key
        // but not in the recorded name.
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        // Starting the same pair again replaces the stored trace, and the earlier one is never
        // stopped.
        this.putTrace(traceName, pageId, trace);
        trace.start();
    }

    @Override
    public void stopTrace(String traceName, String pageId) {
        Trace trace = this.getTrace(traceName, pageId);
        // Stopping a pair that was never started, or was already stopped, does nothing.
        if (trace != null) {
            trace.stop();
            mTraces.remove(traceName + "_" + pageId);
        }
    }

    @Override
    public void addAttribute(String traceName, String pageId, String attributeName, String value) {
        // Attributes and metrics are only applied between startTrace and stopTrace; otherwise the
        // call is silently dropped.
        Trace trace = this.getTrace(traceName, pageId);
        if (trace != null) {
            trace.putAttribute(attributeName, value);
        }
    }

    @Override
    public void incrementMetric(String traceName, String pageId, String metricName, long value) {
        Trace trace = this.getTrace(traceName, pageId);
        if (trace != null) {
            trace.incrementMetric(metricName, value);
        }
    }
}
