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
     * Unknown status strings fall into the default case and map to 0, not started. A null status
     * throws. The numbers match the Assignment EVALUATION_STATUS constants.
     */
    public AssignmentStatus(String status, long timeSpent) {
        switch(status) {
            default:
            case STATUS_NOT_STARTED:
                this.status = 0;
            break;

            case STATUS_STARTED:
                this.status = 1;
            break;

            case STATUS_IN_PROGRESS:
                this.status = 2;
            break;

            // An assignment under evaluation is closed for the student, as a finished one.
            case STATUS_EVALUATION:
            case STATUS_FINISHED:
                this.status = 3;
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
