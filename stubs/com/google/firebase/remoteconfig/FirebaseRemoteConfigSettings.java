/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. Only the members the app calls. Defaults come from the app's XML resource; the "remote"
 * template comes from this machine, never from a server: FirebaseRemoteConfig.setRemoteTemplate(map)
 * in a test or a run, or the JSON file named by the system property firebase.remoteconfig.template.
 */
package com.google.firebase.remoteconfig;

/**
 * Client settings: how old (in seconds) a fetched template may be before fetch() gets a new one.
 */
public class FirebaseRemoteConfigSettings {

    /**
     * Twelve hours, as in the real client.
     */
    static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 3600;

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        private long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            if (duration < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + duration + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
