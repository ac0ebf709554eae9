/*
 * Error codes for an avatar update, each holding the raw string it matches.
 */
package com.talmelin.core.apis.graphql.type;

public enum UpdateUserAvatarErrorCode {
    UNSUPPORTED_MEDIA_TYPE("UNSUPPORTED_MEDIA_TYPE"),
    /**
     * Auto generated constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    UpdateUserAvatarErrorCode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Scans every constant and compares raw strings. Unmatched or null input returns $UNKNOWN
     * instead of throwing the way valueOf does.
     */
    public static UpdateUserAvatarErrorCode safeValueOf(String rawValue) {
        for (UpdateUserAvatarErrorCode enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
