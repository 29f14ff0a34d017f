package com.ixbetia.golfsense.utils;

import android.content.Context;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sessions and timed events of the background services, recorded in the app's log under the tag
 * "AnalyticsTracker"; a timed event is logged with the time since it started.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * start time in ms of each running timed event
     */
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static void onStartSession(Context context) {
        LogUtil.logInfo(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        LogUtil.logInfo(TAG, "session end " + context.getClass().getSimpleName());
    }

    public static synchronized void startTimedEvent(String event) {
        startTimes.put(event, Long.valueOf(System.currentTimeMillis()));
        LogUtil.logInfo(TAG, "start " + event);
    }

    /**
     * Logs the event with the ms since startTimedEvent; an event never started is logged without a
     * time.
     */
    public static synchronized void endTimedEvent(String event) {
        Long start = startTimes.remove(event);
        if (start == null) {
            LogUtil.logInfo(TAG, "end " + event);
        } else {
            LogUtil.logInfo(TAG, "end " + event + " after " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
