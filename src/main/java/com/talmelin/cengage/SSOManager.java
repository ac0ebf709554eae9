/*
 * Adapts the SDK's SSO base to OpenID Connect. init builds a MyOpenId client from the SSO config
 * when isOpenID() holds, getProtocolManager exposes it, and tokenRequest exchanges its code,
 * verifier and state for a login through the "v2" API that CengageManager.setBaseUrl registers.
 * Without a client, isAuthorized returns false and tokenRequest fails.
 */
package com.talmelin.cengage;

import android.content.Context;

import com.talmelin.cengage.openid.MyOpenId;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.sso.SSOManagerImpl;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;

public class SSOManager extends SSOManagerImpl implements ISSOManagerOpenID {
	private static SSOManager mInstance;
	private OpenId mOpenId;

	public static SSOManager getInstance() {
		if (mInstance == null)
			mInstance =  new SSOManager();
		return mInstance;
	}

	@Override
	public void init(Context context, ConfigAppSSO configAppSSO) {
		// Runs first; the setup below then reads isOpenID() and the inherited mSSO values.
		super.init(context, configAppSSO);
		if (isOpenID()) {
			// loginContextEndpoint and idp come from configAppSSO.thirdparty and are cast to
			// String, so a non-String entry throws ClassCastException.
			mOpenId = new MyOpenId(context)
					.setLoginContextEndpoint((String) configAppSSO.thirdparty.get("loginContextEndpoint"))
					.setId(mSSO.id)
					.setClientId(mSSO.clientId)
					.setDiscoveryEndpoint(mSSO.issuerUrl)
					.setRedirectUri(mSSO.redirectUri)
					.setScope("openid offline_access profile email puma-entitlements-read-self");
			mOpenId.addAdditionalParameter("idp", (String) configAppSSO.thirdparty.get("idp"));
		}
	}

	@Override
	public Object getProtocolManager() {
		if (isOpenID()) {
			return mOpenId;
		}
		return null;
	}

	@Override
	public void tokenRequest(final ITokenRequestListener listener) {
		if (mOpenId == null) {
			if (listener != null)
				listener.onFailure(0, "OpenID null!!");
		} else {
			APIServiceV2 v2 = (APIServiceV2) APIManager.getAPI("v2");
			if (v2 != null) {
				// Sends the redirect URI, PKCE code verifier, authorization code and state; on
				// success the listener gets the raw login response object.
				v2.connectWithOidc(mOpenId.getRedirectUri(), mOpenId.getCodeVerifier(), mOpenId.getCode(), mOpenId.getState(), new APICallback<APILoginResponseDistrib>() {
					@Override
					public void onSuccess(APIResponse<?> response) {
						if (listener != null) {
							listener.onResponse(response.getResponse());
						}
					}

					@Override
					public void onError(APIError error) {
						if (listener != null)
							listener.onFailure(error.getCode(), error.getMessage());
					}
				});
			} else if (listener != null) {
				// Code 0 here, as in the null-client case, marks a local failure rather than a
				// server error.
				listener.onFailure(0, "API v2 null!!");
			}
		}
	}

	@Override
	public boolean isAuthorized() {
		// False whenever init did not create an OpenID client.
		return mOpenId == null ? false : mOpenId.isAuthorized();
	}
}
