/*
 * Request body to resend an activation code, made of the app id, workspace id, email and language.
 * Its fields are final and package-private, and app_id and workspace_id keep their snake_case
 * names, which a reflection-based serializer would use as the JSON keys.
 */
package com.talmelin.core.apis.v2.user;

public class ResendActivationCodeBody {

    final String app_id;
    final String workspace_id;
    final String email;
    final String lang;

    public ResendActivationCodeBody(String pAppId, String pWorkspaceId, String pEmail, String pLang) {
        app_id = pAppId;
        workspace_id = pWorkspaceId;
        email = pEmail;
        lang = pLang;
    }
}
