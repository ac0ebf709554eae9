/*
 * Splits a language tag on hyphens or underscores to read its language, country and variant parts,
 * or to build a Locale from them.
 */
package com.talmelin.core.utils;

import java.util.Locale;

public class LocaleUtils {

    private static String[] splitTags(String languageTag) {
        // The -1 limit keeps trailing empty parts, so "en_" splits into "en" and "", giving an
        // empty country.
        return languageTag.split("[-_]",-1);
    }

    public static String getCountry(String languageTag){
        String[] tags = splitTags(languageTag);
        return tags.length > 1 ? tags[1] : "";
    }

    public static String getLang(String languageTag){
        String[] tags = splitTags(languageTag);
        return tags.length > 0 ? tags[0] : "";
    }

    public static String getVariant(String languageTag){
        String[] tags = splitTags(languageTag);
        return tags.length > 2 ? tags[2] : "";
    }

    public static Locale toLocale(String languageTag){
        String[] tags = splitTags(languageTag);
        String lang = tags[0];
        if(tags.length == 2){
            String country = tags[1];
            return new Locale(lang,country);
        }else if(tags.length == 3){
            String country = tags[1];
            String variant = tags[2];
            return new Locale(lang,country,variant);
        }
        // Also reached with four or more parts, where everything after the language is dropped.
        return new Locale(lang);
    }
}
