/*
 * Extends OpenId so that the user is sent to a separate login-context page for authorization,
 * while the discovered token, registration and end-session endpoints are kept.
 * setLoginContextEndpoint must be called before authServiceConfigSuccess, because that callback
 * parses the endpoint into a new service configuration and swaps it into the shared auth state.
 * createAuthorizationRequest then copies the PKCE and session values from the base request into a
 * new request. That request targets the swapped configuration and carries an extra theme
 * parameter.
 */
package com.talmelin.cengage.openid;

import android.content.Context;
import android.net.Uri;

import com.talmelin.core.sso.openid.OpenId;

import java.util.HashMap;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class MyOpenId extends OpenId {

    private AuthorizationServiceConfiguration mLoginContextServiceConfig;
    private String mLoginContextEndpoint;

    public MyOpenId(Context context) {
        super(context);
    }

    public String getLoginContextEndpoint() {
        return mLoginContextEndpoint;
    }

    public MyOpenId setLoginContextEndpoint(String loginContextEndpoint) {
        mLoginContextEndpoint = loginContextEndpoint;
        return this;
    }

    @Override
    public void authServiceConfigSuccess() {
        // Only the authorization endpoint is replaced; the other three endpoints are taken from
        // the configuration currently held in the auth state.
        mLoginContextServiceConfig = new AuthorizationServiceConfiguration(
                Uri.parse(getLoginContextEndpoint()), // authorization endpoint
                mAuthState.getCurrent().getAuthorizationServiceConfiguration().tokenEndpoint,
                mAuthState.getCurrent().getAuthorizationServiceConfiguration().registrationEndpoint,
                mAuthState.getCurrent().getAuthorizationServiceConfiguration().endSessionEndpoint);

        // The new AuthState holds only the configuration, so nothing else from the current state
        // carries over.
        mAuthState.replace(new AuthState(mLoginContextServiceConfig));
    }

    @Override
    public AuthorizationRequest createAuthorizationRequest() {

        // The base request is built only so its redirect URI, code verifier, state, prompt, nonce
        // and scope can be reused in the rebuilt request.
        AuthorizationRequest authRequest = super.createAuthorizationRequest();

        HashMap<String, String> map = new HashMap<String, String>();

        // Only uxmode is passed to setAdditionalParameters; any additional parameters of the base
        // request are not copied over.
        map.put("uxmode", "{\"theme\":{\"name\":\"mobile\"}}");
        // mLoginContextServiceConfig is only set in authServiceConfigSuccess, so this must run
        // after that callback.
        return new AuthorizationRequest.Builder(
                mLoginContextServiceConfig, // the authorization service configuration
                getClientId(), // the client ID
                "code",
                authRequest.redirectUri) // the redirect URI parameter

                .setCodeVerifier(authRequest.codeVerifier)
                .setState(authRequest.state)
                .setPrompt(authRequest.prompt)
                .setNonce(authRequest.nonce)
                .setScope(authRequest.scope)
                .setAdditionalParameters(map)
                .build();
    }

}
