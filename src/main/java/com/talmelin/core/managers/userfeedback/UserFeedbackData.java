/*
 * Gson-mapped per-user counters stored as JSON. The annotations fix the stored keys, so renaming a
 * field keeps old data readable. readingTime is in seconds, and lastFeedbackDate is in epoch ms
 * and stays 0 until the first postpone.
 */
package com.talmelin.core.managers.userfeedback;

import com.google.gson.annotations.SerializedName;

public class UserFeedbackData {
    @SerializedName("readingTime") public int readingTime = 0;
    @SerializedName("search")public int searchCount=0;
    @SerializedName("tts") public int ttsCount=0;
    @SerializedName("highlight") public int highlightCount=0;
    @SerializedName("note") public int noteCount=0;
    @SerializedName("toc") public int tocCount=0;
    @SerializedName("bookmark") public int bookmarkCount=0;
    @SerializedName("accessibility") public int accessibilityCount=0;
    @SerializedName("lastFeedbackDate") public long lastFeedbackDate=0;
}
