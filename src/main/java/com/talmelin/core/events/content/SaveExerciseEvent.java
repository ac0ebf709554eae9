/*
 * Immutable bundle of the web view, the page Content and the Exercise, matching the arguments of
 * Publisher.publishSaveExerciseEvent so one object carries everything a listener needs.
 */
package com.talmelin.core.events.content;

import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.ui.reader.GtWebView;

/**
 * Raised when we have to save a user's exercise state
 */
public class SaveExerciseEvent {
    /**
     * References are held, not copied, so listeners see the live web view and the same objects.
     */
    private final GtWebView webView;
    private final Content content;
    private final Exercise exercise;

    public SaveExerciseEvent(GtWebView webView, Content content, Exercise exercise) {
        this.webView = webView;
        this.content = content;
        this.exercise = exercise;
    }

    public Content getContent() {
        return content;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public GtWebView getWebView() {
        return webView;
    }
}
