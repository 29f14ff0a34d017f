package com.ixbetia.golfsense.data.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings the sync service reads, in the default shared preferences.
 */
public class PrefsUtil {

    private static final String SYNC_RESET = "SYNC_RESET";

    /**
     * The password saved for this local user (SettingsPrefs.getPassword); "" when none is saved.
     */
    public static String getPassword(Context context, int id) {
        return SettingsPrefs.getPassword(context, id);
    }

    /**
     * True when the next sync has to fetch everything again instead of only what changed since
     * the last sync.
     */
    public static boolean isSyncReset(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SYNC_RESET, false);
    }

    public static void setSyncReset(Context context, boolean reset) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SYNC_RESET, reset).commit();
    }
}
