/*
 * Ends the firmware update screen on two broadcasts. Bluetooth init success finishes it with
 * result code 100. The OTA dismiss broadcast, sent by BaseActivity and SlidingBaseActivity when
 * the app leaves the screen, finishes it plainly. Both clear AppConstants.busyFlag.
 */
package com.ixbetia.golfsense.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetia.golfsense.AppConstants;

class FirmwareUpdateReceiver extends BroadcastReceiver {

    final FirmwareUpdateActivity activity;

    FirmwareUpdateReceiver(FirmwareUpdateActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String ontoAction = intent.getAction();

        if (ontoAction.equals("tennis.action_bth_init_success")) {
            activity.setResult(100);
            activity.finish();
            AppConstants.busyFlag.set(false);
        } else if (!ontoAction.equals("tennis.action_bluetooth_disconnected") && ontoAction.equals("tennis.ACTION_OTA_DISMISS")) {
            activity.finish();
            AppConstants.busyFlag.set(false);
        }
    }
}
