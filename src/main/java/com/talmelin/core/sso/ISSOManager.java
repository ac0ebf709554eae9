/*
 * Describes one configured single sign-on provider: its id, label and protocol, checks for the
 * three protocol values, and a protocol-specific manager object.
 */
package com.talmelin.core.sso;

import android.content.Context;

import com.talmelin.core.config.v4.app.ConfigAppSSO;

public interface ISSOManager {
	String PROTOCOL_OPENID = "oidc";
	String PROTOCOL_SAML = "saml";
	String PROTOCOL_GT = "gt";

	String getId();
	String getLabel();
	String getProtocol();

	void init(Context context, ConfigAppSSO sso);

	boolean isGt();
	boolean isOpenID();
	boolean isSaml();

	Object getProtocolManager();
}
