package com.ixbetia.golfsense.utils;

import com.ixbetia.golfsense.util.LogUtil;

/**
 * Records single events in the app's log under the tag "EventLogger".
 */
public class EventLogger {

    public static void logEvent(String event) {
        LogUtil.logInfo("EventLogger", "event " + event);
    }
}
