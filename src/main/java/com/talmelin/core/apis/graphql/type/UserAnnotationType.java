/*
 * Represents the GraphQL enum UserAnnotationType as a class rather than a Java enum, so strings
 * outside the schema can still be held. There is one shared instance for each known value, and an
 * UNKNOWN__ subclass wraps any other string. safeValueOf turns a raw string into one of these. The
 * static type field carries the enum name and its value names.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserAnnotationType  {
  public static UserAnnotationType NOTE = new UserAnnotationType("NOTE");

  public static UserAnnotationType HIGHLIGHT = new UserAnnotationType("HIGHLIGHT");

  /**
   * These names are the same strings that safeValueOf matches, so a new value needs a constant, an
   * entry here and a switch case.
   */
  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserAnnotationType",
      java.util.Arrays.asList("NOTE",
      "HIGHLIGHT")  );

  public String rawValue;

  public UserAnnotationType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * For "NOTE" or "HIGHLIGHT" this returns the shared static instance, so those results can be
   * compared by identity. Any other string, including "note" in lower case, gets a new UNKNOWN__
   * each call. A null argument throws NullPointerException from the String switch.
   */
  public static UserAnnotationType safeValueOf(String rawValue) {
    switch (rawValue) {
      case "NOTE":
        return NOTE;
      case "HIGHLIGHT":
        return HIGHLIGHT;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Holds a value the schema does not list, with the raw string kept in the inherited rawValue
   * field.
   */
  public static class UNKNOWN__ extends UserAnnotationType {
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
