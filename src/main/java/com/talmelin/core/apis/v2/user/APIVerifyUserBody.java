/*
 * Request body carrying the editor, email, password, app and workspace used to verify a user.
 */
package com.talmelin.core.apis.v2.user;

public class APIVerifyUserBody {
    // PROPERTIES =================================================================================

    public String editor;

    public String email;

    public String password;

    public String app;

    public String workspace;
}
