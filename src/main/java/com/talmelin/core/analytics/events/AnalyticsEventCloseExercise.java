/*
 * Immutable event bundling an id, an Exercise and a JSONObject of extra parameters, each read back
 * through its own getter.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.userinputs.Exercise;

import org.json.JSONObject;

public class AnalyticsEventCloseExercise extends AnalyticsEventBase {
	private final String id;
	private final Exercise exercise;
	/**
	 * Only the reference is final; the JSONObject's contents stay mutable.
	 */
	private final JSONObject params;

	public AnalyticsEventCloseExercise(String aId, Exercise aExercise, JSONObject aParams) {
		id = aId;
		exercise = aExercise;
		this.params = aParams;

	}

	public Exercise getExercise() {
		return exercise;
	}

	public String getId() {
		return id;
	}

	public JSONObject getParams() {
		return params;
	}
}
