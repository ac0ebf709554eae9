/*
 * Manager for providers whose protocol is oidc. When the protocol is OpenID, init builds an OpenId
 * client from the config's id, client id, issuer URL and redirect URI. tokenRequest then exchanges
 * that client for a JWT connection through the dbn API when the app config enables JWT, and
 * reports the result or the failure to the listener. SSOManagers uses the shared getInstance
 * object for the first config and a new instance for any later one.
 */
package com.talmelin.core.sso.oidc;

import android.content.Context;

import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.sso.SSOManagerImpl;
import com.talmelin.core.sso.openid.ISSOManagerOpenID;
import com.talmelin.core.sso.openid.ITokenRequestListener;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.utils.ApplicationUtils;

public class SSOManager extends SSOManagerImpl implements ISSOManagerOpenID {

	private OpenId openId;
	private static SSOManager instance;

	public static SSOManager getInstance() {
		if(instance == null) {
			instance = new SSOManager();
		}
		return instance;
	}

	@Override
	public Object getProtocolManager() {
		return isOpenID() ? openId : null;
	}

	@Override
	public void init(Context context, ConfigAppSSO sso) {
		super.init(context, sso);
		if(isOpenID()){
			// The issuer URL serves as the discovery endpoint, and only the openid scope is
			// requested.
			openId = new OpenId(context).setId(mSSO.id)
					.setClientId(mSSO.clientId)
					.setDiscoveryEndpoint(mSSO.issuerUrl)
					.setRedirectUri(mSSO.redirectUri)
					.setScope("openid")
			;
		}
	}

	@Override
	public boolean isAuthorized() {
		return openId == null ? false : openId.isAuthorized();
	}

	@Override
	public void tokenRequest(ITokenRequestListener requestListener) {
		if(openId == null) {
			if(requestListener != null){
				// Failure code 0 marks local failures that did not come from the API.
				requestListener.onFailure(0,"OpenID null!!");
			}
			return;
		}

		ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
		if (configApp.hasJwtEnabled()) {
			APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
			api.connectWithOpenID(openId, new APICallback<ConnectWithOidcMutation.ConnectWithOidc>() {
				@Override
				public void onError(APIError error) {
					if(requestListener != null){
						requestListener.onFailure(error.getCode(),error.getMessage());
					}
				}

				@Override
				public void onSuccess(APIResponse response) {
					if(requestListener != null){
						// The success result is posted to the UI thread, while onError calls the
						// listener on whatever thread the API callback runs.
						ApplicationUtils.runOnUiThread(() -> {
							requestListener.onResponse((ConnectWithOidcMutation.ConnectWithOidc)response.getResponse());
						});
					}
				}
			});
		} else {
			if(requestListener != null){
				requestListener.onFailure(0,"JWT not enabled!");
			}
		}
	}
}
