/*
 * Callback pair reporting a token request's outcome: a response, or an error code with a message.
 */
package com.talmelin.core.sso.openid;

public interface ITokenRequestListener {
    void onResponse(Object response);
    void onFailure(int errorCode, String message);
}
