/*
 * Login parameters that keep email, app id, workspace id and device here, final and read through
 * getters, while the password goes to the base constructor.
 */
package com.talmelin.core.apis.v2.login;

import com.talmelin.core.apis.core.login.APILoginParams;

public class APILoginParamsDistrib extends APILoginParams {
    private final String    mAppId;
    private final String    mDevice;
    private final String    mEmail;
    private final String    mWorkspaceId;
    /**
     * Order is workspace id, app id, email, password, device; the first two are both strings and
     * easy to swap.
     */
    public APILoginParamsDistrib(final String workspaceId, final String appId, final String email, final String password, final String device) {
        super("", password);
        mAppId          = appId;
        mEmail          = email;
        mDevice         = device;
        mWorkspaceId    = workspaceId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getDevice() {
        return mDevice;
    }

    public String getEmail(){
        return mEmail;
    }

    public String getWorkspaceId() {
        return mWorkspaceId;
    }
}
