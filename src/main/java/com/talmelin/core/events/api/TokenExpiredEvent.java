package com.talmelin.core.events.api;

/**
 * Raised when the user token expired
 */
public class TokenExpiredEvent {
    /**
     * Carries no data; its type alone signals expiry.
     */
    public TokenExpiredEvent() {
    }
}
