package com.ixbetia.golfsense.util;

import android.content.Context;

/**
 * Records usage events (page views, taps, errors of the backend calls) in the app's log. There is
 * no analytics service: each event is one log line under the tag "Logger".
 */
public class Logger {

    private static final String TAG = "Logger";

    /**
     * Starts recording for a screen; called when the screen starts.
     */
    public static void initLogger(Context context) {
        LogUtil.logInfo(TAG, "start " + context.getClass().getSimpleName());
    }

    /**
     * Ends recording for a screen; called when the screen stops.
     */
    public static void releaseLogger(Context context) {
        LogUtil.logInfo(TAG, "end " + context.getClass().getSimpleName());
    }

    public static void logEvent(String event) {
        LogUtil.logInfo(TAG, "event " + event);
    }

    public static void logEvent(String event, String label) {
        LogUtil.logInfo(TAG, "event " + event + " " + label);
    }

    /**
     * An event with a label, e.g. ("page.tapped.history", "day").
     */
    public static void logTagged(String event, String label) {
        logEvent(event, label);
    }

    public static void logPageView(String page, String from) {
        LogUtil.logInfo(TAG, "page view " + page + " from " + from);
    }

    public static void logMessage(String message) {
        LogUtil.logInfo(TAG, "message " + message);
    }

    public static void logWarning(String event, String label) {
        LogUtil.logWarn(TAG, "warning " + event + " " + label);
    }

    public static void logError(String event) {
        LogUtil.logError(TAG, "error " + event);
    }
}
