/*
 * Each method passes its arguments unchanged to the MixpanelTracker method of the same name;
 * whether an event is recorded under trackEventIfAllowed is decided there.
 */
package com.ixbetia.golfsense.util;

import org.json.JSONObject;

/**
 * Usage events, recorded through MixpanelTracker.
 */
public class EventTracker {

    public static void track(String event) {
        MixpanelTracker.track(event);
    }

    public static void trackEventIfAllowed(String event) {
        MixpanelTracker.trackEventIfAllowed(event);
    }

    public static void trackEventWithProperties(String event, JSONObject properties) {
        MixpanelTracker.trackEventWithProperties(event, properties);
    }

    public static void setUserProfilePropertyOnce(String name, Object value) {
        MixpanelTracker.setUserProfilePropertyOnce(name, value);
    }
}
