/*
 * Models the filter-field enum as a class. Its one known name, UPDATED_AT, maps to a shared
 * constant, and any other name decodes to UNKNOWN__ instead of throwing.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

/**
 * Field a UserDataFilter compares on.
 */
public class FilterField {
  /**
   * Only the field the app filters on is listed; other names decode as UNKNOWN__.
   */
  public static EnumType type = new EnumType("FilterField", Arrays.asList("UPDATED_AT"));

  /**
   * The only instance that safeValueOf returns without allocating a new one.
   */
  public static FilterField UPDATED_AT = new FilterField("UPDATED_AT");

  /**
   * Public and mutable; it holds the exact string passed to the constructor.
   */
  public String rawValue;

  public FilterField(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A null argument throws NullPointerException from the string switch; unrecognised strings never
   * throw.
   */
  public static FilterField safeValueOf(String rawValue) {
    // For example, "UPDATED_AT" returns UPDATED_AT, while "CREATED_AT" falls to default and
    // returns a new UNKNOWN__ holding that string.
    switch (rawValue) {
      case "UPDATED_AT": {
        return UPDATED_AT;
      }
      // Unknown values are kept in rawValue rather than rejected.
      default: return new UNKNOWN__(rawValue);
    }
  }

  public static class UNKNOWN__ extends FilterField {
    /**
     * Computed on the first toString call and kept; it is transient, so a deserialised copy
     * rebuilds it.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UNKNOWN__(String rawValue) {
      super(rawValue);
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UNKNOWN__) {
        return true;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UNKNOWN__{"
          + "}";
      }
      return $toString;
    }
  }
}
