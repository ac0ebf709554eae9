/*
 * Represents the GraphQL enum UserDataErrorCode as a class with four shared instances. UNKNOWN__
 * wraps any other string. safeValueOf maps the raw text sent by the server to the matching
 * instance. The static type field records the enum name and its value names. Unlike the
 * content-info and preference error codes, this set also includes TOO_MANY_ITEMS_ERROR.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserDataErrorCode  {
  public static UserDataErrorCode UPSERT_ERROR = new UserDataErrorCode("UPSERT_ERROR");

  public static UserDataErrorCode MISSING_ID_ERROR = new UserDataErrorCode("MISSING_ID_ERROR");

  public static UserDataErrorCode DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR = new UserDataErrorCode("DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR");

  public static UserDataErrorCode TOO_MANY_ITEMS_ERROR = new UserDataErrorCode("TOO_MANY_ITEMS_ERROR");

  /**
   * The order and spelling here match the constants above. safeValueOf needs a case for each name,
   * or that name falls through to UNKNOWN__.
   */
  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserDataErrorCode",
      java.util.Arrays.asList("UPSERT_ERROR",
      "MISSING_ID_ERROR",
      "DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR",
      "TOO_MANY_ITEMS_ERROR")  );

  public String rawValue;

  public UserDataErrorCode(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Each known string returns its shared constant, so repeated calls with "TOO_MANY_ITEMS_ERROR"
   * all give the same object. Unmatched strings each produce a fresh UNKNOWN__. A null argument
   * fails with NullPointerException in the switch.
   */
  public static UserDataErrorCode safeValueOf(String rawValue) {
    switch (rawValue) {
      case "UPSERT_ERROR":
        return UPSERT_ERROR;
      case "MISSING_ID_ERROR":
        return MISSING_ID_ERROR;
      case "DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR":
        return DISTRIBUTION_CHANNEL_NOT_FOUND_ERROR;
      case "TOO_MANY_ITEMS_ERROR":
        return TOO_MANY_ITEMS_ERROR;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Carries an error code outside the four known ones, with the original text kept in rawValue.
   */
  public static class UNKNOWN__ extends UserDataErrorCode {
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
