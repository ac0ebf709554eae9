/*
 * App-wide feature switches, each created in the constructor with a label and a default, plus a
 * dictionary setting. synchro, changeLanguage, enableTranslation and termsValidationMandatory
 * start on. notifications, bookWatermark, store, accessAndPurchase, schwepsy and the dictionary
 * start off.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;

public class ConfigAppFeatures {
    public final ConfigValueBoolean synchro;
    /**
     * Not final, like notifications, so the whole value object can be replaced after construction
     * and not just its state.
     */
    public ConfigValueBoolean changeLanguage;
    public final ConfigValueBoolean enableTranslation;
    public ConfigValueBoolean notifications;
    public final ConfigValueBoolean termsValidationMandatory;
    public final ConfigValueBoolean bookWatermark;
    public final ConfigValueBoolean store;
    public final ConfigFeatureDictionary dictionary;
    public final ConfigValueBoolean accessAndPurchase;
    public final ConfigValueBoolean schwepsy;

    public ConfigAppFeatures() {
        synchro = new ConfigValueBoolean("synchro", true);
        changeLanguage = new ConfigValueBoolean("", true);
        enableTranslation = new ConfigValueBoolean("", true);
        notifications = new ConfigValueBoolean("", false);
        termsValidationMandatory = new ConfigValueBoolean("", true);
        bookWatermark = new ConfigValueBoolean("", false);
        store = new ConfigValueBoolean("", false);
        // The dictionary uses its own value type, built with two empty strings before its false
        // flag.
        dictionary = new ConfigFeatureDictionary("", "", false);
        accessAndPurchase = new ConfigValueBoolean("", false);
        schwepsy = new ConfigValueBoolean("Highlight engine", false);

    }
}
