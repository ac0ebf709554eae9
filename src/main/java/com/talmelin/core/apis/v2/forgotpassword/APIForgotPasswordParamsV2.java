/*
 * Extends the shared reset parameters with a numeric workspace, stored as mEditor, and a link
 * derived from that number once in the constructor.
 */
package com.talmelin.core.apis.v2.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;

public class APIForgotPasswordParamsV2 extends APIForgotPasswordParams {
    protected final int     mEditor;
    protected final String  mLink;

    public APIForgotPasswordParamsV2(final int workspace, final String email, final String lang) {
        super(email);
        mEditor = workspace;
        // The int is concatenated as decimal text, so workspace 42 gives a host starting with 42,
        // then the fixed domain and an empty code parameter.
        mLink   = "https://" + mEditor + ".wr.publisher.example/auth/#/password?code=";
    }

    public int getEditor() {
        return mEditor;
    }

    public String getLink() {
        return mLink;
    }
}
