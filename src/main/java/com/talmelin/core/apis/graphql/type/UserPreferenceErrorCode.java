/*
 * Represents the GraphQL enum UserPreferenceErrorCode as a class with three shared instances, the
 * same three codes used by UserContentInfoErrorCode. UNKNOWN__ keeps any other string instead of
 * failing. safeValueOf is the entry point for decoding a raw code. The static type field supplies
 * the enum name and value names to the Apollo API.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserPreferenceErrorCode  {
  public static UserPreferenceErrorCode UPSERT_ERROR = new UserPreferenceErrorCode("UPSERT_ERROR");

  public static UserPreferenceErrorCode MISSING_ID_ERROR = new UserPreferenceErrorCode("MISSING_ID_ERROR");

  public static UserPreferenceErrorCode DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR = new UserPreferenceErrorCode("DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR");

  /**
   * The names here mirror the constants and the switch in safeValueOf, and a new code has to be
   * added in all three places.
   */
  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserPreferenceErrorCode",
      java.util.Arrays.asList("UPSERT_ERROR",
      "MISSING_ID_ERROR",
      "DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR")  );

  public String rawValue;

  public UserPreferenceErrorCode(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Exact matches return the shared static instance. For example, "UPSERT_ERROR" always gives the
   * same UPSERT_ERROR object. Anything else becomes a newly allocated UNKNOWN__. A null argument
   * raises NullPointerException at the switch.
   */
  public static UserPreferenceErrorCode safeValueOf(String rawValue) {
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
   * Stands for an error code that is not in the list, with the received string in rawValue.
   */
  public static class UNKNOWN__ extends UserPreferenceErrorCode {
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
