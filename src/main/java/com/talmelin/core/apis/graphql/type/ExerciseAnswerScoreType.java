/*
 * Models the scoring-type enum as a class, with shared constants for the known names and a
 * fallback subclass for the rest. safeValueOf maps a raw string to PERCENT or VALUE by an exact,
 * case-sensitive match, so reference comparison works for those two.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

/**
 * How an exercise answer is scored: PERCENT reads scorePercentage, VALUE reads score.
 */
public class ExerciseAnswerScoreType {
  /**
   * This list and the constants and switch cases below must list the same names; a name missing
   * from the switch decodes as UNKNOWN__.
   */
  public static EnumType type = new EnumType("ExerciseAnswerScoreType", Arrays.asList("PERCENT", "VALUE"));

  public static ExerciseAnswerScoreType PERCENT = new ExerciseAnswerScoreType("PERCENT");

  public static ExerciseAnswerScoreType VALUE = new ExerciseAnswerScoreType("VALUE");

  /**
   * Public and non-final; for each constant it must stay equal to the case label that returns that
   * constant.
   */
  public String rawValue;

  public ExerciseAnswerScoreType(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A null argument throws NullPointerException from the string switch; unrecognised strings never
   * throw.
   */
  public static ExerciseAnswerScoreType safeValueOf(String rawValue) {
    // For example, "VALUE" returns the shared VALUE instance, while "value" misses both cases and
    // yields a new UNKNOWN__ whose rawValue is "value".
    switch (rawValue) {
      case "PERCENT": {
        return PERCENT;
      }
      case "VALUE": {
        return VALUE;
      }
      // Unknown values are kept in rawValue rather than rejected.
      default: return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Any name the switch does not match lands here, and such an instance is neither PERCENT nor
   * VALUE under ==.
   */
  public static class UNKNOWN__ extends ExerciseAnswerScoreType {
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
