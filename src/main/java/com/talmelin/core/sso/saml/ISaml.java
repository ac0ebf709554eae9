/*
 * Single-method contract for starting a SAML login with user credentials.
 */
package com.talmelin.core.sso.saml;

/**
 * Protocol manager of a SAML SSO: logs in with the user's credentials and reports the result
 * through SamlSSOLoggedEvent.
 */
public interface ISaml {
    void login(String email, String password);
}
