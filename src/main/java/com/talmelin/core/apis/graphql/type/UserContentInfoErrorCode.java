/*
 * Represents the GraphQL enum UserContentInfoErrorCode as a class with one shared instance per
 * listed error code. Any code the schema lacks becomes an UNKNOWN__ instance that keeps the raw
 * string. safeValueOf is the path from a server string to an instance. The static type field names
 * the enum and its three values for the Apollo API.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserContentInfoErrorCode  {
  public static UserContentInfoErrorCode UPSERT_ERROR = new UserContentInfoErrorCode("UPSERT_ERROR");

  public static UserContentInfoErrorCode MISSING_ID_ERROR = new UserContentInfoErrorCode("MISSING_ID_ERROR");

  public static UserContentInfoErrorCode DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR = new UserContentInfoErrorCode("DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR");

  /**
   * This list must stay in step with the constants and with the cases in safeValueOf. A name
   * present in one place but not the others would be described in one and decoded as UNKNOWN__ by
   * the other.
   */
  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserContentInfoErrorCode",
      java.util.Arrays.asList("UPSERT_ERROR",
      "MISSING_ID_ERROR",
      "DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR")  );

  public String rawValue;

  public UserContentInfoErrorCode(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * The comparison is exact and case-sensitive. For example, "MISSING_ID_ERROR" yields the shared
   * MISSING_ID_ERROR instance, but "missing_id_error" yields a new UNKNOWN__ holding that text.
   * Passing null throws NullPointerException, because switching on a null String does.
   */
  public static UserContentInfoErrorCode safeValueOf(String rawValue) {
    switch (rawValue) {
      case "UPSERT_ERROR":
        return UPSERT_ERROR;
      case "MISSING_ID_ERROR":
        return MISSING_ID_ERROR;
      case "DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR":
        return DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Wraps an error code that is not in the list, with its text available through rawValue.
   */
  public static class UNKNOWN__ extends UserContentInfoErrorCode {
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
