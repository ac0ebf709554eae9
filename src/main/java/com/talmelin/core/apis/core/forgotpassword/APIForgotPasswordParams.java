/*
 * Parameter object for forgot-password calls, holding the email address given at construction.
 */
package com.talmelin.core.apis.core.forgotpassword;

public class APIForgotPasswordParams
{
    protected final String mEmail;

    public APIForgotPasswordParams(String email)
    {
        mEmail = email;
    }

    public String getEmail()
    {
        return mEmail;
    }
}
