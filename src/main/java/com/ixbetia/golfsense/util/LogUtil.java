package com.ixbetia.golfsense.util;

import android.util.Log;

/**
 * Writes to the Android log. Every method takes a tag and a message; a null message (for example
 * from an exception without one) is written as "null".
 */
public class LogUtil {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    /**
     * Logging to the given file is switched off: the message is only written to the Android log
     * at verbose level, with the file path as tag.
     */
    public static void logDisabled(String msg, String filePath) {
        Log.v(String.valueOf(filePath), String.valueOf(msg));
    }

    public static void disabled(String msg, String filePath) {
        logDisabled(msg, filePath);
    }
}
