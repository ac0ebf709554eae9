/*
 * Adds OpenID support to the shared SSO manager. init lets the superclass set up and then
 * configures an OpenId client from the mSSO config, and getProtocolManager exposes that client
 * only while the OpenID protocol is active. tokenRequest hands the client to the "dbn" API and
 * reports the OIDC connection result to a listener. Before init, tokenRequest fails and
 * isAuthorized returns false.
 */
package com.talmelin.comptiaselfpaced;

import android.content.Context;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.sso.SSOManagerImpl;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.utils.ApplicationUtils;

public class SSOManager extends SSOManagerImpl implements ISSOManagerOpenID {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SSOManager mInstance;

    private OpenId mOpenId;

    public static SSOManager getInstance() {
        if (mInstance == null) {
            mInstance = new SSOManager();
        }
        return mInstance;
    }

    public SSOManager() {
        super();
    }

    @Override
    public void init(Context context, ConfigAppSSO sso) {
        // Runs first because the OpenId setup below reads mSSO. The scope is the client id
        // followed by " openid", so client id "abc" gives "abc openid".
        super.init(context, sso);
        // OpenID
        mOpenId = new OpenId(context)
                .setId(mSSO.id)
                .setClientId(mSSO.clientId)
                .setDiscoveryEndpoint(mSSO.issuerUrl)
                .setRedirectUri(mSSO.redirectUri)
                .setScope(mSSO.clientId + " openid");
    }

    @Override
    public Object getProtocolManager() {
        // Returns null under any other protocol, even when the OpenId client exists.
        if (isOpenID()) {
            return mOpenId;
        } else {
            return null;
        }
    }

    @Override
    public void tokenRequest(ITokenRequestListener listener) {

        // Before init, fails at once with code 0 and sends no request.
        if (mOpenId == null) {
            if (listener != null) {
                listener.onFailure(0, "OpenID null!!");
            }
            return;
        }

        APIServiceDbn service = (APIServiceDbn) APIManager.getAPI("dbn");
        service.connectWithOpenID(mOpenId, new APICallback<ConnectWithOidcMutation.ConnectWithOidc>() {
            @Override
            public void onSuccess(APIResponse<?> response) {
                if (listener != null) {
                    // Success is handed to the listener on the UI thread, while errors below are
                    // passed on the thread the callback runs on.
                    ApplicationUtils.runOnUiThread(() -> listener.onResponse(response.getResponse()));
                }
            }

            @Override
            public void onError(APIError error) {
                if (listener != null) {
                    listener.onFailure(error.getCode(), error.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isAuthorized() {
        return mOpenId == null ? false : mOpenId.isAuthorized();
    }
}
