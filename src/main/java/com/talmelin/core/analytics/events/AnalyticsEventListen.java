/*
 * Pairs a Source with an Action and a selection length, all fixed at construction; it does not
 * extend AnalyticsEventBase.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventListen {

	public enum Action {
		play,
		pause,
		resume,
		stop,
		pageChanged
	}

	public enum Source {
		selection,
		page
	}

	private final Action action;
	private final Source source;
	private final int selectionLength;

	/**
	 * The two-argument form leaves selectionLength at 0; use the three-argument constructor to
	 * record a length.
	 */
	public AnalyticsEventListen(Source source, Action action) {
		this.action = action;
		this.source = source;
		this.selectionLength = 0;
	}

	public Action getAction() {
		return action;
	}

	public int getSelectionLength() {
		return selectionLength;
	}

	public Source getSource() {
		return source;
	}

	/**
	 * Stores the length as given with no range check, so a negative value passes through.
	 */
	public AnalyticsEventListen(Source source, Action action, int selectionLength) {
		this.action = action;
		this.source = source;
		this.selectionLength = selectionLength;
	}
}
