/*
 * Forgot-password parameters for this backend; it only forwards the email to the base class.
 */
package com.talmelin.core.apis.dbn.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordParams;

public class APIForgotPasswordParamsDbn extends APIForgotPasswordParams {

    public APIForgotPasswordParamsDbn(String email) {
        super(email);
    }

}
