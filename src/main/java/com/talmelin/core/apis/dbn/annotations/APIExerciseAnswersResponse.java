/*
 * Turns one page of the exercise-answers query into Exercise models. Through fromPayload, the
 * private constructor sends each node with a deletedAt into toDelete, as an id only. It maps the
 * rest with buildExercise into exercises, in payload order. buildExercise copies the placement
 * fields, the answer state and the scoring fields, turning the score type enum into a string. The
 * page info is kept unchanged.
 */
package com.talmelin.core.apis.dbn.annotations;

import com.talmelin.core.apis.graphql.ExerciseAnswersQuery;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.models.userinputs.Exercise;

import java.util.ArrayList;

public class APIExerciseAnswersResponse {

    // props

    private final ArrayList<Exercise> exercises = new ArrayList<>();
    private final ArrayList<String> toDelete = new ArrayList<>();
    private final ExerciseAnswersQuery.PageInfo pageInfo;

    // constructor

    private APIExerciseAnswersResponse(ExerciseAnswersQuery.ExerciseAnswers answers) {

        pageInfo = answers.pageInfo;

        for (ExerciseAnswersQuery.Node1 node : answers.nodes) {

            // Skipping here means deleted answers are never built, so buildExercise never sees a
            // deletedAt.
            if (node.deletedAt != null) {
                toDelete.add(node.id);
                continue;
            }

            exercises.add(buildExercise(node));
        }
    }

    private static Exercise buildExercise(ExerciseAnswersQuery.Node1 node) {
        Exercise exercise = new Exercise(2);
        exercise.syncDone();
        exercise.setId(node.id);
        exercise.setUserId(node.userId);
        exercise.setCreatedAt((String) node.createdAt);
        exercise.setUpdatedAt((String) node.updatedAt);
        // Always false in practice, because the constructor drops deleted nodes first.
        exercise.setDeleted(node.deletedAt != null);
        exercise.setSharingId(node.projectId);
        exercise.setPageId(node.pageId);
        exercise.setContentVersion(Integer.toString(node.bookVersion.intValue()));
        exercise.setPageIndex(node.pageNumber);
        exercise.setPageTitle(node.pageTitle);
        // The questions value must arrive as a String, or this cast throws ClassCastException.
        exercise.setQuestions((String) node.questions);
        exercise.setCurrentQuestion(node.currentQuestion);
        exercise.setSubmitted(node.submitted);
        // Only PERCENT gives "percent"; any other score type, null included, falls back to
        // "value".
        if (node.scoreType == ExerciseAnswerScoreType.PERCENT) {
            exercise.setScoreType("percent");
        } else {
            exercise.setScoreType("value");
        }
        exercise.setScore(node.score);
        // intValue() keeps only the integer part, so a percentage of 87.5 is stored as 87; null
        // throws NullPointerException.
        exercise.setScorePerc(node.scorePercentage.intValue());
        exercise.setCountQuestions(node.nbQuestions);
        exercise.setAttemptsRemaining(node.attemptsRemaining);
        exercise.setDifficulty(node.difficulty);
        exercise.setFid(node.exerciseId);
        return exercise;
    }

    // public

    public static APIExerciseAnswersResponse fromPayload(ExerciseAnswersQuery.ExerciseAnswers answers) {
        return new APIExerciseAnswersResponse(answers);
    }

    // acessors

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }

    public ExerciseAnswersQuery.PageInfo getPageInfo() {
        return pageInfo;
    }

    public ArrayList<String> getToDelete() {
        return toDelete;
    }
}
