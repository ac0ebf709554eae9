/*
 * Keeps one exercise's progress and result in Realm, linked to a RealmUserInput for its shared ids
 * and sync state. Counters, score values and the questions string are stored as set; none is
 * computed from another here.
 */
package com.talmelin.core.database.realm.models.userinputs;

import android.util.Log;

import io.realm.RealmObject;

/**
 * Realm exercise model
 */
public class RealmExercise extends RealmObject {

	private RealmUserInput userInput;
	private String exerciseId;
	private String questions;
	private boolean submitted;
	/**
	 * nbQuestions and currentQuestion are independent ints with no bound check, so keeping
	 * currentQuestion within the question count is left to callers.
	 */
	private int nbQuestions;
	private int currentQuestion;
	private int difficulty;
	/**
	 * score and scorePerc are set separately; for example, setting score to 8 leaves scorePerc
	 * unchanged until it is set as well.
	 */
	private double score;
	private String scoreType;
	private double scorePerc;
	private int attemptsRemaining;

	public int getAttemptsRemaining() {
		return attemptsRemaining;
	}

	public int getCurrentQuestion() {
		return currentQuestion;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public String getExerciseId() {
		return exerciseId;
	}

	public int getNbQuestions() {
		return nbQuestions;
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

	public boolean getSubmitted() {
		return submitted;
	}

	public RealmUserInput getUserInput() {
		return userInput;
	}

	public void setAttemptsRemaining(int attemptsRemaining) {
		this.attemptsRemaining = attemptsRemaining;
	}

	public void setCurrentQuestion(int currentQuestion) {
		this.currentQuestion = currentQuestion;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public void setExerciseId(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	public void setNbQuestions(int nbQuestions) {
		this.nbQuestions = nbQuestions;
	}

	public void setQuestions(String value) {
		// Every call writes a debug log line under the tag name42 before the value is stored.
		Log.d("name42", "RealmExercise setQuestions");
		questions = value;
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

	public void setUserInput(RealmUserInput value) {
		userInput = value;
	}
}
