/*
 * Describes one single sign-on provider: its identifiers, issuer and endpoints, protocol,
 * free-form third-party values and a default flag.
 */
package com.talmelin.core.config.v4.app;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ConfigAppSSO {
    public String id;
    public String issuerUrl;
    public String clientId;

    /**
     * Maps the JSON key default, which is a Java keyword and cannot be used as a field name.
     */
    @SerializedName("default")
    final public Boolean _default = false;
    public String label;
    public String endpoint;
    public String protocol;
    public HashMap<String,Object> thirdparty;
    public String endpointForgotPasssword;
    public String redirectUri;
}
