/*
 * Workspace view settings: the base view fields plus a name and a logo image, both empty by
 * default.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueImage;
import com.talmelin.core.config.v3.base.ConfigValueString;

public class ConfigAppWorkspace extends ConfigAppViewBase {

  public ConfigValueString name = new ConfigValueString("name", "");
  public ConfigValueImage logo = new ConfigValueImage("Logo", "");

}
