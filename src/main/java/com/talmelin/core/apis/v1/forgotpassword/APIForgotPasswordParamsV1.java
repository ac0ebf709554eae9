/*
 * v1 forgot-password params that add an editor number to the email held by the base class.
 */
package com.talmelin.core.apis.v1.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;

public class APIForgotPasswordParamsV1 extends APIForgotPasswordParams {
    protected final int mEditor;

    public APIForgotPasswordParamsV1(int editor, String email) {
        super(email);
        this.mEditor = editor;
    }

    /**
     * APIServiceV1.forgotPassword reads this value and puts it into the request body next to the
     * email.
     */
    public int getEditor() {
        return this.mEditor;
    }
}
