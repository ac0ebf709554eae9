/*
 * User inputs view settings: the base view fields plus a final generic template holder.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppUserInputs extends ConfigAppViewBase {
    public final ConfigAppUserInputsViews templates = new ConfigAppUserInputsViews();
}
