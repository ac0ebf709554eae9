/*
 * Immutable password-reset request body whose private field names act as keys; the constructor
 * maps platformId to app and language to lang.
 */
package com.talmelin.core.apis.v2.forgotpassword;

public class APIForgotPasswordBodyDistrib {
    private final String    app;
    private final String    email;
    private final String    lang;
    public APIForgotPasswordBodyDistrib(final String platformId, final String email, final String language) {
        app     = platformId;
        this.email   = email;
        lang   = language;
    }
}
