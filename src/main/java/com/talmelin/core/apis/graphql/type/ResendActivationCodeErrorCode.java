/*
 * Known-value class for the GraphQL enum ResendActivationCodeErrorCode, whose descriptor lists
 * only USER_ALREADY_ACTIVATED. safeValueOf maps that exact string to its shared constant. Any
 * other string is wrapped in UNKNOWN__, so the raw value still reaches callers through rawValue.
 * Known constants use Object's identity equality.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class ResendActivationCodeErrorCode
{
    public static EnumType type = new EnumType("ResendActivationCodeErrorCode", Arrays.asList("USER_ALREADY_ACTIVATED"));

    public static ResendActivationCodeErrorCode USER_ALREADY_ACTIVATED = new ResendActivationCodeErrorCode("USER_ALREADY_ACTIVATED");

    /**
     * Matching is exact and case-sensitive, and each unmatched string creates a new UNKNOWN__.
     * Null throws NullPointerException from the string switch.
     */
    public static ResendActivationCodeErrorCode safeValueOf(String rawValue) {
        switch (rawValue) {
            case "USER_ALREADY_ACTIVATED":
                return USER_ALREADY_ACTIVATED;
            default:
                return new ResendActivationCodeErrorCode.UNKNOWN__(rawValue);}
    }

    public String rawValue;

    public ResendActivationCodeErrorCode(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Equality ignores rawValue, so an UNKNOWN__ for "A" equals one for "B". Both hash to 1 and
     * print as UNKNOWN__{}.
     */
    public static class UNKNOWN__ extends ResendActivationCodeErrorCode {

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
