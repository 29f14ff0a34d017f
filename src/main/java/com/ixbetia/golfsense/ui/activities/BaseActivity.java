/*
 * Base activity that keeps the screen on, binds the Logger while each activity is started, and
 * tracks the whole app moving between foreground and background. onStop asks isAppInBackground
 * whether the app has left the screen. If so, it sets the static inBackground flag, notifies the
 * service helper, broadcasts the OTA dismiss action that closes the firmware screens, and records
 * usage on MixpanelTracker. The next onStart that finds the flag set logs a reactivation event,
 * notifies the helper and restarts the session clock.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.PackageUtils;

import java.util.List;

public class BaseActivity extends FragmentActivity {

    ActivityManager activityManager;

    KeyguardManager keyguardManager;

    /**
     * Static, so one activity's onStop and another's onStart share it; SlidingBaseActivity keeps a
     * separate copy.
     */
    public static boolean inBackground = false;

    /**
     * Set true the first time the process scan finds no foreground process; this class never
     * clears it, so later checks use only the top-task test.
     */
    public static boolean appBackgroundDetected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        this.keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.initLogger(this);

        if (inBackground) { // enter foreground
            LogUtil.logInfo("BaseActivity[blue]", "begin foreground");
            MixpanelTracker.trackEventUnchecked("event.app_reactive");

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
        // isAppInBackground returns true while the app is still showing, so this branch runs once
        // the app has left the screen.
        if (!isAppInBackground()) { // enter background
            inBackground = true;
            LogUtil.logInfo("BaseActivity[blue]", "begin background");
            HomeActivity.getGolfSenseServiceHelper().onAppBackground();

            Intent i = new Intent("tennis.ACTION_OTA_DISMISS");
            sendBroadcast(i);

            long endTime = System.currentTimeMillis();
            // Length of the session now ending: a start of 1,000,000 ms and an end of 1,090,000 ms
            // give 90,000 ms, added below as 90 seconds.
            long milisecondsInBackground = endTime - MixpanelTracker.sessionStartTime;

            MixpanelTracker.setUserProfileProperty("last_use_date", System.currentTimeMillis() / 1000);
            MixpanelTracker.incrementUserProfile("total_uses", 1);
            MixpanelTracker.setUserProfileProperty("app version", PackageUtils.getVersionName(this));

            // Skips the duration when sessionStartTime is zero or negative, or lies after now.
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

                    // Stays true only if no listed process is foreground. An own-package process
                    // that is foreground or visible, or keyguard restricted input mode, has
                    // already returned true above.
                    isInBackground = isInBackground && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }

                if (isInBackground) {
                    appBackgroundDetected = true;

                    isInBackground = !isOtherAppOnTop();
                }
            } else {
                // A null process list counts as the app having left the screen.
                isInBackground = false;
            }
        } else {
            if (isOtherAppOnTop()) {
                isInBackground = false;
            } else {
                isInBackground = true;
            }
        }

        return isInBackground;
    }

    /**
     * Reads only the most recent task; an empty list counts as no other app on top.
     */
    public boolean isOtherAppOnTop() {
        boolean isOther = false;

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            isOther = !tasks.get(0).topActivity.getPackageName().equals(getPackageName());
        }

        return isOther;
    }

}
