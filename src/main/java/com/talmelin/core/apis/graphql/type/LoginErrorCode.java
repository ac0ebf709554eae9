/*
 * Models a GraphQL enum of six login error codes as a class, with one shared instance per known
 * name and an UNKNOWN__ subclass for any other string. The static type gives Apollo the same six
 * names. safeValueOf maps raw strings to the shared instances, so known codes can be compared with
 * ==.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class LoginErrorCode {
  public static EnumType type = new EnumType("LoginErrorCode", Arrays.asList("BAD_CREDENTIALS", "INVALID_TOKEN", "NO_ACCESS_TO_DISTRIBUTION_CHANNEL", "USER_LOCKED", "USER_NOT_ACTIVATED", "NO_ACCESS_TO_WORKSPACE"));

  public static LoginErrorCode BAD_CREDENTIALS = new LoginErrorCode("BAD_CREDENTIALS");

  public static LoginErrorCode INVALID_TOKEN = new LoginErrorCode("INVALID_TOKEN");

  public static LoginErrorCode NO_ACCESS_TO_DISTRIBUTION_CHANNEL = new LoginErrorCode("NO_ACCESS_TO_DISTRIBUTION_CHANNEL");

  public static LoginErrorCode USER_LOCKED = new LoginErrorCode("USER_LOCKED");

  public static LoginErrorCode USER_NOT_ACTIVATED = new LoginErrorCode("USER_NOT_ACTIVATED");

  public static LoginErrorCode NO_ACCESS_TO_WORKSPACE = new LoginErrorCode("NO_ACCESS_TO_WORKSPACE");

  public String rawValue;

  /**
   * Identity equality applies here because equals is not overridden, so a new instance is never
   * equal to the shared constant with the same rawValue.
   */
  public LoginErrorCode(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Matching is exact and case-sensitive, and a null argument makes the string switch throw
   * NullPointerException. Any other string yields a fresh UNKNOWN__; for example "EXPIRED" gives
   * one whose rawValue is "EXPIRED".
   */
  public static LoginErrorCode safeValueOf(String rawValue) {
    switch (rawValue) {
      case "BAD_CREDENTIALS": {
        return BAD_CREDENTIALS;
      }
      case "INVALID_TOKEN": {
        return INVALID_TOKEN;
      }
      case "NO_ACCESS_TO_DISTRIBUTION_CHANNEL": {
        return NO_ACCESS_TO_DISTRIBUTION_CHANNEL;
      }
      case "USER_LOCKED": {
        return USER_LOCKED;
      }
      case "USER_NOT_ACTIVATED": {
        return USER_NOT_ACTIVATED;
      }
      case "NO_ACCESS_TO_WORKSPACE": {
        return NO_ACCESS_TO_WORKSPACE;
      }
      default: return new UNKNOWN__(rawValue);
    }
  }

  public static class UNKNOWN__ extends LoginErrorCode {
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
      // Any two UNKNOWN__ instances are equal whatever their rawValue, matching the fixed hash of
      // 1 below, so read rawValue to tell them apart.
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
      // The cached text leaves out rawValue, so every UNKNOWN__ prints the same.
      if ($toString == null) {
        $toString = "UNKNOWN__{"
          + "}";
      }
      return $toString;
    }
  }
}
