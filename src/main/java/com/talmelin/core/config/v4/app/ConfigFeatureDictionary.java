/*
 * A labeled boolean feature setting tied to a dictionary id and a list of language codes. A blank
 * id reads as generic. isGenericDictionary lowercases with Locale.ROOT, so ids such as GENERIC or
 * Generic also count as generic.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.config.v3.base.ConfigValueBoolean;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ConfigFeatureDictionary extends ConfigValueBoolean {
    public static final String GENERIC    = "generic";
    private final      String id;
    /**
     * An anonymous subclass whose initializer block fills a new six-code list for each instance.
     */
    private ArrayList<String >      languages = new ArrayList<String>() {
        {
            add("en");
            add("fr");
            add("de");
            add("es");
            add("pt");
            add("ja");
        }
    };


    public ConfigFeatureDictionary(String id, String label, Boolean value) {
        super(label, value);
        this.id = id;
    }

    public String getId() {
        return StringUtils.isBlank(id) ? GENERIC : id;
    }

    public ArrayList<String > getLanguages() {
        // Rebuilt with the same six codes whenever the field is null, so this method never returns
        // null.
        if ( this.languages == null ) {
            this.languages = new ArrayList<String>() {
                {
                    add("en");
                    add("fr");
                    add("de");
                    add("es");
                    add("pt");
                    add("ja");
                }
            };
        }
        return languages;
    }

    public boolean isGenericDictionary() {
        return getId().toLowerCase(Locale.ROOT).equals(GENERIC);
    }
}
