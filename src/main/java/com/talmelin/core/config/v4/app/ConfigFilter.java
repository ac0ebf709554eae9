/*
 * Describes one filter: its type (range, values, or grouped checks or radios), child filters in
 * items, a min and max range, and a set of selected values. clone puts items and selectedValues
 * into new containers so the copy can be edited apart from the original. hasChanged compares the
 * user-facing state of two filters.
 */
package com.talmelin.core.config.v4.app;

import androidx.collection.ArraySet;

import java.util.ArrayList;

public class ConfigFilter implements Cloneable {
    public  final static String   TYPE_RANGE = "range";
    public  final static String   TYPE_VALUES = "values";
    public  final static String   TYPE_GROUP_CHECKS = "group_checks";
    public  final static String   TYPE_GROUP_RADIOS = "group_radios";

    public  final static String   MODE_AND = "AND";
    public  final static String   MODE_OR = "OR";

    public  String                name;
    public  String                type;
    /**
     * Final and set to OR by the only constructor.
     */
    public  final String          mode;
    public  String                filter;

    public  ConfigFilters         items    = new ConfigFilters();

    // RANGE
    public  Double                min;
    public  Double                max;
    public  int                   rangeValue;

    // VALUES / GROUP_CHECKS/ GROUP_RADIOS
    public  boolean                       selected;
    public  ArraySet<Object>				selectedValues       = new ArraySet<>();

    public ConfigFilter() {
        this.mode = MODE_OR;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so both containers are replaced to keep the copy
        // from sharing them with the original.
        ConfigFilter dest = (ConfigFilter) super.clone();
        dest.items = this.items.clone();
        dest.selectedValues = new ArraySet<>(this.selectedValues);
        return dest;
    }

    /**
     * A different type counts as a change. Groups compare each child's selected flag by index,
     * which needs the argument to have at least as many items. Ranges compare min and max by
     * value. Values compare as sets: {a,b} against {b,a} is unchanged, but {a,b} against {a,c} has
     * changed. Any other type reports no change.
     */
    public  boolean               hasChanged( ConfigFilter configFilter ) {
        if ( this.type.equals(configFilter.type) == false ) {
            return true;
        }
        switch ( this.type ) {
            case TYPE_GROUP_CHECKS:
            case TYPE_GROUP_RADIOS:
                for ( int n=0; n<this.items.size(); ++n ) {
                    if ( this.items.get(n).selected !=  configFilter.items.get(n).selected ) {
                        return true;
                    }
                }
                break;
            case TYPE_RANGE:
                if ( this.min.equals(configFilter.min) == false || this.max.equals( configFilter.max ) == false ) {
                    return true;
                }
                break;
            case TYPE_VALUES:
                if ( this.selectedValues.size() != configFilter.selectedValues.size() ) {
                    return true;
                } else {
                    ArrayList<Object> found = new ArrayList<>( this.selectedValues );
                    for( Object value: configFilter.selectedValues ) {
                        if ( found.contains( value ) ) {
                            found.remove( value);
                        } else {
                            return true;
                        }
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }
}
