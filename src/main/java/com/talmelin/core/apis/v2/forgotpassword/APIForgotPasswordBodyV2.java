/*
 * Immutable password-reset body whose field names act as keys; the int workspace is stored under
 * editor, next to email and link.
 */
package com.talmelin.core.apis.v2.forgotpassword;

public class APIForgotPasswordBodyV2 {
    private final int       editor;
    private final String    email;
    private final String    link;
    public APIForgotPasswordBodyV2(final int workspace, final String email, final String link) {
        editor  = workspace;
        this.email  = email;
        this.link   = link;
    }
}
