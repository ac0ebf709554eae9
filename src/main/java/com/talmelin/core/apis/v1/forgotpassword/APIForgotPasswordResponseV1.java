/*
 * Forgot-password response whose id Gson fills from the JSON body.
 */
package com.talmelin.core.apis.v1.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;

public class APIForgotPasswordResponseV1 extends APIForgotPasswordResponse {
    public Integer id;
}
