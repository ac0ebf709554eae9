/*
 * Login templates: a generic one and a second one named login1.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppLoginViews {
    public final ConfigAppLogin_Generic generic = new ConfigAppLogin_Generic();
    public ConfigAppLogin_Login1 login1 = new ConfigAppLogin_Login1();
}
