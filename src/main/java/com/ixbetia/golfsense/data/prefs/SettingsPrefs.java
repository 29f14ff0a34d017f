/*
 * Reads and writes app settings in the default SharedPreferences, one static method per key, so a
 * reader of a key sees what the last setter stored. Every write goes through commit(), which
 * writes synchronously before returning. Two keys carry structure: UNFINISHED_USER_ID is a
 * semicolon-terminated id list grown by saveUnfinishedRegisterId and pruned by
 * deleteUnfinishedRegisterId, and each password sits Base64-encoded under "p" plus the user id,
 * written by savePassword and read by getPassword. Some other keys append a user id so each user
 * keeps a separate flag.
 */
package com.ixbetia.golfsense.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LogUtil;

public class SettingsPrefs {

    private static final String TAG = SettingsPrefs.class.getSimpleName();

    public static void setFirmwareUpdateState(Context context, int state) {
        android.content.SharedPreferences pref = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        android.content.SharedPreferences.Editor editor = pref.edit();
        editor.putInt("FIRMWARE_UPDATE_STATE", state);
        editor.commit();
    }

    public static int getFirmwareUpdateState(Context context) {
        android.content.SharedPreferences pref = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // -1 is returned when no state has ever been stored.
        return pref.getInt("FIRMWARE_UPDATE_STATE", -1);
    }

    /**
     * Save the given id, it's the one unfinished.
     * 
     * @param id
     */
    public static int saveUnfinishedRegisterId(int id) {
        // Uses the application context instead of a caller-supplied one, so it can be called
        // without a Context.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppContext
                .getAppContext());

        String strs = pref.getString("UNFINISHED_USER_ID", "");
        // Appends with no duplicate check: starting from "" saving 3 then 5 then 3 gives "3;5;3;".
        strs = strs + String.valueOf(id) + ";";

        Editor editor = pref.edit();
        editor.putString("UNFINISHED_USER_ID", strs);
        editor.commit();

        LogUtil.logInfo("saveUnfinishedRegisterId", "ids= " + strs);

