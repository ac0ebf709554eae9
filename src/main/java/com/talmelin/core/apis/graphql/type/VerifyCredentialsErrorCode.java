/*
 * Open enum of credential-check error codes with a single known value, BAD_CREDENTIALS.
 * safeValueOf returns that shared constant for the exact string and a new UNKNOWN__ holding the
 * raw string otherwise. type lists that one name for Apollo.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class VerifyCredentialsErrorCode {
  public String rawValue;

  /**
   * safeValueOf returns this same instance, so a parsed code can be checked against it with ==.
   */
  public static VerifyCredentialsErrorCode BAD_CREDENTIALS = new VerifyCredentialsErrorCode("BAD_CREDENTIALS");

  public static EnumType type = new EnumType("VerifyCredentialsErrorCode", Arrays.asList("BAD_CREDENTIALS"));

  public VerifyCredentialsErrorCode(String rawValue) {
    this.rawValue = rawValue;
  }

  public static VerifyCredentialsErrorCode safeValueOf(String rawValue) {
    // Matching is exact and case-sensitive: "bad_credentials" falls to the default branch, and
    // null throws NullPointerException.
    switch(rawValue) {
      case "BAD_CREDENTIALS": {
        return BAD_CREDENTIALS;
      }
      default: {
        return new UNKNOWN__(rawValue);
      }
    }
  }

  public static class UNKNOWN__ extends VerifyCredentialsErrorCode {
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
      if (o instanceof VerifyCredentialsErrorCode.UNKNOWN__) {
        return true;
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        $toString = "UNKNOWN__{"
          + "}";
      }
      return $toString;
    }
  }
}
