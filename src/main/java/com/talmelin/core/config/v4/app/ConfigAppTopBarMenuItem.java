/*
 * One menu entry held in plain public fields; contentDescription and path start null.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppTopBarMenuItem {

    public String id;
    public String title;
    public String icon;
    public String contentDescription;
    public String showAsAction;
    public String path;

}
