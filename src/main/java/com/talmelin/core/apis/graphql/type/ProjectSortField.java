/*
 * Open set of nine sort-field names, each a shared constant with its raw string. The EnumType
 * descriptor lists the same nine names. safeValueOf turns a raw string into the matching constant
 * or, failing that, into an UNKNOWN__ that holds the string. Known constants do not override
 * equals, so they compare by identity, which works because safeValueOf always returns the shared
 * instance.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectSortField {
  public static EnumType type = new EnumType("ProjectSortField", Arrays.asList(new String[] {"AVAILABILITY", "EXPORT_AT", "NAME", "PROJECT_ID", "PROJECT_VERSION_ID", "PROVIDER", "STATUS", "TYPE", "VERSION"}));

  public static ProjectSortField AVAILABILITY = new ProjectSortField("AVAILABILITY");

  public static ProjectSortField EXPORT_AT = new ProjectSortField("EXPORT_AT");

  public static ProjectSortField NAME = new ProjectSortField("NAME");

  public static ProjectSortField PROJECT_ID = new ProjectSortField("PROJECT_ID");

  public static ProjectSortField PROJECT_VERSION_ID = new ProjectSortField("PROJECT_VERSION_ID");

  public static ProjectSortField PROVIDER = new ProjectSortField("PROVIDER");

  public static ProjectSortField STATUS = new ProjectSortField("STATUS");

  public static ProjectSortField TYPE = new ProjectSortField("TYPE");

  public static ProjectSortField VERSION = new ProjectSortField("VERSION");

  public String rawValue;

  public ProjectSortField(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Matches exact case-sensitive strings: "NAME" yields the NAME constant, while "name" or a new
   * schema value yields a new UNKNOWN__ carrying that text. Null throws NullPointerException.
   */
  public static ProjectSortField safeValueOf(String rawValue) {
    switch(rawValue) {
      case "AVAILABILITY":
        return AVAILABILITY;
      case "EXPORT_AT":
        return EXPORT_AT;
      case "NAME":
        return NAME;
      case "PROJECT_ID":
        return PROJECT_ID;
      case "PROJECT_VERSION_ID":
        return PROJECT_VERSION_ID;
      case "PROVIDER":
        return PROVIDER;
      case "STATUS":
        return STATUS;
      case "TYPE":
        return TYPE;
      case "VERSION":
        return VERSION;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Overrides equality so all UNKNOWN__ instances of this class match each other: UNKNOWN__("A")
   * equals UNKNOWN__("B"), both hash to 1, and both print "UNKNOWN__{}". Compare rawValue when the
   * text matters.
   */
  public static class UNKNOWN__ extends ProjectSortField {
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
      if (o instanceof UNKNOWN__) {
        return true;
      }
      return false;
    }

    public int hashCode() {
      if (!$hashCodeMemoized) {
        $hashCode = 1;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public String toString() {
      if ($toString == null) {
        $toString = "UNKNOWN__{}";
      }
      return $toString;
    }
  }
}
