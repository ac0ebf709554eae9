/*
 * Open set of three project status filter values, with a descriptor listing the same names.
 * safeValueOf returns the shared constant for a known string. Any other string becomes an
 * UNKNOWN__ wrapping it, so values unknown to this code can still be carried.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectStatusFilter {
  public static EnumType type = new EnumType("ProjectStatusFilter", Arrays.asList(new String[] {"AVAILABLE_FOR_DISTRIBUTION", "DISTRIBUTED", "RECALLED"}));

  public static ProjectStatusFilter AVAILABLE_FOR_DISTRIBUTION = new ProjectStatusFilter("AVAILABLE_FOR_DISTRIBUTION");

  public static ProjectStatusFilter DISTRIBUTED = new ProjectStatusFilter("DISTRIBUTED");

  public static ProjectStatusFilter RECALLED = new ProjectStatusFilter("RECALLED");

  public String rawValue;

  public ProjectStatusFilter(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Exact, case-sensitive lookup; for example "RECALLED" returns the shared constant, while
   * "Recalled" creates a new UNKNOWN__. Null throws NullPointerException.
   */
  public static ProjectStatusFilter safeValueOf(String rawValue) {
    switch(rawValue) {
      case "AVAILABLE_FOR_DISTRIBUTION":
        return AVAILABLE_FOR_DISTRIBUTION;
      case "DISTRIBUTED":
        return DISTRIBUTED;
      case "RECALLED":
        return RECALLED;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Equality ignores the raw value: every UNKNOWN__ of this class equals every other one, hashes
   * to 1 and prints "UNKNOWN__{}", so two different unknown statuses collapse to one key in a set
   * or map.
   */
  public static class UNKNOWN__ extends ProjectStatusFilter {
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UNKNOWN__(String rawValue) {
      super(rawValue);
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UNKNOWN__) {
        return true;
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        $hashCode = 1;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        $toString = "UNKNOWN__{}";
      }
      return $toString;
    }
  }
}
