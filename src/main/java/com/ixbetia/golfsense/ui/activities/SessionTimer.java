package com.ixbetia.golfsense.ui.activities;

/**
 * The play session being timed. A session's id is its start time in milliseconds, and the sensor
 * service keeps it as the current session id: TrackPlayFragment sets it when a session starts and
 * -1 when it ends, so a positive id means a session is running.
 */
public class SessionTimer {

    public boolean isRunning() {
        return getSessionId() > 0;
    }

    public long getSessionId() {
        return HomeActivity.getGolfSenseServiceHelper().getCurrentSessionId();
    }

    /**
     * Goes on timing the session that started at this time, since that time is its id.
     */
    public void setStartTime(long startTime) {
        HomeActivity.getGolfSenseServiceHelper().setCurrentSessionId(startTime);
    }
}
