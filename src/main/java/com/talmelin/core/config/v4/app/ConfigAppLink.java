/*
 * Plain data holder for a link: its type, URL, version number and a long date value.
 */
package com.talmelin.core.config.v4.app;

class ConfigAppLink {
    public String type;
    public String url;
    public Integer version;
    public Long date;
}
