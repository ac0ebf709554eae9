/*
 * Holds a user's membership in an institution: its id, session, role, group list and attached
 * conditions, with a lookup of the accepted terms and a role check.
 */
package com.talmelin.core.models;

import com.talmelin.core.apis.v2.user.AcceptedCondition;
import com.talmelin.core.apis.v2.user.Condition;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class representing an institution.
 */
public class Institution {
    public String id;
    public String session;
    public String role;


    public ArrayList<String> groups;
    public final ArrayList<Condition> conditions = new ArrayList<>();

    public ArrayList<String> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the last version of terms and conditions.
     * @return the AcceptedCondition representing the last version of terms and conditions.
     */
    public AcceptedCondition getLastTCVersionAccepted() {
        // Returns the current field of the first condition whose type is terms, in list order;
        // returns null when no such condition exists. A condition with a null type throws.
        if (conditions.size() > 0) {
            Iterator<Condition> iterator = conditions.iterator();
            while (iterator.hasNext()) {
                Condition condition = iterator.next();
                if (condition.type.equals("terms")) {
                    return condition.current;
                }
            }
        }
        return null;
    }

    public String getRole() {
        return role;
    }

    public String getSession() {
        return session;
    }

    public boolean isTrainer() {
        // Substring match, so any role containing teacher counts. A null role throws
        // NullPointerException.
        return role.contains("teacher");
    }
}
