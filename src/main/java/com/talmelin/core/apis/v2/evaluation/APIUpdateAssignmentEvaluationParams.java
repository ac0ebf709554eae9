/*
 * Immutable holder for an assignment evaluation update: the assignment id, a status code and the
 * time spent, set once in the constructor and read through getters.
 */
package com.talmelin.core.apis.v2.evaluation;

public class APIUpdateAssignmentEvaluationParams {
    final String mAssignmentId;
    final int mStatus;
    final long mTimeSpent;

    public APIUpdateAssignmentEvaluationParams(String assignmentId, int status, long timeSpent) {
        mAssignmentId = assignmentId;
        mStatus = status;
        mTimeSpent = timeSpent;
    }

    public String getAssignmentId() {
        return mAssignmentId;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getTimeSpent() {
        return mTimeSpent;
    }
}
