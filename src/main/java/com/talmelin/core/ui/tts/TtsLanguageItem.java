/*
 * Pairs a TTS voice locale with an optional map of voice attributes and builds from them the label
 * the language spinner shows and sorts by.
 */
package com.talmelin.core.ui.tts;

import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;

public class TtsLanguageItem {
    private final Locale locale;
    /**
     * Read by key in toString; only "name" and "gender" are used, and their values are cast to
     * String.
     */
    private final HashMap attributes;

    public TtsLanguageItem(Locale locale, HashMap<String,String> attributes) {
        this.locale = locale;
        this.attributes = attributes;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * A null locale stands for automatic language detection and gets a translated label. Otherwise
     * the label is the capitalized display language, followed in parentheses by the country, voice
     * name and gender joined by " - ", with empty parts left out. For example, under an English
     * default locale, en_US with gender "female" gives "English (United States - Female)". Display
     * names depend on the device default locale.
     */
    public String toString() {
        if (locale == null) {
            return LocalizationManager.getInstance().translateString("GT_READER_TTS_LANGUAGE_DETECTION");
        }
        String str = StringUtils.capitalizeFirstLetter(locale.getDisplayLanguage());

        String subName = "";
        if(!locale.getDisplayCountry().isEmpty()) {
            subName += locale.getDisplayCountry();
        }
        boolean detail = false;
        if(attributes != null && attributes.containsKey("name")) {
            detail = true;
            if (!subName.isEmpty()) subName += " - ";
            subName += StringUtils.capitalizeFirstLetter((String) attributes.get("name"));
        }
        if(attributes != null && attributes.containsKey("gender")) {
            detail = true;
            if (!subName.isEmpty()) subName += " - ";
            subName += StringUtils.capitalizeFirstLetter((String) attributes.get("gender"));
        }
        // The variant is only shown when no voice name or gender is known
        if(!detail) {
            if (!locale.getDisplayVariant().isEmpty()) {

                if (!subName.isEmpty()) subName += " - ";
                subName += StringUtils.capitalizeFirstLetter(locale.getDisplayVariant());
            }
        }
        if(!subName.isEmpty()) {
            str+=" ("+subName+")";
        }

        return str;
    }
}
