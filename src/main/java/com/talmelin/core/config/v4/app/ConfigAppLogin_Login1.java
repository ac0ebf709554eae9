/*
 * Login1 template settings, holding two image values that are both empty by default.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueImage;

public class ConfigAppLogin_Login1 {

    public ConfigAppLogin_Login1() {

    }

    public ConfigValueImage logo = new ConfigValueImage("Logo", "");
    public ConfigValueImage background_color = new ConfigValueImage("", "");
}
