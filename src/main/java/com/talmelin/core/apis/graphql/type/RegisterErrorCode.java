/*
 * Known-value class for the GraphQL enum RegisterErrorCode, pairing the schema descriptor with one
 * shared constant per listed name. safeValueOf turns a raw string into the matching constant. An
 * unlisted name becomes an UNKNOWN__ holding the raw text, so no exception is thrown. The known
 * constants keep Object's identity equality.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class RegisterErrorCode
{
    public static EnumType type = new EnumType("RegisterErrorCode", Arrays.asList("INVALID_EMAIL","WEAK_PASSWORD"));

    public static RegisterErrorCode INVALID_EMAIL = new RegisterErrorCode("INVALID_EMAIL");

    public static RegisterErrorCode WEAK_PASSWORD = new RegisterErrorCode("WEAK_PASSWORD");

    /**
     * Matching is exact and case-sensitive. "WEAK_PASSWORD" returns the constant, while
     * "weak_password" returns a new UNKNOWN__. Passing null throws NullPointerException.
     */
    public static RegisterErrorCode safeValueOf(String rawValue) {
        switch (rawValue) {
            case "INVALID_EMAIL":
                return INVALID_EMAIL;
            case "WEAK_PASSWORD":
                return WEAK_PASSWORD;
            default:
                return new RegisterErrorCode.UNKNOWN__(rawValue);}
    }

    public String rawValue;

    public RegisterErrorCode(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Every UNKNOWN__ counts as equal to every other, regardless of rawValue. hashCode is fixed at
     * 1, and toString prints no raw text.
     */
    public static class UNKNOWN__ extends RegisterErrorCode {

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
