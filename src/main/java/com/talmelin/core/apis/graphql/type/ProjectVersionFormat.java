/*
 * Open set of four project version format values, each held as a shared constant with its raw
 * string. safeValueOf maps an exact name to its constant and any other string to a new UNKNOWN__
 * holding that string. Known constants keep identity equality, while UNKNOWN__ instances all
 * compare equal to one another.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectVersionFormat {
  public static EnumType type = new EnumType("ProjectVersionFormat", Arrays.asList(new String[] {"MEF", "EPUB", "PDF", "MEF_ZIP"}));

  public static ProjectVersionFormat MEF = new ProjectVersionFormat("MEF");

  public static ProjectVersionFormat EPUB = new ProjectVersionFormat("EPUB");

  public static ProjectVersionFormat PDF = new ProjectVersionFormat("PDF");

  public static ProjectVersionFormat MEF_ZIP = new ProjectVersionFormat("MEF_ZIP");

  public String rawValue;

  public ProjectVersionFormat(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * Case-sensitive: "PDF" returns the PDF constant, "pdf" returns a new UNKNOWN__, and null throws
   * NullPointerException.
   */
  public static ProjectVersionFormat safeValueOf(String rawValue) {
    switch(rawValue) {
      case "MEF":
        return MEF;
      case "EPUB":
        return EPUB;
      case "PDF":
        return PDF;
      case "MEF_ZIP":
        return MEF_ZIP;
      default:
        return new UNKNOWN__(rawValue);
    }
  }

  /**
   * Treats all unknown formats as one value: equals returns true for any other UNKNOWN__, hashCode
   * is always 1, and toString drops the raw text, which stays readable through rawValue.
   */
  public static class UNKNOWN__ extends ProjectVersionFormat {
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
