package com.talmelin.core.events.shelf;

public class ShelfSorterChangeEvent {

  /**
   * The field is public and final, so callers can read it directly or through getSorter.
   */
  public final String mSorter;

    /**
     * @param sorter sorter of the shelf
     */
    public ShelfSorterChangeEvent(String sorter) {
        this.mSorter = sorter;
    }

    public String getSorter() {
        return mSorter;
    }
}
