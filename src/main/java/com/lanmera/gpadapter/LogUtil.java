/*
 * The flag is read on every call, so changing it applies from the next message on. debug and d log
 * at debug level, and log logs at info level.
 */
package com.lanmera.gpadapter;

import android.util.Log;

/**
 * Logs only while GlobalFlags.logEnabled is on.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        if (GlobalFlags.logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (GlobalFlags.logEnabled) {
            Log.i(tag, msg);
        }
    }
}
