/*
 * Models the filter-operator enum as a class so that unknown operator names decode instead of
 * failing. safeValueOf returns the one shared GREATER_THAN instance for that name, and turns any
 * other string into a fresh UNKNOWN__ holding it.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

/**
 * Comparison a UserDataFilter applies between the field and its value.
 */
public class FilterComparisonOperator {
  /**
   * Only the operator the app uses is listed; other names decode as UNKNOWN__.
   */
  public static EnumType type = new EnumType("FilterComparisonOperator", Arrays.asList("GREATER_THAN"));

  /**
   * A shared instance, so a decoded "GREATER_THAN" is == to this constant.
   */
  public static FilterComparisonOperator GREATER_THAN = new FilterComparisonOperator("GREATER_THAN");

  public String rawValue;

  public FilterComparisonOperator(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A null argument throws NullPointerException from the string switch; unrecognised strings never
   * throw.
   */
  public static FilterComparisonOperator safeValueOf(String rawValue) {
    // Matching is exact and case-sensitive: "GREATER_THAN" returns the constant, while
    // "greater_than" or "LESS_THAN" each allocate a new UNKNOWN__.
    switch (rawValue) {
      case "GREATER_THAN": {
        return GREATER_THAN;
      }
      // Unknown values are kept in rawValue rather than rejected.
      default: return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Inherits rawValue, which keeps the unmatched string for callers.
   */
  public static class UNKNOWN__ extends FilterComparisonOperator {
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
