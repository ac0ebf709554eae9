/*
 * Redirects the OpenID authorization step to a separately set login-context endpoint while keeping
 * the token, registration and end-session endpoints of the current configuration. The endpoint
 * must be set before the configuration hook runs, and that hook must run before any authorization
 * request is built, since the request reads the configuration the hook stores.
 */
package com.talmelin.cengageokta;

import android.content.Context;
import android.net.Uri;

import com.talmelin.core.sso.openid.OpenId;

import java.util.HashMap;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class MyOpenId extends OpenId {

    private String mLoginContextEndpoint;
    /**
     * Built only in authServiceConfigSuccess and null until then.
     */
    private AuthorizationServiceConfiguration mLoginContextServiceConfig;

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
        mLoginContextServiceConfig =
                new AuthorizationServiceConfiguration(
                        Uri.parse(getLoginContextEndpoint()),
                        mAuthState.getCurrent().getAuthorizationServiceConfiguration().tokenEndpoint,
                        mAuthState.getCurrent().getAuthorizationServiceConfiguration().registrationEndpoint,
                        mAuthState.getCurrent().getAuthorizationServiceConfiguration().endSessionEndpoint);

        // Replaces the auth state so that later steps start from the substituted authorization
        // endpoint rather than the discovered one.
        mAuthState.replace(new AuthState(mLoginContextServiceConfig));
    }

    @Override
    public AuthorizationRequest createAuthorizationRequest() {
        AuthorizationRequest original = super.createAuthorizationRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("uxmode", "{\"theme\":{\"name\":\"mobile\"}}");
        // Copies the verifier, state, prompt, nonce and scope from the parent's request, but fixes
        // the response type to "code" and sets uxmode as the only additional parameter of the
        // rebuilt request.
        return new AuthorizationRequest.Builder(
                mLoginContextServiceConfig,
                getClientId(),
                "code",
                original.redirectUri)
                .setCodeVerifier(original.codeVerifier)
                .setState(original.state)
                .setPrompt(original.prompt)
                .setNonce(original.nonce)
                .setScope(original.scope)
                .setAdditionalParameters(params)
                .build();
    }
}
