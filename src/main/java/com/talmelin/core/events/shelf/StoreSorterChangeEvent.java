package com.talmelin.core.events.shelf;

public class StoreSorterChangeEvent {

    /**
     * The field is public and final, so callers can read it directly or through getSorter.
     */
    public final String mSorter;

    /**
     * @param sorter Sorter of the store
     */
    public StoreSorterChangeEvent(String sorter) {
        this.mSorter = sorter;
    }

    /**
     * @return Store's Sorter
     */
    public String getSorter() {
        return mSorter;
    }
}
