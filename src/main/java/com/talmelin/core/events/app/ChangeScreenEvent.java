package com.talmelin.core.events.app;

import android.app.Activity;

import com.talmelin.core.managers.WorkflowManager;

/**
 * Displays the given screen through the WorkflowManager when created
 */
public class ChangeScreenEvent {
	/**
	 * Constructing this event navigates immediately as a side effect, before it is ever posted.
	 */
	public ChangeScreenEvent(String screenName, Activity activity) {
		WorkflowManager.getInstance().displayView(activity, screenName, true);
	}
}
