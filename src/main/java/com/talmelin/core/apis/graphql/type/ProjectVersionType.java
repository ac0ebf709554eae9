/*
 * Models the GraphQL enum ProjectVersionType as a class instead of a Java enum, so that values
 * outside the known list can still be held. The EnumType descriptor lists the known names, and
 * each known name has one shared constant. safeValueOf maps a raw string to that constant, or
 * wraps any other string in UNKNOWN__.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ProjectVersionType
{
    public static EnumType type = new EnumType("ProjectVersionType", Arrays.asList("LTI1P3"));

    public static ProjectVersionType LTI1P3 = new ProjectVersionType("LTI1P3");

    /**
     * Matching is exact and case-sensitive, so only "LTI1P3" returns the shared constant. Any
     * other string returns a fresh UNKNOWN__, and null throws NullPointerException from the string
     * switch.
     */
    public static ProjectVersionType safeValueOf(String rawValue) {
        switch (rawValue) {
            case "LTI1P3":
                return LTI1P3;
            default:
                return new ProjectVersionType.UNKNOWN__(rawValue);}
    }

    public String rawValue;

    public ProjectVersionType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Any two UNKNOWN__ instances are equal and hash to 1, whatever rawValue they hold, and
     * toString leaves out rawValue.
     */
    public static class UNKNOWN__ extends ProjectVersionType {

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
            if (!this.$hashCodeMemoized) {
                this.$hashCode = 1;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "UNKNOWN__{}";
            }
            return this.$toString;
        }
    }
}
