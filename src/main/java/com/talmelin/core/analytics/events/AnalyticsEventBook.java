/*
 * Records an Action taken on some content and the From place it came from. Because content is
 * typed as Object, isBook is the check for whether it holds a Book. from is the only field that
 * can change after construction.
 */
package com.talmelin.core.analytics.events;

import com.talmelin.core.models.book.v2.Book;

public class AnalyticsEventBook {

    private final Action action;
    private From from;
    /**
     * Transient, so Java serialization skips it; any copy made that way arrives with content null.
     */
    private final transient Object content;

    public AnalyticsEventBook(From from, Action action, Object content) {
        this.from = from;
        this.action = action;
        this.content = content;
    }

    public enum Action {
        opened,
        removed,
        downloadStarted,
        downloadSucceeded,
        downloadFailed,
        downloadCanceled,
        infosOpened
    }

    public enum From {
        unknow,
        card,
        menu,
        infos,
        annotation,
        update
    }

    public Action getAction() {
        return action;
    }

    public Object getContent() {
        return content;
    }

    public From getFrom() {
        return from;
    }

    public boolean isBook() {
        return content instanceof Book;
    }

    /**
     * Lets a caller correct the origin, for example from unknow, after the event is built.
     */
    public void setFrom(From from) {
        this.from = from;
    }
}
