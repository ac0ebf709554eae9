/*
 * Open enum for the name of a recorded verb, with thirteen known values, each held in a shared
 * static instance. safeValueOf turns a raw string into that instance and falls back to a new
 * UNKNOWN__ carrying the string. type exposes the same thirteen names to Apollo as an EnumType.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class VerbName {
  public String rawValue;

  public static VerbName VIEWED = new VerbName("VIEWED");

  public static VerbName GRADED = new VerbName("GRADED");

  public static VerbName LOGIN = new VerbName("LOGIN");

  public static VerbName LAUNCH = new VerbName("LAUNCH");

  public static VerbName BOOKMARK = new VerbName("BOOKMARK");

  public static VerbName NOTE = new VerbName("NOTE");

  public static VerbName HIGHLIGHT = new VerbName("HIGHLIGHT");

  public static VerbName SEARCH = new VerbName("SEARCH");

  public static VerbName LISTEN = new VerbName("LISTEN");

  public static VerbName PRINT = new VerbName("PRINT");

  public static VerbName DOWNLOAD = new VerbName("DOWNLOAD");

  public static VerbName AUDIO = new VerbName("AUDIO");

  public static VerbName VIDEO = new VerbName("VIDEO");

  /**
   * Order and spelling match the constants above; a new value needs this list, a constant and a
   * case in safeValueOf updated together.
   */
  public static EnumType type = new EnumType("VerbName", Arrays.asList("VIEWED", "GRADED", "LOGIN", "LAUNCH", "BOOKMARK", "NOTE", "HIGHLIGHT", "SEARCH", "LISTEN", "PRINT", "DOWNLOAD", "AUDIO", "VIDEO"));

  public VerbName(String rawValue) {
    this.rawValue = rawValue;
  }

  public static VerbName safeValueOf(String rawValue) {
    // A null rawValue throws NullPointerException from the String switch instead of reaching the
    // default branch.
    switch(rawValue) {
      case "VIEWED": {
        return VIEWED;
      }
      case "GRADED": {
        return GRADED;
      }
      case "LOGIN": {
        return LOGIN;
      }
      case "LAUNCH": {
        return LAUNCH;
      }
      case "BOOKMARK": {
        return BOOKMARK;
      }
      case "NOTE": {
        return NOTE;
      }
      case "HIGHLIGHT": {
        return HIGHLIGHT;
      }
      case "SEARCH": {
        return SEARCH;
      }
      case "LISTEN": {
        return LISTEN;
      }
      case "PRINT": {
        return PRINT;
      }
      case "DOWNLOAD": {
        return DOWNLOAD;
      }
      case "AUDIO": {
        return AUDIO;
      }
      case "VIDEO": {
        return VIDEO;
      }
      default: {
        // Unlisted names are kept rather than rejected, so a name outside the thirteen still
        // yields an object instead of an exception; its rawValue recovers the text.
        return new UNKNOWN__(rawValue);
      }
    }
  }

  public static class UNKNOWN__ extends VerbName {
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Hands the string to the parent constructor, so rawValue is set just as it is for the known
     * constants.
     */
    public UNKNOWN__(String rawValue) {
      super(rawValue);
    }

    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VerbName.UNKNOWN__) {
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
