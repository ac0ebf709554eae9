/*
 * Password recovery screen settings: a labelled header title and subtitle with string defaults,
 * plus the generic template views.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueString;

public class ConfigAppPasswordRecovery extends ConfigAppViewBase {

    public final ConfigValueString headerTitle = new ConfigValueString("Header title", "GT_AUTH_FORGOT_PWD_HEADER_TITLE");
    public final ConfigValueString headerSubtitle = new ConfigValueString("Header subtitle", "GT_AUTH_FORGOT_PWD_HEADER_SUBTITLE");

    final public ConfigAppPasswordRecoveryViews templates = new ConfigAppPasswordRecoveryViews();
}
