/*
 * Open set with a single known provider value, MEF. Any other raw string becomes an UNKNOWN__ that
 * keeps the text.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectVersionProvider {
  public static EnumType type = new EnumType("ProjectVersionProvider", Arrays.asList(new String[] {"MEF"}));

  public static ProjectVersionProvider MEF = new ProjectVersionProvider("MEF");

  public String rawValue;

  public ProjectVersionProvider(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Only the exact string "MEF" returns the shared constant; every other non-null string builds a
   * new UNKNOWN__, and null throws NullPointerException.
   */
  public static ProjectVersionProvider safeValueOf(String rawValue) {
    switch(rawValue) {
      case "MEF":
        return MEF;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * All UNKNOWN__ instances of this class are equal, hash to 1 and print "UNKNOWN__{}", whatever
   * rawValue holds.
   */
  public static class UNKNOWN__ extends ProjectVersionProvider {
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
