/*
 * Null-tolerant close helper whose IOException is logged instead of thrown, so an exception
 * already on its way out of a finally block is kept.
 */
package com.talmelin.core.utils;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, readers and writers in finally blocks without letting a close failure replace
 * the outcome of the work done with them.
 */
public class StreamCloser {

    /**
     * A null argument is allowed and does nothing; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is swallowed; a runtime exception from close still propagates.
            Log.w("StreamCloser", "close failed: " + e.getMessage());
        }
    }
}
