/*
 * Stores a reader's progress on one exercise in one of two layouts, chosen by the version passed
 * in: version 1 keeps question count, difficulty and remaining attempts, while any other version
 * keeps current question, submission state and a score type with its derived score. The JSON
 * constructor fills these from saved state, then takes page, title, index, project and module
 * version from the ReaderEngine singleton, and derives the id last, so a book must be open when it
 * runs. ExerciseComparator orders exercises newest first by user date.
 */
package com.talmelin.core.models.userinputs;

import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.userinputs.UserInputsManager;

import java.util.Comparator;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class Exercise extends UserInput {


    //***********************************
    // Constants
    //***********************************

    public static final String EXERCISE_V1 = "quizz";
    public static final String EXERCISE_V2 = "quizz2";
    public static final String EXERCISE = "exercise";

    //exercise type 1
    public static final String NB_QUESTIONS = "nbQuestions";
    public static final String ATTEMPTS_REMAINING = "attemptsRemaining";
    public static final String DIFFICULTY = "difficulty";

    //exercise type 2
    public static final String CURRENT_QUESTION = "currentQuestion";
    public static final String SUBMITTED = "submitted";
    public static final String SCORE_TYPE = "score_type";
    public static final String PERCENT = "percent";
    public static final String SCORE_PERC = "scorePerc";

    //exercise common
    public static final String FID = "fid";
    public static final String QUESTIONS = "questions";
    public static final String SCORE = "score";
    public static final String VALUE = "value";

    //***********************************
    // Attributes
    //***********************************

    //exercise type 1
    private int countQuestions;
    private Integer difficulty;
    private Integer attemptsRemaining;

    //exercise type 2
    private int currentQuestion;
    private boolean submitted;
    private String scoreType;
    private double scorePerc;

    //exercise common
    private String fid;
    private String title;
    private String questions;
    private double score;

    /**
     * The version given to the constructor, reported by getVersion in place of the base class
     * version.
     */
    private final int version2;


    //***********************************
    // Getters & Setters
    //***********************************

    public Integer getAttemptsRemaining() {
        return attemptsRemaining;
    }

    public int getCountQuestions() {
        return countQuestions;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public Integer getDifficulty() {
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

    public double getScorePerc() {
        return scorePerc;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setAttemptsRemaining(Integer attemptsRemaining) {
        this.attemptsRemaining = attemptsRemaining;
    }

    public void setCountQuestions(int countQuestions) {
        this.countQuestions = countQuestions;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setScorePerc(double scorePerc) {
        this.scorePerc = scorePerc;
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

    @Override
    public int getVersion() {
        return version2;
    }

    //***********************************
    // Constructor
    //***********************************

    public Exercise(int version) {
        super(version == 1 ? EXERCISE_V1 : EXERCISE);

        //Used for deciding if type 1 or type 2
        version2 = version;
    }

    public Exercise(int version, JSONObject json){
        super(version == 1 ? EXERCISE_V1 : EXERCISE);

        //Used for deciding if type 1 or type 2
        version2 = version;

        this.fid = json.optString(FID, "");
        // The questions text is stored with Java escapes such as \n or \" turned back into their
        // characters.
        this.questions = StringEscapeUtils.unescapeJava(json.optString(QUESTIONS, ""));
        this.score = json.optDouble(SCORE, 0);

        if(version == 1) {
            this.countQuestions = json.optInt(NB_QUESTIONS, 0);
            // Missing keys default to 0, so attemptsRemaining and difficulty are never null after
            // this constructor.
            this.attemptsRemaining = json.optInt(ATTEMPTS_REMAINING, 0);
            this.difficulty = json.optInt(DIFFICULTY, 0);
        }
        else{

            this.currentQuestion = json.optInt(CURRENT_QUESTION, 0);
            this.submitted = json.optBoolean(SUBMITTED, false);
            this.scoreType = json.optString(SCORE_TYPE, "");
            // Starts as a copy of score and is replaced below when the JSON says more.
            this.scorePerc = score;

            // An explicit scorePerc wins; otherwise a percent score type divides by 100, e.g.
            // score 75 gives 0.75, and any other type keeps the raw score.
            if (json.has(SCORE_PERC)) {
                this.scorePerc = json.optDouble(SCORE_PERC, 0);
            } else if(scoreType.equals(PERCENT)){
                this.scorePerc = score / 100;
            }
        }

        // Page data comes from the engine's current state, not the JSON; getBook must return a
        // book or this throws.
        setPageId(ReaderEngine.getInstance().getCurrentPageId());
        setPageTitle(ReaderEngine.getInstance().getCurrentPageTitle());
        setPageIndex(ReaderEngine.getInstance().getBook().getPageIndex(getPageId()));
        setSharingId(ReaderEngine.getInstance().getProjectId());
        setContentVersion(ReaderEngine.getInstance().getModuleVersion());

        // Runs last because the id depends on the sharing and page ids just set.
        computeId();
    }

    //***********************************
    // Public Methods
    //***********************************

    public void computeId() {
        // Builds the id from user, sharing id, page and fid, so these must be set before calling.
        setId(UserInputsManager.computeExerciseId(getUserId(), getSharingId(), getPageId(), getFid(), getFid()));
    }


    //***********************************
    // Class ExerciseComparator
    //***********************************

    public static class ExerciseComparator implements Comparator<Exercise>{

        @Override
        public int compare(Exercise exercise1, Exercise exercise2) {
            // The arguments are swapped, giving descending order: the most recent userDate sorts
            // first.
            return Long.compare(exercise2.getUserDate(), exercise1.getUserDate());
        }
    }
}
