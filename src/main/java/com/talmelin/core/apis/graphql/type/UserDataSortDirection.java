/*
 * Represents the GraphQL enum UserDataSortDirection with shared ASC and DESC instances and an
 * UNKNOWN__ subclass for any other string. safeValueOf converts a raw string into one of these,
 * and UserDataSort holds the result. The static type field gives the enum name and its two value
 * names.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserDataSortDirection  {
  public static UserDataSortDirection ASC = new UserDataSortDirection("ASC");

  public static UserDataSortDirection DESC = new UserDataSortDirection("DESC");

  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserDataSortDirection",
      java.util.Arrays.asList("ASC",
      "DESC")  );

  public String rawValue;

  public UserDataSortDirection(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Only the exact strings "ASC" and "DESC" map to the shared constants. Input such as "asc" or
   * "DESCENDING" yields a new UNKNOWN__ carrying that text. A null argument throws
   * NullPointerException from the switch.
   */
  public static UserDataSortDirection safeValueOf(String rawValue) {
    switch (rawValue) {
      case "ASC":
        return ASC;
      case "DESC":
        return DESC;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Keeps a direction string that is neither ASC nor DESC, readable through rawValue.
   */
  public static class UNKNOWN__ extends UserDataSortDirection {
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
