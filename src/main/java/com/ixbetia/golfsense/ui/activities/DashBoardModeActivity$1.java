/*
 * Bluetooth broadcast receiver for the mode screen. A mode-change success stores 1 in the
 * activity's resultCode and wakes any waiting task. Init-success and disconnect close the progress
 * dialog, and connect opens it. Any other action stores 0 as a failure.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class DashBoardModeActivity$1 extends BroadcastReceiver {
    /**
     * The activity whose package-private fields (tag, resultCode) and dialog methods this receiver
     * uses directly.
     */
    final DashBoardModeActivity activity;

    DashBoardModeActivity$1(DashBoardModeActivity dashboardmodeactivity) {
        this.activity = dashboardmodeactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logInfo(this.activity.tag, "[onReceive][3dmode] action=" + action);
        if ("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS".equals(action)) {
            LogUtil.logInfo(this.activity.tag, " [onReceive][3dmode] success set result = 1");
            // Locks the same object the background tasks wait on. notifyAll must be called while
            // holding that monitor, or it throws IllegalMonitorStateException.
            synchronized (this.activity.resultCode) {
                this.activity.resultCode.set(1);
                this.activity.resultCode.notifyAll();
            }
        } else if ("tennis.action_bth_init_success".equals(action)) {
            LogUtil.logInfo(this.activity.tag, "init_success");
            this.activity.dismissProgress();
        } else if ("tennis.action_bluetooth_disconnected".equals(action)) {
            LogUtil.logInfo(this.activity.tag, "disconnect");
            this.activity.dismissProgress();
        } else if ("tennis.action_bluetooth_connected".equals(action)) {
            // Progress shown here stays until an init_success or disconnected broadcast dismisses
            // it.
            this.activity.showProgress(this.activity.getString(R.string.str203_3));
        } else {
            LogUtil.logInfo(this.activity.tag, " [onReceive ][3dmode] Failure set result = 0");
            // Any action other than the four handled ones counts as a failed mode change, so a
            // waiting task gets 0.
            synchronized (this.activity.resultCode) {
                this.activity.resultCode.set(0);
                this.activity.resultCode.notifyAll();
            }
        }
    }
}
