/*
 * Plain data holder on APIBase; time_spent is a long because milliseconds overflow an int after
 * about 24.8 days.
 */
package com.talmelin.core.apis.v2.evaluation;

import com.talmelin.core.apis.core.APIBase;

/**
 * Response to an assignment evaluation update: the status string (see AssignmentStatus) and the
 * time spent, in milliseconds.
 */
public class APIUpdateAssignmentEvaluationResponse extends APIBase {
    public String status;
    public long time_spent;
}
