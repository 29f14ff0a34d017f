/*
 * Drives the firmware popup from device broadcasts, acting on most actions only when the popup's
 * action mode matches: ACTION_SHUTDOWN, ACTION_TRANSFER_FILE or ACTION_RECONNECT. Shutdown takes
 * two steps: a shutdown success only sets shutdownRequested, and the following Bluetooth
 * disconnect finishes with a true outcome. A transfer reports progress, then ends on transfer
 * finish, start failure or disconnect. Bluetooth init success and the OTA dismiss broadcast finish
 * the popup in any mode.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

class FirmwarePopupReceiver extends BroadcastReceiver {

    final FirmwarePopupActivity activity;

    FirmwarePopupReceiver(FirmwarePopupActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intoAction = intent.getAction();


        if (intoAction.equals("tennis.action_bth_init_success")) {
            activity.finish();
        } else if (intoAction.equals("tennis.ACTION_OTA_SHUTDOWN_SUCCESS")) {
            if (activity.action.equals("ACTION_SHUTDOWN")) {
                // No finish here; the disconnect branch below checks this flag, so the popup
                // closes with success only once a Bluetooth disconnect follows.
                activity.shutdownRequested = true;
            }
        } else if (intoAction.equals("tennis.ACTION_OTA_SHUTDOWN_FAIL")) {

            if (activity.action.equals("ACTION_SHUTDOWN")) {

                // Switches the popup to its failure view: a message in the web view, both progress
                // bars hidden, and a button that finishes with a false outcome.
                activity.titleView.setText(R.string.str132);

                String html = activity.getString(R.string.str125);

                activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                activity.webView.setVisibility(View.VISIBLE);

                activity.reconnectProgress.setVisibility(View.GONE);
                activity.transferProgress.setVisibility(View.GONE);
                activity.actionButton.setText(R.string.str133);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finishWithOutcome(false);
                    }
                });
            }
        } else if (intoAction.equals("tennis.ACTION_OTA_FIRMWARE_UPDATE_TRANSFER_PROGRESS")) {
            if (activity.action.equals("ACTION_TRANSFER_FILE")) {
                // Progress defaults to 0 when the extra is missing and is shown on
                // reconnectProgress, not transferProgress.
                int progress = intent.getIntExtra("KEY_FIRMWARE_TRANSFER_PROGRESS", 0);

                if (activity.reconnectProgress != null) {
                    activity.reconnectProgress.setProgress(progress);
                }
            }
        } else if (intoAction.equals("tennis.action_bluetooth_disconnected")) {
            if (activity.action.equals("ACTION_SHUTDOWN")) {
                if (activity.shutdownRequested) {
                    activity.finishWithOutcome(true);
                    // Cleared after finishing, so a repeated disconnect broadcast finds the flag
                    // false and does nothing.
                    activity.shutdownRequested = false;
                }
            } else if (activity.action.equals("ACTION_TRANSFER_FILE")) {
                LogUtil.logInfo(FirmwarePopupActivity.TAG + "ota", "popup receive ACTION_BLUETOOTH_DISCONNECTED");
                // In transfer mode a disconnect counts as a failed transfer.
                activity.finishWithSuccess(false);
            }
        } else if (intoAction.equals("tennis.ACTION_OTA_FIRMWARE_TRANSFER_FINISH")) {
            if (activity.action.equals("ACTION_TRANSFER_FILE")) {
                boolean success = intent.getBooleanExtra("KEY_FIRMWARE_TRANSFER_SUCCESS", false);
                LogUtil.logInfo(FirmwarePopupActivity.TAG + "ota", "popup receive ACTION_OTA_FIRMWARE_TRANSFER_FINISH success=" + success);
                activity.finishWithSuccess(success);
            }
        } else if (intoAction.equals("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS")) {
            if (activity.action.equals("ACTION_RECONNECT")) {
                LogUtil.logInfo(FirmwarePopupActivity.TAG + "ota", "popup receiver connected");
                // Holds the monitor of activity.connected over the timer cancel, flag set and
                // finish, so these steps don't interleave with other code locking the same object.
                synchronized (activity.connected) {
                    LogUtil.logInfo(FirmwarePopupActivity.TAG + "ota", "popup receiver reconnect set true");
                    activity.reconnectTimer.cancel();
                    activity.connected.set(true);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } else if (intoAction.equals("tennis.ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT")) {
            if (activity.action.equals("ACTION_TRANSFER_FILE")) {
                boolean success = intent.getBooleanExtra("KEY_FIRMWARE_START_TRANSFER_RESULT", false);
                LogUtil.logInfo(FirmwarePopupActivity.TAG + "ota", "popup receive ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT success=" + success);
                // Passes the start result on; finishIfFailed decides whether the popup closes.
                activity.finishIfFailed(success);
            }
        }
     else if (intoAction.equals("tennis.ACTION_OTA_DISMISS")){
         activity.finish();
         // Also clears AppConstants.busyFlag, as FirmwareUpdateReceiver does on the same
         // broadcast.
         AppConstants.busyFlag.set(false);
        }

    }
}
