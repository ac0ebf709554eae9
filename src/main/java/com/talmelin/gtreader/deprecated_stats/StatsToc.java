/*
 * Times one table-of-contents view of a book from open() to close() by wall-clock milliseconds,
 * tagged with a view type and the book's identity.
 */
package com.talmelin.gtreader.deprecated_stats;

public class StatsToc {
    private long mSpentTime;
    private long mBeginTime;
    public final String mType;
    public final String mBookID;
    public final String mBookName;

    public StatsToc(String mType, String mBookID, String mBookName) {
        this.mType = mType;
        this.mBookID = mBookID;
        this.mBookName = mBookName;
        mSpentTime = 0;
        mBeginTime = 0;
    }

    public void open() {
        mBeginTime = System.currentTimeMillis();
    }

    public void close() {
        // Overwrites instead of adding, so only the latest open/close span counts; without a prior
        // open() the begin time is still zero.
        mSpentTime = System.currentTimeMillis() - mBeginTime;
    }

    // Time spent between open() and close(), in seconds
    public long getSpentTime() {
        return mSpentTime / 1000;
    }

    public static String TOC_ACCORDEON = "Accordeon";
    public static String TOC_LIST = "List";
    public static String TOC_MOZAIC = "Mozaic";
}
