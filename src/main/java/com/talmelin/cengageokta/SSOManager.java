/*
 * Sets up OpenID sign-in from the app's SSO config and exchanges the resulting OpenId object for a
 * session through the "dbn" API. A lazily created singleton holds one OpenId, which init builds
 * only when the config is OpenID. While that object is absent, getProtocolManager returns null,
 * tokenRequest reports a failure and isAuthorized returns false, so init must run before a token
 * request can succeed.
 */
package com.talmelin.cengageokta;

import android.content.Context;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.sso.SSOManagerImpl;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.utils.ApplicationUtils;

public class SSOManager extends SSOManagerImpl implements ISSOManagerOpenID {

    public static SSOManager getInstance() {
        if (mInstance == null) {
            mInstance = new SSOManager();
        }
        return mInstance;
    }

    /***********************************************************************************************
     * Variables
     **********************************************************************************************/

    private static SSOManager mInstance;
    private OpenId mOpenId;

    @Override
    public void init(Context context, ConfigAppSSO pConfig) {
        // The parent init runs first, and isOpenID() and the inherited mSSO fields are read only
        // after it has seen the config.
        super.init(context, pConfig);
        if (isOpenID()) {
            // Both thirdparty values are cast to String, so a non-string entry throws
            // ClassCastException, while a missing key passes null.
            mOpenId = new MyOpenId(context)
                    .setLoginContextEndpoint((String) pConfig.thirdparty.get("loginContextEndpoint"))
                    .setId(mSSO.id)
                    .setClientId(mSSO.clientId)
                    .setDiscoveryEndpoint(mSSO.issuerUrl)
                    .setRedirectUri(mSSO.redirectUri)
                    .setScope("openid offline_access puma-entitlements-read-self");
            mOpenId.addAdditionalParameter("idp", (String) pConfig.thirdparty.get("idp"));
        }
    }

    @Override
    public Object getProtocolManager() {
        if (isOpenID()) {
            return mOpenId;
        }
        return null;
    }

    /**
     * TokenRequest.
     */
    @Override
    public void tokenRequest(final ITokenRequestListener pTokenRequestListener) {
        if (mOpenId == null) {
            if (pTokenRequestListener != null)
                pTokenRequestListener.onFailure(0, "OpenID null!!");
            return;
        }
        // Only JWT-enabled apps exchange the OpenId; otherwise the listener gets code 0 with a
        // message.
        if (ConfigManager.getInstance().getConfigApp().hasJwtEnabled()) {
            ((APIServiceDbn) APIManager.getAPI("dbn")).connectWithOpenID(this.mOpenId, new APICallback<ConnectWithOidcMutation.ConnectWithOidc>() {
                @Override
                public void onSuccess(final APIResponse<?> response) {
                    if (pTokenRequestListener != null) {
                        // Success is handed to the listener on the UI thread, while the error
                        // branch below calls the listener on whichever thread runs the callback.
                        ApplicationUtils.runOnUiThread(() -> pTokenRequestListener.onResponse(response.getResponse()));
                    }
                }

                @Override
                public void onError(final APIError error) {
                    if (pTokenRequestListener != null) {
                        pTokenRequestListener.onFailure(error.getCode(), error.getMessage());
                    }
                }
            });
        } else {
            if (pTokenRequestListener != null) {
                pTokenRequestListener.onFailure(0, "JWT not enabled!");
            }
        }
    }

    /**
     * IsAuthorized
     *
     * @return true if has token identification
     */
    @Override
    public boolean isAuthorized() {
        // False whenever init did not build an OpenId.
        return mOpenId == null ? false : mOpenId.isAuthorized();
    }
}
