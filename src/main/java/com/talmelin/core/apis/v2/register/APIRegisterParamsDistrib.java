/*
 * Registration parameters that add an app id and a workspace id to the identity, email and
 * password held by APIRegisterParams. getApp builds the app part of the request from the app id
 * and the terms-and-conditions section of the app config held by ConfigManager.
 */
package com.talmelin.core.apis.v2.register;

import androidx.annotation.NonNull;

import com.talmelin.core.apis.core.register.APIRegisterParams;
import com.talmelin.core.apis.v2.user.Condition;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;
import com.talmelin.core.managers.ConfigManager;

public class APIRegisterParamsDistrib extends APIRegisterParams {

    private final String mAppId;
    private final String mWorkspaceId;

    public APIRegisterParamsDistrib(@NonNull final String pAppId, @NonNull final String pEmail, @NonNull final String pPassword, @NonNull final String pIdentity, @NonNull final String pWorkspaceId) {
        super(pIdentity, pEmail, pPassword);
        mWorkspaceId = pWorkspaceId;
        mAppId = pAppId;

    }

    /**
     * Builds a new AppBody of type "distrib" on every call and reads the config singleton each
     * time, so a config change shows up on the next call.
     */
    public AppBody getApp() {
        AppBody body = new AppBody(mAppId, "distrib");
        ConfigAppTermsAndConditions conditions = ConfigManager.getInstance().getConfigApp().getTermsAndConditions();
        // With terms configured, one Condition of type "terms" is added, and its current
        // acceptance is stamped with the current time.
        if (conditions != null) {
            body.conditions.add(new Condition(conditions));
        } else {
            // Without terms, conditions becomes null rather than an empty list.
            body.conditions = null;
        }
        return body;
    }

    public String getWorkspaceId() {
        return mWorkspaceId;
    }
}
