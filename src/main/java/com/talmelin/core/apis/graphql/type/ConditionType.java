/*
 * Open enumeration of five condition kinds: the EnumType lists their raw names for the schema, the
 * static fields provide one instance per name, and safeValueOf turns a raw string into one of
 * them. A string that matches none of the five cases is wrapped in UNKNOWN__, which still extends
 * ConditionType, so callers receive a ConditionType in every case.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

/**
 * Condition enum value
 */
public class ConditionType {
  public static EnumType type = new EnumType("ConditionType", Arrays.asList(new String[] {
        "TERMS",
        "PRIVACY_POLICY",
        "CUSTOMER_SUPPORT",
        "HELP",
        "ACCOUNT_DELETION"
      }));

  /**
   * Condition Terms
   */
  public static ConditionType TERMS = new ConditionType("TERMS");

  /**
   * Condition Privacy Policy
   */
  public static ConditionType PRIVACY_POLICY = new ConditionType("PRIVACY_POLICY");

  /**
   * Condition Customer Support
   */
  public static ConditionType CUSTOMER_SUPPORT = new ConditionType("CUSTOMER_SUPPORT");

  /**
   * Condition Help
   */
  public static ConditionType HELP = new ConditionType("HELP");

  /**
   * Condition Account Deletion
   */
  public static ConditionType ACCOUNT_DELETION = new ConditionType("ACCOUNT_DELETION");

  /**
   * Holds the exact schema name, e.g. "HELP" for HELP; for an UNKNOWN__ it holds the unmatched
   * input string.
   */
  public String rawValue;

  public ConditionType(String it) {
    this.rawValue = it;
  }

  /**
   * A new schema value needs an entry in type, a constant and a case here together; any name
   * missing from this switch falls through to UNKNOWN__.
   */
  public static ConditionType safeValueOf(String rawValue) {
    String $rawValue = rawValue;
    switch ($rawValue) {
      case "TERMS":
        return TERMS;
      case "PRIVACY_POLICY":
        return PRIVACY_POLICY;
      case "CUSTOMER_SUPPORT":
        return CUSTOMER_SUPPORT;
      case "HELP":
        return HELP;
      case "ACCOUNT_DELETION":
        return ACCOUNT_DELETION;
    }
    return new UNKNOWN__(rawValue);
  }

  public static class UNKNOWN__ extends ConditionType {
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
