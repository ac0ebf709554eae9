/*
 * Contract for clearing one user's stored exercise answers for a given assignment.
 */
package com.talmelin.core.database.core;

/**
 * Stores the answers given to the exercises of an assignment, per user.
 */
@DBInterface(category = "LMSExercises")
public interface IDatabaseLMSAnswers {
    void deleteLMSAnswers(String userId, String assignmentId);
}
