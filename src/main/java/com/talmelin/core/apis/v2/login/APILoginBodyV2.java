/*
 * Immutable login body with a numeric workspace stored as editor, plus email, password and a
 * caller-chosen type.
 */
package com.talmelin.core.apis.v2.login;

public class APILoginBodyV2 {
    private final int       editor;
    private final String    email;
    private final String    password;
    private final String    type;
    public APILoginBodyV2(final int workspace, final String email, final String password, final String type) {
        editor      = workspace;
        this.email  = email;
        this.password   = password;
        this.type   = type;
    }
}
