/*
 * Splits the remove-exercise-answers mutation result into ids that failed and ids that were
 * removed. fromPayload builds a fresh response. It fills errorIds from the first path element of
 * each user error, then removedIds from each returned exercise answer.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.RemoveExerciseAnswersMutation;

import java.util.ArrayList;

public class APIRemoveExerciseAnswersResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<String> removedIds = new ArrayList<>();

    // public

    public static APIRemoveExerciseAnswersResponse fromPayload(RemoveExerciseAnswersMutation.RemoveExerciseAnswers answers) {

        APIRemoveExerciseAnswersResponse response = new APIRemoveExerciseAnswersResponse();

        // errors

        if (answers.userErrors.size() > 0) {
            for (RemoveExerciseAnswersMutation.UserError e : answers.userErrors) {
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (RemoveExerciseAnswersMutation.ExerciseAnswer a : answers.exerciseAnswers) {
            // A null exerciseAnswers list would throw NullPointerException in this loop.
            response.removedIds.add(a.id);
        }

        return response;
    }

    // acessors

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }

    public ArrayList<String> getRemovedIds() {
        return removedIds;
    }
}
