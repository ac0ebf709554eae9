/*
 * Immutable registration request body that pairs an AppBody with the account's email, password,
 * identity, workspace id and language, all fixed at construction. The snake_case workspace_id is
 * kept as written, because a reflection-based JSON serializer would use that exact name as the
 * key.
 */
package com.talmelin.core.apis.v2.register;

import androidx.annotation.NonNull;

public class APIRegisterBodyDistrib {

    private final AppBody app;
    private final String email;
    private final String password;
    private final String identity;
    private final String workspace_id;
    private final String lang;

    public APIRegisterBodyDistrib(AppBody pApp,
                                  @NonNull final String pEmail,
                                  @NonNull final String pPassword,
                                  @NonNull final String pIdentity,
                                  @NonNull final String pWorkspaceId,
                                  @NonNull final String pLang) {
        app = pApp;
        email = pEmail;
        password = pPassword;
        identity = pIdentity;
        workspace_id = pWorkspaceId;
        lang = pLang;
    }

}
