/*
 * One sort option: a label, a target field and an asc or desc order. getTranslatedLabel passes the
 * label to LocalizationManager. isAscending accepts asc in any letter case, so every other value,
 * desc included, counts as descending. index stays 0 until setIndex is called.
 */
package com.talmelin.core.config.v4.app;

import com.talmelin.core.managers.LocalizationManager;

public class ConfigSorter {
    private int index;
    private String label;
    private String target;
    private String orderBy;

    public ConfigSorter(String label, String target, String orderBy) {
        this.label = label;
        this.target = target;
        this.orderBy = orderBy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }

    public String getTranslatedLabel() {
        return LocalizationManager.getInstance().translateString( this.label );
    }

    public boolean isAscending() {
        return this.orderBy.equalsIgnoreCase("asc");
     }
}
