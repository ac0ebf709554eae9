/*
 * Immutable error made of a numeric code and a message, read through getters.
 */
package com.talmelin.core.apis.core;

public class APIError
{
    protected final int mCode;
    protected final String mMessage;

    public APIError(int code, String message)
    {
        mCode = code;
        mMessage = message;
    }

    public int getCode()
    {
        return mCode;
    }

    public String getMessage()
    {
        // A null message comes back as an empty string, so callers never receive null here.
        return mMessage != null ? mMessage : "";
    }
}
