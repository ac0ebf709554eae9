package com.talmelin.core.events.login;

/**
 * Immutable event carrying only the id of the user who logged out.
 */
public class LogoutEvent {

    private final String userId;

    /**
     * @param userId userId of the current user
     */
    public LogoutEvent(String userId) {
        this.userId = userId;
    }

    /**
     * @return user id of the current user
     */
    public String getUserId() {
        return userId;
    }
}
