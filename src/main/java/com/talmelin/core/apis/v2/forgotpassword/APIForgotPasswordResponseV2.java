/*
 * Reset response that adds only a boxed id, left null when absent.
 */
package com.talmelin.core.apis.v2.forgotpassword;

import com.talmelin.core.apis.core.forgotpassword.APIForgotPasswordResponse;

public class APIForgotPasswordResponseV2 extends APIForgotPasswordResponse {
    public Integer   id;
}
