/*
 * Sliding-menu base activity with the same foreground and background tracking as BaseActivity, but
 * with its own static flags, so only its subclasses update them. onStop asks isAppInBackground
 * whether the app has left the screen. If so, it sets inBackground, notifies the service helper,
 * broadcasts OTA dismiss to close the firmware screens and records usage on MixpanelTracker. The
 * next onStart that sees inBackground notifies the helper of the return and restarts the session
 * clock, without the reactivation event that BaseActivity sends.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.PackageUtils;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.List;

public class SlidingBaseActivity extends SlidingFragmentActivity {

    public static boolean inBackground = false;

    public static boolean appBackgroundDetected = false;

    /**
     * Holds the most recently created HomeActivity, set in onCreate; as a static it outlives that
     * activity.
     */
    private static HomeActivity homeActivity = null;

    ActivityManager activityManager;

    KeyguardManager keyguardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(this instanceof HomeActivity){
            homeActivity = (HomeActivity)this;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.initLogger(this);

        if (inBackground) { // enter foreground
            LogUtil.logInfo("BaseActivity[blue]", "begin foreground");
            // The helper is told only when a user is set and that user's id is not 1.
            if (GlobalState.getInstance().getCurrentUser() != null && GlobalState.getInstance().getCurrentUser().get__id() != 1) {
                HomeActivity.getGolfSenseServiceHelper().onAppForeground();
            }
            inBackground = false;
            MixpanelTracker.sessionStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        Logger.releaseLogger(this);
        super.onStop();
        // isAppInBackground returns true while the app still shows, so this branch means the app
        // has just left the screen.
        if (!isAppInBackground()) { // enter background
            inBackground = true;
            LogUtil.logInfo("BaseActivity[blue]", "begin background");
            HomeActivity.getGolfSenseServiceHelper().onAppBackground();
            Intent i = new Intent("tennis.ACTION_OTA_DISMISS");
            sendBroadcast(i);

            long endTime = System.currentTimeMillis();
            long milisecondsInBackground = endTime - MixpanelTracker.sessionStartTime;

            MixpanelTracker.setUserProfileProperty("last_use_date", System.currentTimeMillis() / 1000);
            MixpanelTracker.incrementUserProfile("total_uses", 1);
            MixpanelTracker.setUserProfileProperty("app version", PackageUtils.getVersionName(this));

            // Example: a start of 1,000,000 ms and an end of 1,090,000 ms give 90,000 ms, added as
            // 90 seconds. A zero or negative start, or a start later than now, skips it.
            if (milisecondsInBackground > 0 && MixpanelTracker.sessionStartTime > 0) {
                MixpanelTracker.incrementUserProfile("tennis_duration", milisecondsInBackground / 1000);
            }

            MixpanelTracker.flush();
        }
    }

    // Returns true while the app still has a foreground or visible process, or is on top.
    private boolean isAppInBackground() {
        boolean isInBackground = true;
        if (!appBackgroundDetected) {
            String packageName = getPackageName();
            List<ActivityManager.RunningAppProcessInfo> a = activityManager.getRunningAppProcesses();
            if (a != null) {
                isInBackground = true;
                for(ActivityManager.RunningAppProcessInfo processInfo : a) {
                    if (processInfo.processName.equals(packageName)) {
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || keyguardManager.inKeyguardRestrictedInputMode()) {
                            return true;
                        }
                    }

                    // Stays true only if no listed process of any package is foreground; then
                    // appBackgroundDetected latches true and the top-task test gives the result.
                    isInBackground = isInBackground && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }

                if (isInBackground) {
                    appBackgroundDetected = true;

                    isInBackground = !isOtherAppOnTop();
                }
            } else {
                // With no process list, the app is treated as having left the screen.
                isInBackground = false;
            }
        } else {
            // After the latch, only the top task decides: another app's activity on top returns
            // false, so onStop takes the background branch.
            if (isOtherAppOnTop()) {
                isInBackground = false;
            } else {
                isInBackground = true;
            }
        }

        return isInBackground;
    }

    public boolean isOtherAppOnTop() {
        boolean isOther = false;

        // Only the most recent task is fetched; an empty list counts as no other app on top.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            isOther = !tasks.get(0).topActivity.getPackageName().equals(getPackageName());
        }

        return isOther;
    }

}
