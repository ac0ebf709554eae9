/*
 * User profile view settings: the base view fields plus a generic template holder.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppUserProfile extends ConfigAppViewBase {
    public final ConfigAppUserProfileViews templates = new ConfigAppUserProfileViews();
}
