/*
 * Base ISSOManager backed by the ConfigAppSSO passed to init; the string getters return empty
 * strings before init, and getProtocolManager returns null unless a subclass overrides it.
 */
package com.talmelin.core.sso;

import android.content.Context;

import com.talmelin.core.config.v4.app.ConfigAppSSO;

public class SSOManagerImpl implements ISSOManager {

	protected ConfigAppSSO mSSO;

	@Override
	public String getId() {
		return mSSO != null ? mSSO.id : "";
	}

	@Override
	public String getLabel() {
		return mSSO != null ? mSSO.label : "";
	}

	@Override
	public String getProtocol() {
		return mSSO != null ? mSSO.protocol : "";
	}

	@Override
	public void init(Context context, ConfigAppSSO sso) {
		mSSO = sso;
	}

	@Override
	public boolean isGt() {
		return mSSO.protocol.equalsIgnoreCase(ISSOManager.PROTOCOL_GT);
	}

	@Override
	public boolean isOpenID() {
		// The comparison ignores case, so a config protocol of "OIDC" still matches
		// PROTOCOL_OPENID.
		return mSSO.protocol.equalsIgnoreCase(ISSOManager.PROTOCOL_OPENID);
	}

	@Override
	public boolean isSaml() {
		return mSSO.protocol.equalsIgnoreCase(ISSOManager.PROTOCOL_SAML);
	}

	@Override
	public Object getProtocolManager() {
		return null;
	}
}
