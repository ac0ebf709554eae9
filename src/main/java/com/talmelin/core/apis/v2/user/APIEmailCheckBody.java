/*
 * Request body that pairs an email address with a workspace id for an email check.
 */
package com.talmelin.core.apis.v2.user;

public class APIEmailCheckBody {
    // PROPERTIES =================================================================================

    public String email;

    public String workspaceId;
}
