/*
 * Password recovery templates, of which only a generic one exists.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppPasswordRecoveryViews {
    public final ConfigAppPasswordRecovery_Generic generic = new  ConfigAppPasswordRecovery_Generic();
}
