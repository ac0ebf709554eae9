/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
 * registry here serves. Only the members the app calls; traces are timed and kept in this process
 * (and logged), nothing is sent anywhere.
 */
package com.google.firebase.perf.network;

/**
 * Network tracing: here it hands the connection back as it is (there is nowhere to report the
 * request timings to).
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
