/*
 * Receives an API call's outcome through onError or onSuccess; tag holds any object the caller
 * attaches.
 */
package com.talmelin.core.apis.core;

public abstract class APICallback<T>
{
    public Object tag = null;

    public abstract void onError(APIError error);
    public abstract void onSuccess(APIResponse<?> response);
}
