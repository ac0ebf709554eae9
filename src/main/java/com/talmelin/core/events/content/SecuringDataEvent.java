package com.talmelin.core.events.content;

/**
 * Reports the progress of securing data (current step out of total)
 */
public class SecuringDataEvent {
    /**
     * Current step out of total, for showing progress.
     */
    private final int current;
    private final int total;
    public SecuringDataEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() { return total; }
}
