/*
 * Writes a message to the Android log whole when chunkSize is -1, otherwise in successive pieces,
 * e.g. 10 characters with chunkSize 4 log as 4, 4 and 2.
 */
package com.talmelin.core.utils;

import android.util.Log;

public class LogUtils {

    public static void log(int level, String tag, String msg, int chunkSize) {
        if (chunkSize == -1) {
            Log.println(level,tag,msg);
            return;
        }
        int index = 0;
        while (index < msg.length()) {
            Log.println(level,tag,msg.substring(index, Math.min(msg.length(), index + chunkSize)));
            index += chunkSize;
        }
    }
}
