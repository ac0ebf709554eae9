/*
 * Pairs an exercise id, public and final, with a private ContentMetaObject returned by
 * getContentMetaObject; both are set once in the constructor.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.book.v2.ContentMetaObject;

public class AnalyticsEventOpenExercise extends AnalyticsEventBase {
	public final String exerciseId;
	private final ContentMetaObject contentMetaObject;
    
    public AnalyticsEventOpenExercise(String anExerciseId, ContentMetaObject aContentMetaObject) {
        this.exerciseId = anExerciseId;
	    contentMetaObject = aContentMetaObject;
    }

	public ContentMetaObject getContentMetaObject() {
		return contentMetaObject;
	}
}