        // Returns 0 whatever happened.
        return 0;
    }

    public static int deleteUnfinishedRegisterId(Context context, int id) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        int result = -1;
        // A null default lets the TextUtils.isEmpty check below treat a missing key and an empty
        // list alike.
        String strs = pref.getString("UNFINISHED_USER_ID", null);

        LogUtil.logInfo("deleteUnfinishedRegisterId", "to delete id=" + id + " before ids= "
                + strs);
        if (!TextUtils.isEmpty(strs)) {
            // split drops the trailing empty piece, so "3;5;" yields {"3", "5"}.
            String[] idStrs = strs.split(";");
            StringBuilder sb = new StringBuilder();

            for (String idStr : idStrs) {
                // Each piece must be a number, as saveUnfinishedRegisterId writes; a non-numeric
                // piece makes parseInt throw NumberFormatException.
                int tmpId = Integer.parseInt(idStr);
                // Every copy of the id is dropped: deleting 3 from "3;5;3;" leaves "5;".
                if (tmpId != id) {
                    sb.append(idStr);
                    sb.append(";");
                }
            }

            Editor editor = pref.edit();
            editor.putString("UNFINISHED_USER_ID", sb.toString());
            editor.commit();

            LogUtil.logInfo("deleteUnfinishedRegisterId", "after ids= " + sb.toString());

            // 0 means the list existed and was rewritten, even when the id was not in it; -1 is
            // left only when nothing was stored.
            result = 0;
        }

        return result;
    }

    /**
     * save register pass
     * 
     * @param id
     *            is user_id
     * @param pass
     *            is register pass word
     */
    public static boolean savePassword(Context context, String pass, int id) {
        boolean isSaved = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        String oldPasswd = pref.getString(String.valueOf(id), "");

        // Base64 DEFAULT is a reversible encoding that also appends a line break; getPassword
        // decodes with the same flag.
        String encoded = Base64.encodeToString(pass.getBytes(), Base64.DEFAULT);
        LogUtil.logInfo(TAG, "pass = ***");
        LogUtil.logInfo(TAG, "pass to save = ***");

        if (oldPasswd != encoded) {
            isSaved = true;
            Editor editor = pref.edit();
            // The key is "p" followed by the id, e.g. id 7 is stored under "p7".
            editor.putString("p" + String.valueOf(id), encoded);
            editor.commit();
        }

        return isSaved;
    }

    public static String getPassword(Context context, int id) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // An empty string comes back when no password is stored, and the decode step is skipped
        // for it.
        String pass = pref.getString("p" + String.valueOf(id), "");
        if (!TextUtils.isEmpty(pass)) {
            LogUtil.logInfo(TAG, "get pass saved= ***");

            byte[] bytes = Base64.decode(pass, Base64.DEFAULT);
            pass = new String(bytes);
            LogUtil.logInfo(TAG, "get pass = ***");
        }

        return pass;
    }

    public static void setUpgrading(Context context, boolean isUpgrading) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        android.content.SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putBoolean("IS_UPGRADING", isUpgrading);
        preferenceEditor.commit();
    }

    public static boolean isUpgrading(Context context) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);
        // false when the flag has never been set.
        return preference.getBoolean("IS_UPGRADING", false);
    }

    public static boolean isFacebookLoginPrefix(Context context, int userId) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // if user_id is not contained, return false default
        return preference
                .getBoolean("IS_FACEBOOK_LOGIN_PREFIX" + userId, false);

    }

    public static void setFacebookLoginPrefix(Context context, int userId, boolean isFacebookLogin) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        android.content.SharedPreferences.Editor preferenceEditor = preference.edit();
        preferenceEditor.putBoolean("IS_FACEBOOK_LOGIN_PREFIX" + userId,
                isFacebookLogin);
        preferenceEditor.commit();
    }

    public static boolean isFirstUsed(Context context) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // Defaults to true, so before setFirstUsed is ever called the app reads as being used for
        // the first time.
        return preference.getBoolean("IS_FIRST_USED", true);
    }

    public static void setFirstUsed(Context context, boolean isFirstUsed) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        Editor editor = preference.edit();
        editor.putBoolean("IS_FIRST_USED", isFirstUsed);
        editor.commit();
    }

    public static boolean isNeedFetchOldSessions(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isNeedFetchOldId = preference.getBoolean("NEED_FETCH_OLD_SESSIONS", false);
        LogUtil.logDebug(TAG, "NEED_FETCH_OLD_SESSIONS get result=" + isNeedFetchOldId);

        return isNeedFetchOldId;
    }

    public static void setNeedFetchOldSessions(Context context, boolean isNeedFetchOldId) {
        LogUtil.logDebug(TAG, "NEED_FETCH_OLD_SESSIONS set to" + isNeedFetchOldId);
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        Editor editor = preference.edit();
        editor.putBoolean("NEED_FETCH_OLD_SESSIONS", isNeedFetchOldId);
        editor.commit();
    }

    public static boolean isNeedUpgradeMultiUser(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isNeedUpgradeMultiUser = preference.getBoolean("NEED_UPGRADE_MULTI_USER", false);
        LogUtil.logDebug(TAG, "NEED_UPGRADE_MULTI_USER get result=" + isNeedUpgradeMultiUser);

        return isNeedUpgradeMultiUser;
    }

    public static void setNeedUpgradeMultiUser(Context context,
            boolean isNeedUpgradeMultiUser) {
        LogUtil.logDebug(TAG, "NEED_UPGRADE_MULTI_USER set to" + isNeedUpgradeMultiUser);
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        Editor editor = preference.edit();
        editor.putBoolean("NEED_UPGRADE_MULTI_USER", isNeedUpgradeMultiUser);
        editor.commit();
    }

    public static String getFeedback(Context context) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // This class has no matching setter, so the value comes from whatever else writes
        // "feed_back", or "" if nothing has.
        return preference.getString("feed_back", "");
    }

    public static void setRatingTime(Context context, long time) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        Editor editor = preference.edit();
        editor.putLong("rating_time", time);
        editor.commit();
    }

    public static long getRatingTime(Context context) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // 0 when no rating time has been stored.
        return preference.getLong("rating_time", 0);
    }

    public static void setAppLaunch(Context context, int count) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        Editor editor = preference.edit();
        editor.putInt("app_launch", count);
        editor.commit();
    }

    public static int getAppLaunch(Context context) {
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);

        // 0 until setAppLaunch stores a count.
        return preference.getInt("app_launch", 0);
    }

    /**
     * Returns false on the first call and marks the flag in the same step, then true on every
     * later call.
     */
    public static boolean checkAndMarkRatingPopped(Context context) {
        boolean isPopped = false;
        android.content.SharedPreferences preference = android.preference.PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preference.getBoolean("rating_popped", false)) {
            isPopped = true;
        } else {
            // Only the first call writes; after that the flag is already true and nothing is
            // committed.
            preference.edit().putBoolean("rating_popped", true).commit();
        }

        return isPopped;
    }

}
