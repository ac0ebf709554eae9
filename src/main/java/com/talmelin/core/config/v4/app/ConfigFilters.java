/*
 * A list of filters with positional comparison and a deep copy. hasChanged pairs filters by index
 * and stops at the first change. clone copies each filter, and any filter that fails to clone is
 * left out of the copy.
 */
package com.talmelin.core.config.v4.app;

import java.util.ArrayList;

public class ConfigFilters extends ArrayList<ConfigFilter> {

  public boolean hasChanged(ConfigFilters configFilters) {

    for ( int n=0; n< this.size(); ++n ) {
      if ( this.get(n).hasChanged( configFilters.get(n) ) ) {
        return true;
      }
    }

    return false;
  }
  @Override
  public ConfigFilters clone() {

    ConfigFilters clone = new ConfigFilters();
    for ( ConfigFilter configFilter : this ) {
      try {
        clone.add( (ConfigFilter) configFilter.clone() );
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
    }
    return clone;
  }
}
