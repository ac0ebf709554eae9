/*
 * Open set of the sort direction values ASC and DESC, modelled as a class rather than a Java enum.
 * Known strings map to shared constants, and any other string maps to a fresh UNKNOWN__ that keeps
 * its raw text.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectSortDirection {
  public static EnumType type = new EnumType("ProjectSortDirection", Arrays.asList(new String[] {"ASC", "DESC"}));

  public static ProjectSortDirection ASC = new ProjectSortDirection("ASC");

  public static ProjectSortDirection DESC = new ProjectSortDirection("DESC");

  public String rawValue;

  public ProjectSortDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Exact, case-sensitive match, so "asc" becomes UNKNOWN__; a null argument throws
   * NullPointerException from the String switch.
   */
  public static ProjectSortDirection safeValueOf(String rawValue) {
    switch(rawValue) {
      case "ASC":
        return ASC;
      case "DESC":
        return DESC;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Any two UNKNOWN__ instances are equal and hash to 1 whatever their raw text, and toString
   * omits that text, so read rawValue to tell them apart.
   */
  public static class UNKNOWN__ extends ProjectSortDirection {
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
