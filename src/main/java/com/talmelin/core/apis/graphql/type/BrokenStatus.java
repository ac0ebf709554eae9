/*
 * Open enumeration with two known raw values, VIEWED and SHOWN, plus an UNKNOWN__ subclass for
 * anything else. safeValueOf returns the shared static instance for a known name rather than a new
 * object, and wraps any other string in a fresh UNKNOWN__ that keeps the raw text in rawValue.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class BrokenStatus {
  public static EnumType type = new EnumType("BrokenStatus", Arrays.asList(new String[] {
        "VIEWED",
        "SHOWN"
      }));

  public static BrokenStatus VIEWED = new BrokenStatus("VIEWED");

  public static BrokenStatus SHOWN = new BrokenStatus("SHOWN");

  public String rawValue;

  public BrokenStatus(String it) {
    this.rawValue = it;
  }

  /**
   * A null argument throws NullPointerException here, because a Java switch on a String calls
   * hashCode on it.
   */
  public static BrokenStatus safeValueOf(String rawValue) {
    String $rawValue = rawValue;
    switch ($rawValue) {
      case "VIEWED":
        return VIEWED;
      case "SHOWN":
        return SHOWN;
    }
    return new UNKNOWN__(rawValue);
  }

  public static class UNKNOWN__ extends BrokenStatus {
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UNKNOWN__(String rawValue) {
      super(rawValue);
    }

    public boolean equals(Object o) {
      if (o == this) return true; 
      if (o instanceof UNKNOWN__) {
      return true;}
      return false;
    }

    public int hashCode() {
      if (!this.$hashCodeMemoized) {
      int h = 1;
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
    }

    public String toString() {
      if (this.$toString == null) {
      this.$toString = "UNKNOWN__{}";
    }
    return this.$toString;
    }
  }
}
