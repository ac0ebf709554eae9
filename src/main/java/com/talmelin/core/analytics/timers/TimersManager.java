/*
 * Keeps named stopwatches that are started, paused by stopTimer and resumed by a later startTimer,
 * summing run time per key. Four raw maps keyed by the same string share the state: first start,
 * latest resume, accumulated duration and a running flag. A stop on an unknown or already stopped
 * key returns null and changes nothing.
 */
package com.talmelin.core.analytics.timers;

import android.util.Log;

import java.util.HashMap;

public class TimersManager {
    private final HashMap startTimes = new HashMap();
    private final HashMap resumeTimes = new HashMap();
    private final HashMap durations = new HashMap();
    private final HashMap running = new HashMap();

    public void clear() {
        Log.d("TimersManager", "clear");
        startTimes.clear();
        durations.clear();
        resumeTimes.clear();
        this.running.clear();
    }

    public void clearTimer(String key) {
        Log.d("TimersManager", "clearTimer: " + key);
        startTimes.remove(key);
        durations.remove(key);
        resumeTimes.remove(key);
        this.running.remove(key);
    }

    /**
     * Returns 0 for an unknown key and counts time only up to the last stopTimer, never a run
     * still in progress.
     */
    public long getDuration(String key) {
        Long duration = (Long) this.durations.get(key);
        return duration == null ? 0 : duration;
    }

    public long getStartTime(String key) {
        Long startTime = (Long) this.startTimes.get(key);
        return startTime == null ? 0 : startTime;
    }

    /**
     * The first call records the start; later calls only set a resume time, so getStartTime keeps
     * the first value.
     */
    public void startTimer(String key) {
        Log.d("TimersManager", "startTimer: " + key);
        if (!startTimes.containsKey(key)) {
            startTimes.put(key, System.currentTimeMillis());
        } else {
            resumeTimes.put(key, System.currentTimeMillis());
        }
        this.running.put(key, true);
    }

    public Long stopTimer(String key) {
        // Requires an existing start and a true running flag, so a second stop in a row returns
        // null.
        if (startTimes.containsKey(key) && this.running.get(key) != null && (Boolean) this.running.get(key)) {
            Long start = (Long) resumeTimes.get(key);
            if (start == null) {
                start = (Long) startTimes.get(key);
            }
            // Time since the last start or resume; the running total is kept in durations
            Long elapsed = System.currentTimeMillis() - start;
            // Example: a start at 1000 and a stop at 1500 give 500; a resume at 2000 and a stop at
            // 2300 give an elapsed time of 300 and a total of 800.
            long total = elapsed;
            if (this.durations.get(key) != null) {
                total += (Long) this.durations.get(key);
            }
            this.durations.put(key, total);
            this.running.put(key, false);
            Log.d("TimersManager", String.format("stopTimer: %s %dms total=%dms", key, elapsed, Long.valueOf(total)));
            return elapsed;
        }
        return null;
    }
}
