/*
 * Forwards log lines, custom keys and non-fatal errors to the shared Firebase Crashlytics
 * instance, which is looked up again on each call.
 */
package com.talmelin.gtreader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talmelin.core.crashlytics.ICrashlyticsEngine;

public class FirebaseCrashlyticsEngine implements ICrashlyticsEngine {

    @Override
    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    @Override
    public void recordException(String message) {
        // Only the message carries over, and the stack trace is that of this method and its
        // callers.
        FirebaseCrashlytics.getInstance().recordException(new Exception (message));
    }

    @Override
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
