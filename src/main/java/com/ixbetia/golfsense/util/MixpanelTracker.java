package com.ixbetia.golfsense.util;

import android.content.Context;

import com.ixbetia.golfsense.data.models.ZGUsersBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Usage analytics, recorded in the app's log under the tag "MixpanelTracker" (there is no
 * analytics service). It keeps the user being tracked, the properties sent with every event
 * (super properties) and the user's profile properties, and writes each event with them.
 */
public class MixpanelTracker {

    private static final String TAG = "MixpanelTracker";

    /**
     * When the app came to the foreground, in ms; screens read it to add up the time of use.
     */
    public static long sessionStartTime = 0;

    /**
     * Events sent through trackEventIfAllowed and the other checked methods are recorded only
     * while this is true (a debug switch turns it off).
     */
    public static boolean enabled = true;

    private static String distinctId;
    private static final JSONObject superProperties = new JSONObject();
    private static final Map<String, Object> profile = new HashMap<String, Object>();

    public static synchronized void init(Context context) {
        LogUtil.logInfo(TAG, "init " + context.getPackageName());
    }

    /**
     * Events from now on are recorded for this user.
     */
    public static synchronized void identify(String id) {
        distinctId = id;
        LogUtil.logInfo(TAG, "identify " + id);
    }

    public static void identifyUser(String id) {
        identify(id);
    }

    /**
     * The user formerly tracked as oldId is tracked as newId from now on.
     */
    public static synchronized void aliasUser(String oldId, String newId) {
        LogUtil.logInfo(TAG, "alias " + oldId + " -> " + newId);
        distinctId = newId;
    }

    /**
     * Records the event whether or not tracking is enabled.
     */
    public static void trackEventUnchecked(String event) {
        record(event, null);
    }

    public static void trackEventIfAllowed(String event) {
        if (enabled) {
            record(event, null);
        }
    }

    public static void trackEvent(String event) {
        trackEventIfAllowed(event);
    }

    public static void track(String event) {
        trackEventIfAllowed(event);
    }

    public static void trackEventWithProperties(String event, JSONObject properties) {
        if (enabled) {
            record(event, properties);
        }
    }

    /**
     * The properties are added to every event recorded later.
     */
    public static synchronized void registerSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                LogUtil.logError(TAG, e.getMessage());
            }
        }
    }

    public static synchronized void setUserProfileProperty(String name, Object value) {
        profile.put(name, value);
        LogUtil.logInfo(TAG, "profile " + distinctId + " " + name + "=" + value);
    }

    /**
     * Sets the profile property only when it has no value yet.
     */
    public static synchronized void setUserProfilePropertyOnce(String name, Object value) {
        if (!profile.containsKey(name)) {
            setUserProfileProperty(name, value);
        }
    }

    public static void setPeopleProperty(String name, Object value) {
        setUserProfileProperty(name, value);
    }

    public static void setPeoplePropertyOnce(String name, Object value) {
        setUserProfilePropertyOnce(name, value);
    }

    public static synchronized void setUserProfile(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            setUserProfileProperty(key, properties.opt(key));
        }
    }

    /**
     * Identifies the user by e-mail and records the name and server id in the profile.
     */
    public static void trackUserProfile(ZGUsersBean user) {
        identify(user.getEmail());
        setUserProfileProperty("email", user.getEmail());
        setUserProfileProperty("Name", user.getFname() + " " + user.getLname());
        setUserProfileProperty("SID", Long.valueOf(user.getS_id()));
    }

    /**
     * Adds the amount to a numeric profile property (missing counts as 0).
     */
    public static synchronized void incrementUserProfile(String name, double amount) {
        Object old = profile.get(name);
        double value = (old instanceof Number ? ((Number) old).doubleValue() : 0) + amount;
        setUserProfileProperty(name, Double.valueOf(value));
    }

    public static void increment(String name, double amount) {
        incrementUserProfile(name, amount);
    }

    /**
     * Records are written at once, so there is nothing left to send.
     */
    public static void flush() {
        LogUtil.logDebug(TAG, "flush");
    }

    private static synchronized void record(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            Iterator<String> keys = superProperties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                all.put(key, superProperties.get(key));
            }
            if (properties != null) {
                keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    all.put(key, properties.get(key));
                }
            }
        } catch (JSONException e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        LogUtil.logInfo(TAG, "event " + event + " user=" + distinctId + " " + all);
    }
}
