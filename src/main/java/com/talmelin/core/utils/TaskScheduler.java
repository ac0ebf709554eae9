package com.talmelin.core.utils;

import android.os.Handler;
import android.util.ArrayMap;

/**
 * Handler that runs tasks repeatedly at a fixed rate until they are stopped.
 */
public class TaskScheduler extends Handler
{
    /**
     * Maps each task to its wrapper; presence in the map is what keeps a task repeating.
     */
    private final ArrayMap tasks = new ArrayMap();

    /**
     * Schedule a task to run at fixed intervals.
     *
     * @param task        The Runnable task.
     * @param periodMS The period of time between each execution in milliseconds.
     */
    @SuppressWarnings("unused")
    public void scheduleAtFixedRate(final Runnable task, final long periodMS) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked before each run so a stopped task ends its cycle even if a post is
                // pending.
                if (tasks.containsKey(task)) {
                    task.run();
                    postDelayed(this, periodMS);
                }
            }
        };
        // Scheduling the same task again replaces its entry, but the earlier wrapper keeps running
        // because the key is still present.
        tasks.put(task, runnable);
        // The first run happens synchronously on the caller's thread, not through the handler.
        runnable.run();
    }

    /**
     * Schedule a task to run at fixed intervals.
     *
     * @param task        The Runnable task.
     * @param initialDelayMS The delay before the first execution, in milliseconds.
     * @param periodMS        The period of time between each execution, in milliseconds.
     */
    @SuppressWarnings("unused")
    public void scheduleAtFixedRate(final Runnable task, final long initialDelayMS, final long periodMS) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (tasks.containsKey(task)) {
                    task.run();
                    postDelayed(this, periodMS);
                }
            }
        };
        tasks.put(task, runnable);
        postDelayed(runnable, initialDelayMS);
    }

    /**
     * Stops the task immediately. If the task is in the middle of being executed, that execution will complete, but it will not be re-added to the queue.
     *
     * @param task The Runnable task.
     */
    @SuppressWarnings("unused")
    public void stop(final Runnable task) {
        // Removing the entry stops rescheduling; removeCallbacks drops any pending post.
        final Runnable runnable =  (Runnable)tasks.remove(task);
        if (null != runnable) {
            removeCallbacks(runnable);
        }
    }
}
