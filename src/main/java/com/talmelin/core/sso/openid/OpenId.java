/*
 * Runs an OpenID Connect authorization-code login on Android through AppAuth, with state kept in
 * the shared AuthStateManager. The caller sets the client fields, then calls fetchConfiguration;
 * its success installs the service configuration and a fresh AuthState. Next, authorizationRequest
 * opens the provider's login activity, and the result intent goes to updateAfterAuthorization.
 * Then tokenRequest exchanges the code, and its response goes to updateAfterTokenResponse. After
 * that, fetchUserInfos calls the userinfo endpoint on a background thread and caches the JSON it
 * returns.
 */
package com.talmelin.core.sso.openid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talmelin.core.utils.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.EndSessionRequest;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenId {

    /**
     * Holds the cached userinfo JSON, null until a fetch or setUserInfos parses one. It is atomic
     * because the executor thread writes it and other threads read it.
     */
    private final AtomicReference<JSONObject> userInfos = new AtomicReference<>();
    /**
     * Sent with both the authorization request and the token exchange, and entries are never
     * removed.
     */
    private HashMap additionalParameters = new HashMap();
    private String id;
    private String discoveryEndpoint;
    private String clientId;
    private String redirectUri;
    private String scope;
    /**
     * Nonce of the most recently built authorization request; null before authorizationRequest
     * runs.
     */
    private String nonce;
    private final AuthorizationService authorizationService;
    private final ExecutorService executor;
    /**
     * Null until a configuration fetch succeeds; createAuthorizationRequest, endSession and
     * fetchUserInfos rely on it.
     */
    protected AuthorizationServiceConfiguration mServiceConfig;
    /**
     * Process-wide singleton, so every OpenId instance reads and replaces the same auth state.
     */
    protected final AuthStateManager mAuthState;

    public interface IConfigListener {
        void onSuccess();
        void onError();
    }

    public interface IUserInfosListener {
        void onSuccess(String userinfos);
        void onError();
    }

    /**
     * Hook called after the new AuthState is installed and before listener.onSuccess; subclasses
     * may override it.
     */
    public void authServiceConfigSuccess(){
        //Nothing to do.
    }

    /**
     * Shared by the issuer and full-URL fetch paths; on failure the stored configuration and auth
     * state stay as they were.
     */
    private void onConfigurationFetched(IConfigListener listener, AuthorizationServiceConfiguration config, AuthorizationException ex) {
        if (ex != null) {
            Log.e("SSO " + getId(), "Fetch configuration: FAILED!");
            if (listener != null) {
                listener.onError();
            }
        } else {
            Log.e("SSO " + getId(), "Fetch configuration: SUCCESS!");
            mServiceConfig = config;
            // The new AuthState holds only the configuration, so any earlier authorization
            // response and tokens are discarded.
            mAuthState.replace(new AuthState(mServiceConfig));
            authServiceConfigSuccess();
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public OpenId(Context context) {
        AppAuthConfiguration configuration = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(DefaultConnectionBuilder.INSTANCE)
                .build();
        authorizationService = new AuthorizationService(context, configuration);
        mAuthState = AuthStateManager.getInstance();
        mAuthState.init(context);
        // A single thread runs userinfo requests one at a time, away from the AppAuth callback.
        executor = Executors.newSingleThreadExecutor();
    }

    public void addAdditionalParameter(String key, String val) {
        additionalParameters.put(key, val);
    }

    /**
     * Returns true once the login activity is started and false if getting the intent or starting
     * it throws. The result arrives in the activity's onActivityResult under requestCode.
     */
    public boolean authorizationRequest(Activity activity, int requestCode) {
        AuthorizationRequest authRequest = createAuthorizationRequest();
        // The nonce is recorded before launching, so getNonce matches this request even if the
        // launch fails.
        nonce = authRequest.nonce;
        try {
            activity.startActivityForResult(authorizationService.getAuthorizationRequestIntent(authRequest), requestCode);
            return true; //Success
        } catch (Exception e) {
            return false; //Failure
        }
    }

    /**
     * Each call makes a new random UUID state, and prompt=login asks the provider to show its
     * login screen again. The builder's defaults supply the nonce and the PKCE code verifier that
     * getNonce and getCodeVerifier read back later.
     */
    public AuthorizationRequest createAuthorizationRequest() {
        final AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                mServiceConfig,
                getClientId(),
                ResponseTypeValues.CODE,
                Uri.parse(getRedirectUri()))
                .setState(UUID.randomUUID().toString())
                .setPrompt("login")
                .setScope(getScope())
                .setAdditionalParameters(additionalParameters);
        return authRequestBuilder.build();
    }

    /**
     * Returns false when the provider's logout activity was launched and true when the local state
     * was reset at once.
     */
    public boolean endSession(Activity activity, int requestCode) {
        //If the IdentityProvider not support end_session_endpoint
        //Then the session of the CP is not reset, but here we try to restart all
        AuthState currentState = AuthStateManager.getInstance().getCurrent();
        AuthorizationServiceConfiguration authConfig = currentState.getAuthorizationServiceConfiguration();
        // With no end-session endpoint, logout falls back to clearing the local auth state.
        if(mServiceConfig.endSessionEndpoint != null) {
            EndSessionRequest endSessionRequest = new EndSessionRequest.Builder(authConfig)
                    .setIdTokenHint(currentState.getIdToken())
                    .setPostLogoutRedirectUri(Uri.parse(getRedirectUri()))
                    .build();
            activity.startActivityForResult(authorizationService.getEndSessionRequestIntent(endSessionRequest), requestCode);
            return false;
        }
        else {
            resetAuthState();
            return true;
        }
    }

    /**
     * A discovery endpoint without ".well-known/openid-configuration" is treated as an issuer, and
     * AppAuth appends that path itself. A value that already contains it is fetched exactly as
     * given.
     */
    public void fetchConfiguration(IConfigListener listener) {
        if (!StringUtils.isBlank(getDiscoveryEndpoint())) {
            if(getDiscoveryEndpoint().lastIndexOf(".well-known/openid-configuration") == -1) {
                AuthorizationServiceConfiguration.fetchFromIssuer(
                        Uri.parse(getDiscoveryEndpoint()),
                        (cfg, ex) -> onConfigurationFetched(listener, cfg, ex));
            } else {
                AuthorizationServiceConfiguration.fetchFromUrl(
                        Uri.parse(getDiscoveryEndpoint()),
                        (cfg, ex) -> onConfigurationFetched(listener, cfg, ex));
            }
        } else {
            // A null or blank endpoint fails at once, before any network call.
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * The listener runs on the executor thread for the outcomes handled below.
     * performActionWithFreshTokens refreshes an expired access token before the callback gets it.
     */
    public void fetchUserInfos(IUserInfosListener listener) {
        if(mServiceConfig == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        mAuthState.getCurrent().performActionWithFreshTokens(authorizationService, (accessToken, idToken, ex) -> {
            executor.submit(() -> {
                try {
                    // The endpoint comes only from the discovery document; a configuration without
                    // one ends in onError.
                    Uri mUserInfoEndpoint = mServiceConfig.discoveryDoc != null
                            ? mServiceConfig.discoveryDoc.getUserinfoEndpoint() : null;
                    if (mUserInfoEndpoint == null) {
                        Log.e("SSO", "No userinfo endpoint in the configuration");
                        if (listener != null) {
                            listener.onError();
                        }
                        return;
                    }
                    HttpURLConnection conn = DefaultConnectionBuilder.INSTANCE.openConnection(mUserInfoEndpoint);
                    conn.setRequestProperty("Authorization", "Bearer " + accessToken);
                    // Redirects are not followed, so the Authorization header goes only to the
                    // discovered endpoint.
                    conn.setInstanceFollowRedirects(false);
                    // Reads the whole body as UTF-8; error statuses from 400 up throw IOException
                    // here and take the network-error path.
                    String response = okio.Okio.buffer(okio.Okio.source(conn.getInputStream())).readString(StandardCharsets.UTF_8);
                    // The cache is replaced only after parsing succeeds, so an invalid body leaves
                    // the previous value in place.
                    userInfos.set(new JSONObject(response));
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } catch (IOException ioEx) {
                    Log.e("SSO", "Network error when querying userinfo endpoint", ioEx);
                    if (listener != null) {
                        listener.onError();
                    }
                } catch (JSONException jsonEx) {
                    Log.e("SSO", "Failed to parse userinfo response");
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        });
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Needs a stored authorization response; without one this dereference fails, and the same
     * holds for getCodeVerifier and getState.
     */
    public String getCode() {
        return mAuthState.getCurrent().getLastAuthorizationResponse().authorizationCode;
    }

    public String getCodeVerifier() {
        return mAuthState.getCurrent().getLastAuthorizationResponse().request.codeVerifier;
    }

    public String getDiscoveryEndpoint() {
        return discoveryEndpoint;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return mAuthState.getCurrent().getIdToken();
    }

    public String getIssuerEndPoint() {
        // Returns null when there is no configuration or the configuration was built without a
        // discovery document.
        if(mServiceConfig != null && mServiceConfig.discoveryDoc != null) {
            return mServiceConfig.discoveryDoc.getIssuer();
        } else
            return null;
    }

    public String getNonce() {
        return nonce;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getRefreshToken() {
        return mAuthState.getCurrent().getRefreshToken();
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return mAuthState.getCurrent().getLastAuthorizationResponse().state;
    }

    public String getUserInfos() {
        // Returns an empty string rather than null while nothing is cached.
        if(userInfos.get() == null) {
            return "";
        } else {
            return userInfos.get().toString();
        }
    }

    public boolean isAuthorizationRequestSuccessfull() {
        // True only when a response is stored and no authorization exception was recorded with it.
        return (mAuthState.getCurrent().getLastAuthorizationResponse() != null && mAuthState.getCurrent().getAuthorizationException() == null);
    }

    public boolean isAuthorized() {
        return mAuthState.getCurrent().isAuthorized();
    }

    /**
     * Setters return this for chaining; the values are read when a request is built, so set them
     * before fetchConfiguration and authorizationRequest.
     */
    public OpenId setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public OpenId setDiscoveryEndpoint(String discoveryEndpoint) {
        this.discoveryEndpoint = discoveryEndpoint;
        return this;
    }

    public OpenId setId(String id) {
        this.id = id;
        return this;
    }

    public OpenId setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public OpenId setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public void setUserInfos(String userInfos) {
        try {
            // Invalid JSON is only logged, and the previous cache is kept.
            this.userInfos.set(new JSONObject(userInfos));
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    /**
     * Does not store the result; the caller must pass the callback's arguments to
     * updateAfterTokenResponse. A null listener means no request is sent.
     */
    public void tokenRequest(AuthorizationService.TokenResponseCallback listener) {
        if(listener == null) {
            // Nobody to notify
            return;
        }

        AuthorizationResponse authResp = mAuthState.getCurrent().getLastAuthorizationResponse();
        if(authResp == null) {
            // With no authorization response there is no code to exchange, so UNAUTHORIZED_CLIENT
            // is reported without a network call.
            listener.onTokenRequestCompleted(null, AuthorizationException.TokenRequestErrors.UNAUTHORIZED_CLIENT);
            return;
        }
        // The exchange carries the stored code and code verifier plus the same additional
        // parameters as the authorization request.
        TokenRequest request = authResp.createTokenExchangeRequest(additionalParameters);
        try {
            ClientAuthentication clientAuthentication = mAuthState.getCurrent().getClientAuthentication();
            authorizationService.performTokenRequest(request, clientAuthentication, listener);
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            // An unsupported client authentication method is reported with the same
            // UNAUTHORIZED_CLIENT error.
            listener.onTokenRequestCompleted(null, AuthorizationException.TokenRequestErrors.UNAUTHORIZED_CLIENT);
        }
    }

    public void updateAfterAuthorization(Intent intent) {
        // Depending on the outcome, one of resp and ex is null; AuthStateManager records whichever
        // is present.
        final AuthorizationResponse resp = AuthorizationResponse.fromIntent(intent);
        final AuthorizationException ex = AuthorizationException.fromIntent(intent);
        mAuthState.updateAfterAuthorization(resp, ex);
    }

    public void updateAfterTokenResponse(TokenResponse tokenResponse, AuthorizationException exception) {
        mAuthState.updateAfterTokenResponse(tokenResponse, exception);
    }

    /**
     * Returns an empty string when nothing is cached or the key is missing.
     */
    public String getUserInfo(String key) {
        String value = "";
        if(userInfos.get() != null) {
            try {
                value = userInfos.get().getString(key);
            } catch(JSONException j) {
                j.printStackTrace();
                value = "";
            }
        }
        return value;
    }

    /**
     * Builds a fresh state from the same service configuration and carries over any client
     * registration, so tokens and the authorization response are dropped but client credentials
     * are kept.
     */
    private void resetAuthState() {
        AuthState previous = mAuthState.getCurrent();
        AuthState newState = new AuthState(previous.getAuthorizationServiceConfiguration());

        if (previous.getLastRegistrationResponse() != null) {
            newState.update(previous.getLastRegistrationResponse());
        }
        mAuthState.replace(newState);
    }
}
