/*
 * App entry in a user's data, with an id, a session, a type and the conditions accepted for it.
 * The setters return this so that calls can be chained, and getLastTCVersionAccepted looks up the
 * terms acceptance.
 */
package com.talmelin.core.apis.v2.user;

import java.util.ArrayList;

public class App {
    public String id;
    public String session;
    public String type;
    public ArrayList<Condition> conditions = new ArrayList<>();

    public String getId() {
        return this.id;
    }

    /**
     * Scans the conditions in list order and returns the current record of the first one whose
     * type is "terms". It returns null when the list is empty, when no entry has that type, or
     * when the matching entry has no current record.
     */
    public AcceptedCondition getLastTCVersionAccepted() {
        if (this.conditions.size() > 0) {
            for (Condition condition : this.conditions) {
                if (condition.type.equals("terms")) {
                    return condition.current;
                }
            }
        }
        return null;
    }

    public String getSession() {
        return this.session;
    }

    public String getType() {
        return this.type;
    }

    public App setId(String pId) {
        this.id = pId;
        return this;
    }

    public App setSession(String pSession) {
        this.session = pSession;
        return this;
    }

    public App setType(String pType) {
        this.type = pType;
        return this;
    }
}
