package com.talmelin.core.exceptions;

/**
 * Checked exception that wraps the underlying cause, so the original stack trace is kept for
 * logging.
 */
public class UrlException extends Exception {

    /**
     * @param message detail message
     * @param e cause of the exception
     */
    public UrlException(String message, Exception e) {
        super(message, e);
    }

}
