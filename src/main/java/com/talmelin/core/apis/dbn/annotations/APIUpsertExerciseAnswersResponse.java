/*
 * Turns the upsert-exercise-answers mutation result into error ids and Exercise models.
 * fromPayload lists the first path element of each user error in errorIds. It then maps every
 * returned exercise answer with buildExercise and appends it to exercises, in payload order.
 * buildExercise fills the same fields, with the same score-type mapping, as the exercise-answers
 * query response. Deleted answers stay in the list with their deleted flag set instead of being
 * split off.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.UpsertExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.models.userinputs.Exercise;

import java.util.ArrayList;

public class APIUpsertExerciseAnswersResponse {

    // props

    private ArrayList<String> errorIds = new ArrayList<>();
    private ArrayList<Exercise> exercises = new ArrayList<>();

    // util

    private static Exercise buildExercise(UpsertExerciseAnswersMutation.ExerciseAnswer queryExerciseAnswer) {
        // The whole saved answer is copied, as the exercise-answers query builds it, and marked as
        // synced: the sync merges it over the local record.
        Exercise exercise = new Exercise(2);
        exercise.syncDone();
        exercise.setId(queryExerciseAnswer.id);
        exercise.setUserId(queryExerciseAnswer.userId);
        // Both date casts, and the questions cast below, throw ClassCastException if the scalar is
        // not a String.
        exercise.setCreatedAt((String) queryExerciseAnswer.createdAt);
        exercise.setUpdatedAt((String) queryExerciseAnswer.updatedAt);
        // Deletion comes from the presence of deletedAt alone.
        exercise.setDeleted(queryExerciseAnswer.deletedAt != null);
        exercise.setSharingId(queryExerciseAnswer.projectId);
        exercise.setPageId(queryExerciseAnswer.pageId);
        // A bookVersion of 7 becomes "7"; a null one throws NullPointerException.
        exercise.setContentVersion(Integer.toString(queryExerciseAnswer.bookVersion.intValue()));
        exercise.setPageIndex(queryExerciseAnswer.pageNumber);
        exercise.setPageTitle(queryExerciseAnswer.pageTitle);
        exercise.setQuestions((String) queryExerciseAnswer.questions);
        exercise.setCurrentQuestion(queryExerciseAnswer.currentQuestion);
        exercise.setSubmitted(queryExerciseAnswer.submitted);
        // PERCENT yields "percent"; every other type, null included, yields "value".
        exercise.setScoreType(queryExerciseAnswer.scoreType == ExerciseAnswerScoreType.PERCENT ? "percent" : "value");
        exercise.setScore(queryExerciseAnswer.score);
        // Only the integer part is kept, so 66.7 is stored as 66.
        exercise.setScorePerc(queryExerciseAnswer.scorePercentage.intValue());
        exercise.setCountQuestions(queryExerciseAnswer.nbQuestions);
        exercise.setAttemptsRemaining(queryExerciseAnswer.attemptsRemaining);
        exercise.setDifficulty(queryExerciseAnswer.difficulty);
        exercise.setFid(queryExerciseAnswer.exerciseId);
        return exercise;
    }

    // public

    public static APIUpsertExerciseAnswersResponse fromPayload(UpsertExerciseAnswersMutation.UpsertExerciseAnswers answers) {

        APIUpsertExerciseAnswersResponse response = new APIUpsertExerciseAnswersResponse();

        // errors

        if (answers.userErrors.size() > 0) {
            for (UpsertExerciseAnswersMutation.UserError e : answers.userErrors) {
                response.errorIds.add(e.path.get(0));
            }
        }

        // success

        for (UpsertExerciseAnswersMutation.ExerciseAnswer a : answers.exerciseAnswers) {
            Exercise exercise = buildExercise(a);
            response.exercises.add(exercise);
        }

        return response;
    }

    // acessors

    public ArrayList<String> getErrorIds() {
        return errorIds;
    }

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }
}
