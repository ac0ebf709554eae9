/*
 * Response type for forgot-password calls; it declares no fields beyond APIBase.
 */
package com.talmelin.core.apis.core.forgotpassword;

import com.talmelin.core.apis.core.APIBase;

public class APIForgotPasswordResponse extends APIBase
{
}
