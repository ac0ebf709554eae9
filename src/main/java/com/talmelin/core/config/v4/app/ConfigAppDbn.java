/*
 * Holds four Boolean switches, all false by default, with a field-by-field comparison against
 * another instance and a copy method that takes every switch from a source.
 */
package com.talmelin.core.config.v4.app;

public class ConfigAppDbn {

    public ConfigAppDbn() {

    }

    public Boolean enableJwt = false;
    public Boolean userData = false;
    public Boolean user = false;
    public Boolean exports = false;

    public boolean equals(ConfigAppDbn config) {
        if (config == null) {
            return false;
        }
        return this.enableJwt == config.enableJwt
                && this.user == config.user
                && this.userData == config.userData
                && this.exports == config.exports;
    }

    public void set(ConfigAppDbn toCopy) {
        // A null source leaves all four current values unchanged instead of resetting them.
        if (toCopy == null) {
            return;
        }
        this.enableJwt = toCopy.enableJwt;
        this.userData = toCopy.userData;
        this.user = toCopy.user;
        this.exports = toCopy.exports;
    }
}
