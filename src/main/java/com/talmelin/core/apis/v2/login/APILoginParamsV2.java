/*
 * Login parameters with a numeric workspace kept as mEditor, plus email and device; the password
 * goes to the base constructor.
 */
package com.talmelin.core.apis.v2.login;

import com.talmelin.core.apis.core.login.APILoginParams;

public class APILoginParamsV2 extends APILoginParams {
    private final int       mEditor;
    private final String    mDevice;
    private final String    mEmail;

    /**
     * The parameter named workspaceId is an int here, exposed as getEditor.
     */
    public APILoginParamsV2(final int workspaceId, final String email, final String password, final String device) {
        super("", password);
        mEditor     = workspaceId;
        mEmail      = email;
        mDevice     = device;
    }

    public String getDevice() {
        return mDevice;
    }
    public int getEditor() {
        return mEditor;
    }
    public String getEmail(){
        return mEmail;
    }
}
