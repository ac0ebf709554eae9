/*
 * Registration screen settings: a minimum password length of 8, header title and subtitle texts,
 * and template views.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueNumber;
import com.talmelin.core.config.v3.base.ConfigValueString;

public class ConfigAppRegister extends ConfigAppViewBase {

    public final ConfigValueNumber password_min_length = new ConfigValueNumber("min length", 8);

    public final ConfigValueString headerTitle = new ConfigValueString("Header title", "GT_AUTH_REGISTER_HEADER_TITLE");
    public final ConfigValueString headerSubtitle = new ConfigValueString("Header subtitle", "GT_AUTH_REGISTER_HEADER_SUBTITLE");

    final public ConfigAppRegisterViews templates = new ConfigAppRegisterViews();

}
