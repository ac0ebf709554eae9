/*
 * Open enum of verb actions: one shared static instance per known value, plus an UNKNOWN__
 * subclass for any other string. safeValueOf maps a raw string to its instance and does not throw
 * for an unlisted string. type describes the same ten names as an Apollo EnumType.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class VerbAction {
  public String rawValue;

  public static VerbAction CREATE = new VerbAction("CREATE");

  public static VerbAction UPDATE = new VerbAction("UPDATE");

  public static VerbAction DELETE = new VerbAction("DELETE");

  public static VerbAction PLAY = new VerbAction("PLAY");

  public static VerbAction PAUSE = new VerbAction("PAUSE");

  public static VerbAction SKIP = new VerbAction("SKIP");

  public static VerbAction REWIND = new VerbAction("REWIND");

  public static VerbAction CHANGE_SPEED = new VerbAction("CHANGE_SPEED");

  public static VerbAction MUTE = new VerbAction("MUTE");

  public static VerbAction UNMUTE = new VerbAction("UNMUTE");

  /**
   * Must name the same values as the constants above and the cases in safeValueOf.
   */
  public static EnumType type = new EnumType("VerbAction", Arrays.asList("CREATE", "UPDATE", "DELETE", "PLAY", "PAUSE", "SKIP", "REWIND", "CHANGE_SPEED", "MUTE", "UNMUTE"));

  public VerbAction(String rawValue) {
    this.rawValue = rawValue;
  }

  public static VerbAction safeValueOf(String rawValue) {
    // A String switch throws NullPointerException when rawValue is null. Each known name returns
    // its shared instance, so values obtained here can be compared with ==.
    switch(rawValue) {
      case "CREATE": {
        return CREATE;
      }
      case "UPDATE": {
        return UPDATE;
      }
      case "DELETE": {
        return DELETE;
      }
      case "PLAY": {
        return PLAY;
      }
      case "PAUSE": {
        return PAUSE;
      }
      case "SKIP": {
        return SKIP;
      }
      case "REWIND": {
        return REWIND;
      }
      case "CHANGE_SPEED": {
        return CHANGE_SPEED;
      }
      case "MUTE": {
        return MUTE;
      }
      case "UNMUTE": {
        return UNMUTE;
      }
      default: {
        // Each unlisted string gets a new instance that keeps the text; for example "FORWARD"
        // yields an UNKNOWN__ whose rawValue is "FORWARD".
        return new UNKNOWN__(rawValue);
      }
    }
  }

  public static class UNKNOWN__ extends VerbAction {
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
      if (o instanceof VerbAction.UNKNOWN__) {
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
