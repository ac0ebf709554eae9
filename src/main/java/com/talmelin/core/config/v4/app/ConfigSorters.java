/*
 * Keeps an ordered list of sorters and tracks the default one by its label. Lookups by position,
 * by label, or of the default all read the same list.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigSorters {
    private final ArrayList<ConfigSorter> list = new ArrayList<>();
    /**
     * Label of the last sorter added with isDefault true. It is null until then, so
     * getDefaultSorter returns null.
     */
    private String current;

    /**
     * A null sorter is ignored. A later default replaces an earlier one.
     */
    public void addSorter(ConfigSorter sorter, boolean isDefault){
        if(sorter != null){
            list.add(sorter);
            if(isDefault){
                current = sorter.getLabel();
            }
        }
    }

    public ConfigSorter getDefaultSorter(){
        return getSorterByLabel(current);
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 to size - 1.
     */
    public ConfigSorter getSorterByIndex(int index){
        return list.get(index);
    }

    /**
     * Scans in order and the first label match wins. Before returning, the match's list position
     * is stored on it with setIndex. If no label matches, or label is null, it returns null.
     */
    public ConfigSorter getSorterByLabel(String label){
        int i = 0;
        for(ConfigSorter sorter : list){
            if(sorter.getLabel().equals(label)){
                sorter.setIndex(i);
                return sorter;
            }
            i++;
        }
        return null;
    }

    /**
     * Builds a fresh list of translated labels in the same order as the sorters, so callers can
     * index it like getSorterByIndex.
     */
    public ArrayList<String> getTranslatedSorters() {
        ArrayList<String> list = new ArrayList<>();
        for(ConfigSorter sorter : this.list){
            list.add(sorter.getTranslatedLabel());
        }
        return list;
    }
}
