/*
 * Open set of reader kinds, modelled as a class rather than a Java enum so that values unknown to
 * this code can still be represented. type describes the schema enum with its three raw names, and
 * the static constants give one shared instance per known name. safeValueOf maps a raw string to
 * the matching constant or, when no case matches, to a new UNKNOWN__ holding that string.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

/**
 * Enumerate the type of reader
 */
public class AuthorityReader {
  public static EnumType type = new EnumType("AuthorityReader", Arrays.asList(new String[] {
        "ANDROID",
        "IOS",
        "WEBREADER"
      }));

  /**
   * Android reader
   */
  public static AuthorityReader ANDROID = new AuthorityReader("ANDROID");

  /**
   * iOS reader
   */
  public static AuthorityReader IOS = new AuthorityReader("IOS");

  /**
   * Web reader
   */
  public static AuthorityReader WEBREADER = new AuthorityReader("WEBREADER");

  public String rawValue;

  public AuthorityReader(String it) {
    this.rawValue = it;
  }

  /**
   * A null rawValue throws NullPointerException at the string switch. Matching is exact and
   * case-sensitive, so "ios" yields an UNKNOWN__ rather than IOS.
   */
  public static AuthorityReader safeValueOf(String rawValue) {
    String $rawValue = rawValue;
    switch ($rawValue) {
      case "ANDROID":
        return ANDROID;
      case "IOS":
        return IOS;
      case "WEBREADER":
        return WEBREADER;
    }
    return new UNKNOWN__(rawValue);
  }

  public static class UNKNOWN__ extends AuthorityReader {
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
