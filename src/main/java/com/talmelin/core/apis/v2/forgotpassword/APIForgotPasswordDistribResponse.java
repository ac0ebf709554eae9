/*
 * Reset response with message, services and status; when a key is absent, status stays 0 while the
 * boxed services stays null.
 */
package com.talmelin.core.apis.v2.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;

public class APIForgotPasswordDistribResponse extends APIForgotPasswordResponse {
    public String   message;
    public Integer   services;
    public int      status;
}
