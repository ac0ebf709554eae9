/*
 * Event holding the outcome of a login attempt: the user id, a site id and whether it succeeded,
 * all fixed at construction.
 */
package com.talmelin.core.events.login;

/**
 * Immutable event posted after every login attempt, successful or not.
 */
public class LoginEvent {

    private final String userId;
    private final String siteId;
    private final boolean succeeded;

    /**
     * @param userId    id of the user who logged in, empty when the attempt failed
     * @param siteId    display name or site of the user, empty when the attempt failed
     * @param succeeded true when the login succeeded
     */
    public LoginEvent(String userId, String siteId, boolean succeeded) {
        this.userId = userId;
        this.siteId = siteId;
        this.succeeded = succeeded;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Check this before using getUserId, since a failed attempt carries an empty id.
     */
    public boolean isSucceeded() {
        return succeeded;
    }
}
