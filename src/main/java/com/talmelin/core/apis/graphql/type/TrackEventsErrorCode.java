/*
 * Known-value class for the GraphQL enum TrackEventsErrorCode, whose descriptor lists the single
 * name DISTRIBUTION_CHANNEL_NOT_FOUND. safeValueOf returns the shared constant for that name. Any
 * other string becomes an UNKNOWN__ that keeps it in rawValue. The known constant compares by
 * identity.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo3.api.EnumType;

import java.util.Arrays;

public class TrackEventsErrorCode
{
    public static EnumType type = new EnumType("TrackEventsErrorCode", Arrays.asList("DISTRIBUTION_CHANNEL_NOT_FOUND"));

    public static TrackEventsErrorCode DISTRIBUTION_CHANNEL_NOT_FOUND = new TrackEventsErrorCode("DISTRIBUTION_CHANNEL_NOT_FOUND");

    /**
     * Matching is exact and case-sensitive, so only "DISTRIBUTION_CHANNEL_NOT_FOUND" returns the
     * constant. Null throws NullPointerException.
     */
    public static TrackEventsErrorCode safeValueOf(String rawValue) {
        switch (rawValue) {
            case "DISTRIBUTION_CHANNEL_NOT_FOUND":
                return DISTRIBUTION_CHANNEL_NOT_FOUND;
            default:
                return new TrackEventsErrorCode.UNKNOWN__(rawValue);}
    }

    public String rawValue;

    public TrackEventsErrorCode(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * All UNKNOWN__ instances compare equal and hash to 1, whatever rawValue they hold, and
     * toString prints no raw text.
     */
    public static class UNKNOWN__ extends TrackEventsErrorCode {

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
