/*
 * Immutable credentials for login calls; the constructor takes the username before the password,
 * the reverse of the field order.
 */
package com.talmelin.core.apis.core.login;

public class APILoginParams
{
    protected final String mPassword;
    protected final String mUsername;

    public APILoginParams(String username, String password)
    {
        mUsername = username;
        mPassword = password;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public String getUsername()
    {
        return mUsername;
    }
}
