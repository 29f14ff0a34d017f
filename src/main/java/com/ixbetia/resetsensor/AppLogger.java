package com.ixbetia.resetsensor;

import com.ixbetia.golfsense.util.LogUtil;

/**
 * Log lines of the reset-sensor screen, written through the app's LogUtil.
 */
public class AppLogger {

    public static void info(String tag, String msg) {
        LogUtil.logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
