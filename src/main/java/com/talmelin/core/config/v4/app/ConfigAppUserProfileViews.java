/*
 * Holds the generic user profile template in one final field.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppUserProfileViews {
    public final ConfigAppUserProfile_Generic generic = new ConfigAppUserProfile_Generic();
}
