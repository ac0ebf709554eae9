/*
 * Holds either a typed result or an APIError for one call, and isSuccess judges the outcome from
 * the error's code.
 */
package com.talmelin.core.apis.core;

import java.net.HttpURLConnection;

public class APIResponse<T>
{
    private T mResponse = null;
    private APIError mError = null;

    public APIResponse()
    {
    }

    public APIResponse(T response)
    {
        setResponse(response);
    }

    public APIError getError()
    {
        return mError;
    }

    public T getResponse()
    {
        return mResponse;
    }

    public boolean isSuccess()
    {
        // No error counts as success, and so does an error whose code is in the 2xx range: 200 and
        // 204 pass, while 300 and 404 fail.
        return mError == null || (mError.getCode() >= HttpURLConnection.HTTP_OK && mError.getCode() < HttpURLConnection.HTTP_MULT_CHOICE);
    }

    public void setError(APIError error)
    {
        mError = error;
    }

    public void setResponse(T response)
    {
        mResponse = response;
    }
}
