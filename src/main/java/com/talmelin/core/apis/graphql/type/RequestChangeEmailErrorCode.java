/*
 * Known-value class for the GraphQL enum RequestChangeEmailErrorCode, whose descriptor lists the
 * single name INVALID_EMAIL. safeValueOf returns that shared constant for a match. Any other
 * string is kept inside an UNKNOWN__ instead of being rejected. The known constant is compared by
 * identity, since the base class does not override equals.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class RequestChangeEmailErrorCode
{
    public static EnumType type = new EnumType("RequestChangeEmailErrorCode", Arrays.asList("INVALID_EMAIL"));

    public static RequestChangeEmailErrorCode INVALID_EMAIL = new RequestChangeEmailErrorCode("INVALID_EMAIL");

    /**
     * "INVALID_EMAIL" returns the shared constant, while "invalid_email" or any other text returns
     * a new UNKNOWN__. A null argument throws NullPointerException.
     */
    public static RequestChangeEmailErrorCode safeValueOf(String rawValue) {
        switch (rawValue) {
            case "INVALID_EMAIL":
                return INVALID_EMAIL;
            default:
                return new RequestChangeEmailErrorCode.UNKNOWN__(rawValue);}
    }

    public String rawValue;

    public RequestChangeEmailErrorCode(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * rawValue is kept, but equals, hashCode and toString ignore it. All UNKNOWN__ instances are
     * equal and hash to 1.
     */
    public static class UNKNOWN__ extends RequestChangeEmailErrorCode {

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
