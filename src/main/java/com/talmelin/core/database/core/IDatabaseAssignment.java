/*
 * Contract for per-user assignment storage, keyed by user id and assignment id: a status read and
 * written as an int, and the time spent as a long.
 */
package com.talmelin.core.database.core;

/**
 * Stores the evaluation state of each assignment, per user: its status and the time spent on it.
 */
@DBInterface(category = "Assigment")
public interface IDatabaseAssignment {
    int getAssignmentStatus(String userId, String assignmentId);
    void setAssignmentStatus(String userId, String assignmentId, int status);
    long loadAssignmentSpentTime(String userId, String assignmentId);
    void saveAssignmentSpentTime(String userId, String assignmentId, long spentTime);
}
