/*
 * Models an exercise user input whose type tag depends on the version: 1 gives "quizz" and any
 * other value gives "quizz2". The JSON constructor reads fid, questions, current question,
 * submitted flag, score type and score, falling back to defaults for missing keys. It unescapes
 * the questions text and copies the page, project and module version from the ReaderEngine
 * singleton. Title, difficulty, question count and remaining attempts are set only through their
 * setters. The nested comparator sorts by the inherited date, newest first.
 */
package com.talmelin.core.models.userinputs.V2;

import android.util.Log;

import com.talmelin.core.engines.reader.ReaderEngine;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class ExerciseV2 extends UserInputV2 {


    /**
     * JSON keys read by the JSON constructor; renaming one changes which key is looked up.
     */
    public static final String FID = "fid";
    public static final String QUESTIONS = "questions";
    public static final String CURRENT_QUESTION = "currentQuestion";
    public static final String SUBMITTED = "submitted";
    public static final String SCORE_TYPE = "score_type";
    public static final String SCORE = "score";


    private String fid;
    private String title;
    private String questions;
    private int currentQuestion;
    private int difficulty;
    private String scoreType;
    private double score;
    private boolean submitted;
    private int countQuestions;
    private int attemptsRemaining;

    private final int version;

    public ExerciseV2(int version) {
        // Any version other than 1, including 0, selects "quizz2".
        super(version == 1 ? "quizz":"quizz2");
        this.version = version;
    }

    public ExerciseV2(int version, JSONObject json) {
        super(version == 1 ? "quizz":"quizz2");
        this.version = version;

        // Missing keys fall back to empty strings, 0 or false, so a partial JSON object still
        // builds an exercise.
        String fid = json.optString(FID, "");
        String questions = json.optString(QUESTIONS, "");
        int currentQuestion = json.optInt(CURRENT_QUESTION, 0);
        boolean submitted = json.optBoolean(SUBMITTED, false);
        String scoreType = json.optString(SCORE_TYPE, "");
        double score = json.optDouble(SCORE, 0);

        // This id is replaced by the timestamped id built at the end of the constructor.
        this.setId(fid);
        this.setFid(fid);
        // Java escape sequences in the stored text are undone, so a backslash followed by n
        // becomes a real newline.
        this.setQuestions((StringEscapeUtils.unescapeJava(questions)));
        this.setCurrentQuestion(currentQuestion);
        this.setSubmitted(submitted);
        this.setScoreType(scoreType);
        // The score passes through float before being stored as a double, so it keeps only float
        // precision.
        this.setScore((float) score);
        // These three values are copied from ReaderEngine when the exercise is built, so the
        // engine must already hold the current page, project and module version.
        this.setPageId(ReaderEngine.getInstance().getCurrentPageId());
        this.setSharingId(ReaderEngine.getInstance().getProjectId());
        this.setModuleVersion(ReaderEngine.getInstance().getModuleVersion());
        // The final id joins epoch milliseconds, fid and project id; for example, time 5000, fid
        // "q7" and project "p3" give "5000q7p3". The same fid in the same millisecond gives the
        // same id.
        this.setId(new Date().getTime() + fid + ReaderEngine.getInstance().getProjectId());
    }

    // Orders exercises from the most recent date to the oldest.
    public static class ExerciseComparator implements Comparator<ExerciseV2> {
        @Override
        public int compare(ExerciseV2 c1, ExerciseV2 c2) {
            // The arguments are swapped so that larger dates sort first, and Long.compare avoids
            // the overflow that subtracting two longs could cause.
            return Long.compare(c2.getDate(), c1.getDate());
        }
    }


    public int getAttemptsRemaining() {
        return attemptsRemaining;
    }

    public int getCountQuestions() {
        return countQuestions;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public String getFid() {
        return fid;
    }

    public String getQuestions() {
        return questions;
    }

    public double getScore() {
        return score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setAttemptsRemaining(int attemptsRemaining) {
        this.attemptsRemaining = attemptsRemaining;
    }

    public void setCountQuestions(int countQuestions) {
        this.countQuestions = countQuestions;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setQuestions(String questions) {

        // Logs the full questions text at debug level on every call, including the call from the
        // JSON constructor.
        Log.d("name42", "setQuestions : "+questions);
        this.questions = questions;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
