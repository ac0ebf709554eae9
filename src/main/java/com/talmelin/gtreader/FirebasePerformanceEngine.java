package com.talmelin.gtreader;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.talmelin.core.performance.IPerformanceManager;

import java.util.HashMap;

/**
 * Holds at most one open trace per class and method pair, keyed as "class_method".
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
    private Trace getTrace(String classe, String methode) {
        return mTraces.get(classe + "_" + methode);
    }

    private void putTrace(String classe, String methode, Trace trace) {
        mTraces.put(classe + "_" + methode, trace);
    }

    @Override
    public void startTrace(String classe, String methode) {
        // The trace is named after the class only; the method takes part in the map key but not in
        // the name Firebase records.
        Trace trace = FirebasePerformance.getInstance().newTrace(classe);
        // Starting the same pair again replaces the stored trace, and the earlier one is never
        // stopped.
        this.putTrace(classe, methode, trace);
        trace.start();
    }

    @Override
    public void stopTrace(String classe, String methode) {
        Trace trace = this.getTrace(classe, methode);
        // Stopping a pair that was never started, or was already stopped, does nothing.
        if (trace != null) {
            trace.stop();
            mTraces.remove(classe + "_" + methode);
        }
    }

    @Override
    public void addAttribute(String classe, String methode, String dimension, String value) {
        // Attributes and metrics are only applied between startTrace and stopTrace; otherwise the
        // call is silently dropped.
        Trace trace = this.getTrace(classe, methode);
        if (trace != null) {
            trace.putAttribute(dimension, value);
        }
    }

    @Override
    public void incrementMetric(String classe, String methode, String dimension, long value) {
        Trace trace = this.getTrace(classe, methode);
        if (trace != null) {
            trace.incrementMetric(dimension, value);
        }
    }
}
