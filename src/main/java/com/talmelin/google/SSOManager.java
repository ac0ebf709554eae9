/*
 * A lazily created singleton that adapts the shared SSO base class to OpenID Connect. init builds
 * an OpenId client from the SSO config, and tokenRequest turns that client's token response into
 * an APILoginResponse for the listener. init must run before the other methods. Until then
 * isAuthorized returns false and tokenRequest fails at once, while getProtocolManager returns
 * null.
 */
package com.talmelin.google;

import android.content.Context;

import com.talmelin.core.apis.core.login.APILoginResponse;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.sso.SSOManagerImpl;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;

public class SSOManager extends SSOManagerImpl implements ISSOManagerOpenID {

    private static SSOManager instance = null;

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static SSOManager getInstance()
    {
        if (instance == null) {
            instance = new SSOManager();
        }
        return instance;
    }

    private OpenId openId;

    @Override
    public Object getProtocolManager() {
        return openId;
    }

    @Override
    public void init(Context context, ConfigAppSSO sso) {
        super.init(context, sso);

        // The client is built from mSSO after super.init has run. The scope is the client id
        // followed by "openid", so client "abc" gives "abc openid".
        openId = new OpenId(context)
                .setId(mSSO.id)
                .setClientId(mSSO.clientId)
                .setDiscoveryEndpoint(mSSO.issuerUrl)
                .setRedirectUri(mSSO.redirectUri)
                .setScope(mSSO.clientId + " openid")
        ;
    }

    // region API Open-ID

    @Override
    public boolean isAuthorized() {
        return openId == null ? false : openId.isAuthorized();
    }

    @Override
    public void tokenRequest(ITokenRequestListener listener) {
        // A failure with code 0 and this message signals that init has not run.
        if (openId == null) {
            if (listener != null) {
                listener.onFailure(0, "OpenID null!!");
            }
            return;
        }

        openId.tokenRequest((response, ex) -> {
            // The client state is updated from the response before branching, so getIdToken and
            // getRefreshToken below read the new values.
            openId.updateAfterTokenResponse(response, ex);

            if (ex == null) {
                String idToken = openId.getIdToken();
                String refreshToken = openId.getRefreshToken();

                if (listener != null) {
                    // The ID token becomes the session, and the refresh token is stored alongside
                    // it.
                    APILoginResponse loginResponse = new APILoginResponseDistrib().setRefreshToken(refreshToken);
                    loginResponse.setSession(idToken);

                    listener.onResponse(loginResponse);
                }
            }

            else {
                if (listener != null) {
                    listener.onFailure(ex.code, ex.errorDescription);
                }
            }

        });
    }
    // endregion

}
