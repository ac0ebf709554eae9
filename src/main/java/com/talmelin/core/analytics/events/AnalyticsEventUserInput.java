/*
 * Describes a change to a bookmark, note or highlight by id, Type and Action. It also carries a
 * migration flag, which stays false unless the four-argument constructor sets it.
 */
package com.talmelin.core.analytics.events;

public class AnalyticsEventUserInput {

    public enum Type {
        bookmark,
        note,
        highlight
    }

    public enum Action {
        create,
        update,
        delete,
        createFromHighlight
    }

    /**
     * migration and action are public and non-final, so both can change after construction, action
     * also through setAction.
     */
    public boolean migration;
    public Action action;
    public final Type type;
    public final String id;

    public AnalyticsEventUserInput(String anId, Type aType, Action aAction) {
        id = anId;
        type = aType;
        action = aAction;
        migration = false;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public AnalyticsEventUserInput(String anId, Type aType, Action aAction, boolean migrationLaunch) {
        id = anId;
        type = aType;
        action = aAction;
        migration = migrationLaunch;

    }
}
