/*
 * Plain mutable holder, filled through setters and handed to the stats rows. getMode is the only
 * getter that changes its field: it turns the numeric mode into a translated label.
 */
package com.talmelin.core.ui.desk.statsData;

import com.talmelin.core.utils.StringUtils;

import java.util.Date;

/**
 * One row of the statistics list: a book (bookId set) or an assignment (assignmentId set) with
 * its reading figures.
 */
public class ContentStatsItem {

    /**
     * Assignment mode: 0 training, 1 evaluation; -1 for a book, which has none.
     */
    private int mode = -1;
    private String bookId;
    private String assignmentId;
    private String title;
    private int readingTime;
    /**
     * A double, so fractional averages are kept; it is 0.0 when never set.
     */
    private double averageScore;
    /**
     * A boxed Long, so it stays null when nothing was recorded; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long lastOpenedDate;
    private Date startDate;
    /**
     * It is 0 when never set, as is readingTime.
     */
    private int pagesRead;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The translated label of the assignment mode, or "" for a book or an unknown mode.
     */
    public String getMode() {
        // For example, setMode(1) makes this return the text for GT_CONTENT_TYPE_EVALUATION. The
        // default -1, or any value above 1, gives the empty string.
        switch (mode) {
            case 0:
                return StringUtils.getString("GT_CONTENT_TYPE_TRAINING");
            case 1:
                return StringUtils.getString("GT_CONTENT_TYPE_EVALUATION");
            default:
                return "";
        }
    }

    public void setMode(int mode) {
        // No range check: any int is stored, and values other than 0 and 1 only make getMode
        // return empty.
        this.mode = mode;
    }

    /**
     * Time spent, in the unit BookStats.timeToString reads.
     */
    public int getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(int readingTime) {
        this.readingTime = readingTime;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    /**
     * Last activity, in milliseconds since the epoch.
     */
    public Long getLastOpenedDate() {
        return lastOpenedDate;
    }

    public void setLastOpenedDate(Long lastOpenedDate) {
        this.lastOpenedDate = lastOpenedDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getPagesRead() {
        return pagesRead;
    }

    public void setPagesRead(int pagesRead) {
        this.pagesRead = pagesRead;
    }
}
