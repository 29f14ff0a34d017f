/*
 * Decides when to ask for an app rating, using three counters that grow only while no rating time
 * is stored or at least 14 days have passed since it. Two counters live on GlobalState, and the
 * third is the app launch count stored in SettingsPrefs. shouldShowRatingPrompt combines them, and
 * a stored rating time of 1 blocks both the counting and the prompt.
 */
package com.ixbetia.golfsense.util;

import android.content.Context;

import com.ixbetia.golfsense.data.prefs.SettingsPrefs;

public class AppRatingUtils {

    public static void incrementLaunchCount(Context context) {
        long lastPrompt = SettingsPrefs.getRatingTime(context);
        long diff = 0;
        // A stored value of 1 leaves diff at 0 and fails both tests, so nothing is counted.
        // 1209600000 ms is 14 × 86,400,000.
        if (lastPrompt > 1) {
            long now = System.currentTimeMillis();
            diff = now - lastPrompt;
        }

        if (diff >= 1209600000 || lastPrompt == 0) {    // 14 days
            GlobalState.getInstance().zoneIndex++;
        }
    }

    public static boolean shouldShowRatingPrompt(Context context) {

        // Example: launch count 2, zoneIndex 3 and rating time 0 give true; the same counts with
        // rating time 1 give false.
        if (SettingsPrefs.getAppLaunch(context) > 1 &&
            (GlobalState.getInstance().zoneIndex > 2 ||
             (GlobalState.getInstance().ready && GlobalState.getInstance().courtIndex > 2)) &&
            SettingsPrefs.getRatingTime(context) != 1) {
              return true;
        } else {
            return false;
        }
    }

    public static void incrementSessionCount(Context context) {
        long lastPrompt = SettingsPrefs.getRatingTime(context);
        long diff = 0;
        if (lastPrompt > 1) {
            long now = System.currentTimeMillis();
            diff = now - lastPrompt;
        }

        if (diff >= 1209600000 || lastPrompt == 0) {   // 14 days
            GlobalState.getInstance().courtIndex++;
        }
    }

    public static void incrementPromptCount(Context context) {
        long lastPrompt = SettingsPrefs.getRatingTime(context);
        long diff = 0;
        if (lastPrompt > 1) {
            long now = System.currentTimeMillis();
            diff = now - lastPrompt;
        }

        if (diff >= 1209600000 || lastPrompt == 0) {  // 14 days
            int launchCount = SettingsPrefs.getAppLaunch(context);
            SettingsPrefs.setAppLaunch(context, ++launchCount);
        }
    }

}
