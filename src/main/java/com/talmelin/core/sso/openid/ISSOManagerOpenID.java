/*
 * Contract for an OpenID single sign-on manager: token request and authorization check.
 */
package com.talmelin.core.sso.openid;

public interface ISSOManagerOpenID {
    void tokenRequest(ITokenRequestListener listener);
    boolean isAuthorized();
}
