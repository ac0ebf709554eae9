package com.talmelin.core.models.book.v2;

public class AssignmentStatus {
    public final static String STATUS_NOT_STARTED = "not_started";
    public final static String STATUS_STARTED = "started";
    public final static String STATUS_IN_PROGRESS = "in_progress";
    public final static String STATUS_FINISHED = "finished";
    public final static String STATUS_EVALUATION = "evaluation";

    int status;
    final long timeSpent;

    /**
     * Unknown status strings fall into the default case and map to not started. A null status
     * throws.
     */
    public AssignmentStatus(String status, long timeSpent) {
        switch(status) {
            default:
            case STATUS_NOT_STARTED:
                this.status = Assignment.EVALUATION_STATUS_NOT_STARTED;
            break;

            case STATUS_STARTED:
                this.status = Assignment.EVALUATION_STATUS_STARTED;
            break;

            case STATUS_IN_PROGRESS:
                this.status = Assignment.EVALUATION_STATUS_IN_PROGRESS;
            break;

            // An assignment under evaluation is closed for the student, as a finished one.
            case STATUS_EVALUATION:
            case STATUS_FINISHED:
                this.status = Assignment.EVALUATION_STATUS_FINISHED;
            break;
        }
        this.timeSpent = timeSpent;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimeSpent() {
        return this.timeSpent;
    }
}
