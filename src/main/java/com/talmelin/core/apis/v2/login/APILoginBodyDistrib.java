/*
 * Immutable login body whose private field names act as keys; the constructor takes workspace id
 * before app id.
 */
package com.talmelin.core.apis.v2.login;

public class APILoginBodyDistrib {
    private final String    app;
    private final String    email;
    private final String    password;
    private final String    workspace;
    public APILoginBodyDistrib(final String workspaceId, final String appId, final String email, final String password) {
        app         = appId;
        this.email      = email;
        this.password   = password;
        workspace       = workspaceId;
    }
}
