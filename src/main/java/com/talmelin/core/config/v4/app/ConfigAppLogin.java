/*
 * Login screen settings: accepted login types, a token validity number, optional default
 * credentials, header texts and template views.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueNumber;
import com.talmelin.core.config.v3.base.ConfigValueString;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigAppLogin extends ConfigAppViewBase {

    /**
     * The reference is final, but the list itself can still be changed. It starts with email and
     * username.
     */
    final public ArrayList<String> login_type = new ArrayList<>(Arrays.asList(new String[] { "email", "username" }));
    public ConfigValueNumber token_validity_period = new ConfigValueNumber("token validity period", 24);
    /**
     * Both default credentials stay null unless they are set from configuration.
     */
    public String default_login;
    public String default_password;

    public final ConfigValueString headerTitle = new ConfigValueString("Header title", "@GT_AUTH_LOGIN_HEADER_TITLE");
    public final ConfigValueString headerSubtitle = new ConfigValueString("Header subtitle", "@GT_AUTH_LOGIN_HEADER_SUBTITLE");

    public final ConfigAppLoginViews templates = new ConfigAppLoginViews();
}
