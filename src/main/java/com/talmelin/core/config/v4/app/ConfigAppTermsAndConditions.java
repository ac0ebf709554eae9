/*
 * Terms and conditions entry: an id, a url that is empty by default and a version that starts at
 * 0.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppTermsAndConditions {

    public String  id;
    public String  url         = "";
    public Integer version     = 0;
}
