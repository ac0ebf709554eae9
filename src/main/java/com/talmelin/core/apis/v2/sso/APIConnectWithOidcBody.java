/*
 * Request body for an OIDC connection: the app id and redirect URI plus two nested groups. One
 * holds the parameters the callback returned, and the other holds the values they are checked
 * against.
 */
package com.talmelin.core.apis.v2.sso;

public class APIConnectWithOidcBody {
    private final String appId, redirectUri;
    CallbackParams callbackParams;
    CallbackChecks callbackChecks;
    public APIConnectWithOidcBody(String appId, String redirectUri, CallbackParams callbackParams, CallbackChecks callbackChecks) {
        this.appId = appId;
        this.redirectUri = redirectUri;
        this.callbackParams = callbackParams;
        this.callbackChecks = callbackChecks;
    }

    public static class CallbackParams {
        public String code, state, access_token, id_token, error, error_uri, error_description, token_type, scope, session_state, response, expires_in;

        /**
         * Only code and state are set here; every other callback field stays null.
         */
        public CallbackParams(String code, String state) {
            this.code = code;
            this.state = state;
        }
    }

    public static class CallbackChecks {
        public String state, code_verifier, nonce;

        /**
         * Arguments go verifier first, then state, unlike CallbackParams, which takes code then
         * state. nonce stays null.
         */
        public CallbackChecks(String code_verifier, String state) {
            this.code_verifier = code_verifier;
            this.state = state;
        }
    }
}
