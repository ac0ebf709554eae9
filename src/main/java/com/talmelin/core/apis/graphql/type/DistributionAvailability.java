/*
 * Models the DistributionAvailability enum as an open class rather than a Java enum, so values the
 * schema adds later still decode. safeValueOf is the only decoding path here and always yields an
 * UNKNOWN__ carrying the string.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Collections;

/**
 * Availability of a project in the distribution channel. The app only stores rawValue
 * (UserProject.availability) and compares no value, so no constant is declared here and every
 * value the server sends is kept as UNKNOWN__ with its rawValue.
 */
public class DistributionAvailability {
  /**
   * No value is listed; see the class comment.
   */
  public static EnumType type = new EnumType("DistributionAvailability", Collections.<String>emptyList());

  /**
   * Public and non-final, it holds the exact string passed in and is the only field that keeps the
   * value.
   */
  public String rawValue;

  public DistributionAvailability(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A null argument throws NullPointerException from the string switch; unrecognised strings never
   * throw.
   */
  public static DistributionAvailability safeValueOf(String rawValue) {
    // With no case labels, every call allocates a new UNKNOWN__, so two results for the same
    // string are never the same object.
    switch (rawValue) {
      // Unknown values are kept in rawValue rather than rejected.
      default: return new UNKNOWN__(rawValue);
    }
  }

  public static class UNKNOWN__ extends DistributionAvailability {
    /**
     * Filled on the first toString call and kept; it is transient, so it is not serialised.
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
