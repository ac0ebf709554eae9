/*
 * Represents the GraphQL enum UserPreferenceKey, the set of keys a stored user preference can
 * have, with one shared instance for each of its four listed keys. Any other key string becomes an
 * UNKNOWN__ that keeps the text. safeValueOf decodes raw strings into these instances. The static
 * type field lists the enum name and all four key names.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

public class UserPreferenceKey  {
  public static UserPreferenceKey DESK_ASSIGNMENT_SORTER = new UserPreferenceKey("DESK_ASSIGNMENT_SORTER");

  public static UserPreferenceKey DESK_BOOK_SORTER = new UserPreferenceKey("DESK_BOOK_SORTER");

  public static UserPreferenceKey DESK_STORE_SORTER = new UserPreferenceKey("DESK_STORE_SORTER");

  public static UserPreferenceKey USER_LANGUAGE = new UserPreferenceKey("USER_LANGUAGE");

  /**
   * These four names are the same strings matched in safeValueOf. A key missing from either place
   * would be handled inconsistently.
   */
  public static EnumType type = new com.apollographql.apollo3.api.EnumType(
      "UserPreferenceKey",
      java.util.Arrays.asList("DESK_ASSIGNMENT_SORTER",
      "DESK_BOOK_SORTER",
      "DESK_STORE_SORTER",
      "USER_LANGUAGE")  );

  public String rawValue;

  public UserPreferenceKey(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Case-sensitive exact matching: "USER_LANGUAGE" returns the shared USER_LANGUAGE constant,
   * while "user_language" returns a fresh UNKNOWN__. Because known keys reuse their static
   * instances, they can be compared by reference. A null argument throws NullPointerException from
   * the String switch.
   */
  public static UserPreferenceKey safeValueOf(String rawValue) {
    switch (rawValue) {
      case "DESK_ASSIGNMENT_SORTER":
        return DESK_ASSIGNMENT_SORTER;
      case "DESK_BOOK_SORTER":
        return DESK_BOOK_SORTER;
      case "DESK_STORE_SORTER":
        return DESK_STORE_SORTER;
      case "USER_LANGUAGE":
        return USER_LANGUAGE;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Holds a preference key the schema does not list, with the original string in rawValue.
   */
  public static class UNKNOWN__ extends UserPreferenceKey {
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
