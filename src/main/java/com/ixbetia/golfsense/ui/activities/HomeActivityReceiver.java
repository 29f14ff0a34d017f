/*
 * Routes every broadcast the home screen receives to the matching update on the HomeActivity it
 * wraps, choosing the branch by exact action string. Sensor connection, initialisation and
 * disconnect events refresh the serve, track, settings, device and dashboard fragments according
 * to the mode held in GlobalState. Swing, dump and sync events update the shared
 * DataSyncProgressDialog and the per-user SyncState that the dashboard reads. Firmware and
 * sports-type events open a new screen or a dialog. All branches read and write the activity's
 * fields directly, so the activity must already have its fragments and current user set when a
 * broadcast arrives.
 */
package com.ixbetia.golfsense.ui.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.logic.Alignment;
import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.logic.MainTab;
import com.ixbetia.golfsense.data.models.SyncState;
import com.ixbetia.golfsense.data.models.ZGSessionData;
import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;
import com.ixbetia.golfsense.net.logic.SyncService;
import com.ixbetia.golfsense.ui.HomeServeFragment;
import com.ixbetia.golfsense.ui.HomeTrackFragment;
import com.ixbetia.golfsense.ui.widget.DataSyncProgressDialog;
import com.ixbetia.golfsense.util.DialogUtils;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.Logger;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SoundPlayer;
import com.ixbetia.ztennis.R;

/**
 * Holds no state of its own; each decision is made from the intent, the GlobalState singleton and
 * the fields of the wrapped activity.
 */
class HomeActivityReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivityReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Runs every step on the receiver's thread in one pass. Only the first action that matches is
     * handled, and unknown actions fall through with no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to -1 when absent; only the two cloud history branches pass it on as a progress
        // value.
        int extraCode = intent.getIntExtra("tennis.ACTION_EXTRA_CODE", -1);
        intent.getStringExtra("tennis.ACTION_EXTRA_INFO");
        intent.getBundleExtra("tennis.ACTION_EXTRA_BUNDLE");
        // The sync state is keyed by the activity's current user id and created on first use, so
        // the sync branches below always have a non-null object to update.
        SyncState syncState = (SyncState) GlobalState.getInstance().getSyncCache().get(Integer.valueOf(this.activity.currentUser.get__id()));
        if (syncState == null) {
            syncState = new SyncState();
            GlobalState.getInstance().getSyncCache().put(Integer.valueOf(this.activity.currentUser.get__id()), syncState);
        }
        // Returns before any action is handled when no user is logged in, though the sync state
        // for the activity's user has already been created by then.
        if (GlobalState.getInstance().getCurrentUser() == null) {
            return;
        }
        LogUtil.logInfo(HomeActivity.TAG + "ota", "receive action=" + action);
        if (action.equals("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_SUCCESS")) {
            // The busy flag is read while its monitor is held. The firmware page opens only when
            // the flag is clear, and the OTA dismiss action at the end clears it again.
            synchronized (AppConstants.busyFlag) {
                LogUtil.logInfo(HomeActivity.TAG + "ota", "Constants.firmwareInOTA = " + AppConstants.busyFlag.get());
                if (GlobalState.getInstance().isModeZero()) {
                    this.activity.getPathFragment().onFirmwareLengthChecked();
                }
                if (!AppConstants.busyFlag.get()) {
                    Intent firmwareIntent = new Intent(this.activity, FirmwareUpdateActivity.class);
                    firmwareIntent.putExtra("EXTRA_URL", "file:///android_asset/html_help/index_firmware_Android.html");
                    firmwareIntent.putExtra("PAGE", 5);
                    this.activity.startActivity(firmwareIntent);
                }
            }
        } else if (action.equals("tennis.ACTION_BLUETOOTH_CHANGE_TYPE_SUCCESS")) {
            this.activity.menuFragments.onSensorTypeChanged();
            // The mount-type prompt appears only in mode two, and only while the current racquet's
            // mount type is still 0.
            if ((this.activity.getLeftMenuFragment() != null) && (GlobalState.getInstance().isModeTwo())) {
                if (GlobalState.getInstance().getCurrentRacquet().getMount_type() == 0) {
                    DialogUtils.showMountTypeDialog(this.activity);
                }
                this.activity.getLeftMenuFragment().refreshSensorType();
            }
        } else if ((action.equals("tennis.action_bluetooth_readcalibrationparm_fail")) || (action.equals("tennis.action_bluetooth_readsensorstate_fail")) || (action.equals("tennis.ACTION_OTA_FIRMWARE_CHECK_LENGTH_FAIL"))) {
            if (this.activity.menuFragments != null) {
                this.activity.menuFragments.setSensorConnected(false);
                this.activity.menuFragments.onSensorInitFailed();
            }
        } else if (action.equals("ACTION_FINISH")) {
            LogUtil.logInfo(HomeActivity.TAG, "receive finish");
            this.activity.finish();
        } else if (action.equals("tennis.golfsense_service_connected")) {
            if (GlobalState.getInstance().isModeOneStrict()) {
                if (this.activity.menuFragments.getServeFragment() != null) {
                    this.activity.menuFragments.getServeFragment().refreshSwingData();
                }
            } else if ((GlobalState.getInstance().isModeTwo()) && (this.activity.menuFragments.getTrackFragment() != null)) {
                this.activity.menuFragments.getTrackFragment().showPowerView();
            }
        } else if ((action.equals("tennis.action_bluetooth_connected")) || (action.equals("tennis.action_bluetooth_disconnected"))) {
            if (action.equals("tennis.action_bluetooth_connected")) {
                MixpanelTracker.setUserProfilePropertyOnce("synced", Integer.valueOf(1));
            } else if (action.equals("tennis.action_bluetooth_disconnected")) {
                // A disconnect is acted on only when GlobalState names HomeActivity as the current
                // screen. Otherwise the method returns early and also skips the shared mode
                // refresh below.
                if (!HomeActivity.class.getSimpleName().equals(GlobalState.getInstance().extraText)) {
                    return;
                }
                this.activity.onSensorDisconnected();
                if ((GlobalState.getInstance().isModeTwo()) && (this.activity.menuFragments.getTrackFragment() != null)) {
                    this.activity.menuFragments.getTrackFragment().showPowerView();
                }
                if ((GlobalState.getInstance().currentTab == MainTab.SETTING) && (this.activity.getMenuFragments().getSettingsFragment() != null)) {
                    this.activity.getMenuFragments().getSettingsFragment().refreshSensorState();
                }
            }
            // Runs for both connect and disconnect. In strict mode one it leaves dump mode, and in
            // mode two it marks calibration as not done before redrawing the power view.
            if (GlobalState.getInstance().isModeOneStrict()) {
                HomeServeFragment.isDumpMode = false;
                if (this.activity.menuFragments.getServeFragment() != null) {
                    this.activity.menuFragments.getServeFragment().refreshSwingData();
                }
                if ((action.equals("tennis.action_bluetooth_connected")) && (this.activity.menuFragments.getServeFragment() != null)) {
                    this.activity.menuFragments.getServeFragment().hideConnectView();
                }
            } else if (GlobalState.getInstance().isModeTwo()) {
                HomeTrackFragment.calibrationDone = false;
                if (this.activity.menuFragments.getTrackFragment() != null) {
                    this.activity.menuFragments.getTrackFragment().showPowerView();
                }
            }
            if (this.activity.menuFragments != null) {
                // The onBluetoothConnected callback fires only for the connect action, after the
                // mode-specific views have been refreshed.
                if ((action.equals("tennis.action_bluetooth_connected")) && (this.activity.menuFragments != null)) {
                    this.activity.menuFragments.onBluetoothConnected();
                }
            }
        } else if (action.equals("tennis.ACTION_BLUETOOTH_DISCONNECTED_PROMPT")) {
            this.activity.onSensorConnected();
        } else if (action.equals("tennis.action_bth_init_success")) {
            this.activity.menuFragments.updateBatteryView();
            // The connect sound plays only when the user's sound prompt setting equals 1.
            if (this.activity.currentUser.getSound_direct_promot() == 1) {
                SoundPlayer.getInstance().playOnce(R.raw.connect);
            }
            this.activity.dismissSensorDisconnectDialog();
            if (GlobalState.getInstance().isModeOneStrict()) {
                String swingId = "";
                // A history swing id is preferred while the app is busy and the id is positive.
                // Otherwise the current swing id is used if positive, and the empty string is
                // passed when neither applies. For example, with busy set, history id 0 and swing
                // id 42, "42" is passed.
                if (GlobalState.getInstance().isBusy() && (Long.toString(GlobalState.getInstance().getHistorySwingId()) != null) && (GlobalState.getInstance().getHistorySwingId() > 0L)) {
                    swingId = Long.toString(GlobalState.getInstance().getHistorySwingId());
                } else if ((Long.toString(GlobalState.getInstance().getSwingId()) != null) && (GlobalState.getInstance().getSwingId() > 0L)) {
                    swingId = Long.toString(GlobalState.getInstance().getSwingId());
                }
                if (this.activity.menuFragments.getServeFragment() != null) {
                    this.activity.menuFragments.getServeFragment().refreshConnectView(swingId);
                }
            } else if ((GlobalState.getInstance().isModeTwo()) && (this.activity.menuFragments.getTrackFragment() != null)) {
                this.activity.menuFragments.getTrackFragment().showPowerView();
            }
            this.activity.menuFragments.setSensorConnected(true);
            this.activity.menuFragments.onSensorInitSuccess();
            // A missing extra counts as no update needed. The same value is copied into
            // AppConstants.isOfflineMode, the device fragment and the dashboard.
            boolean needUpdate = intent.getBooleanExtra("KEY_FIRMWARE_NEED_UPDATE", false);
            AppConstants.isOfflineMode = needUpdate;
            if (this.activity.menuFragments.getDeviceFragment() != null) {
                if (needUpdate) {
                    this.activity.menuFragments.getDeviceFragment().showFirmwareUpdate();
                } else {
                    this.activity.menuFragments.getDeviceFragment().hideFirmwareUpdate();
                }
            }
            this.activity.dashboardFragment.setFirmwareUpdateNeeded(needUpdate);
            // Sessions are synced in mode one while the session timer is stopped, or in mode two
            // while it runs and sessions exist.
            if ((GlobalState.getInstance().isModeOne() && !HomeActivity.getSessionTimer().isRunning()) || (((GlobalState.getInstance().isModeTwo()) && (this.activity.getMenuFragments().hasSessions()) && (HomeActivity.getSessionTimer().isRunning())))) {
                // Swings are still being dumped from the sensor; continue once that is done
                if (DataSyncProgressDialog.getInstance(this.activity).count > 0) {
                    // Records that a reconnect is still waiting and leaves at once, which also
                    // skips the start-time update and the first-connect tracking below.
                    this.activity.pendingReconnect = true;
                    return;
                }
                this.activity.getMenuFragments().syncSessions();
            }
            if (this.activity.menuFragments.hasSessions() && GlobalState.getInstance().isModeTwo()) {
                // In mode two the session timer is restarted from the start time of the first
                // session in the list.
                HomeActivity.getSessionTimer().setStartTime(((ZGSessionData) this.activity.menuFragments.getSessions().get(0)).getStart_time());
            }
            // Sends the seconds elapsed from the user's create time. For example, 1000500 ms gives
            // 1000 s, and with a create time of 400 the value sent is 600.0.
            MixpanelTracker.setUserProfilePropertyOnce("time_to_first_sensor_connect", Double.valueOf(System.currentTimeMillis() / 1000L - GlobalState.getInstance().getCurrentUser().getCreate_time()));
        } else if (intent.getAction().equals("tennis.ACTION_BTH_CHANGE_SPORTS_TYPE")) {
            int changeType = intent.getIntExtra("changetype", 0);
            // Only change type 1 shows the dialog; a missing extra reads as 0 and nothing happens.
            if (changeType == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // The dialog cannot be cancelled, so the positive button is the only way to
                // release the waiting side.
                builder.setCancelable(false);
                builder.setTitle(this.activity.getString(R.string.str40_26_1));
                builder.setPositiveButton(this.activity.getString(R.string.str40_29),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // notifyAll wakes every thread waiting on the shared lock and must
                                // be called while that lock's monitor is held, or Java throws
                                // IllegalMonitorStateException.
                                synchronized (BluetoothConnController.sportsTypeLock) {
                                    LogUtil.logInfo(HomeActivity.TAG, "sportsTypeLock notify all");
                                    BluetoothConnController.sportsTypeLock.notifyAll();

                                }
                                activity.exitDialog.dismiss();
                            }
                        });
                // The dialog is kept on the activity so the click handler can dismiss the same
                // instance.
                this.activity.exitDialog = builder.create();
                this.activity.exitDialog.show();
            }
        } else if (action.equals("tennis.action_golfsense_swing_happen")) {
            LogUtil.logInfo("time_0", "=  " + System.currentTimeMillis());
            Intent refreshIntent = new Intent();
            // Tells other listeners to reload history before the swing state is reset below.
            refreshIntent.setAction("tennis.ACTION_REFRESH_HISTORY");
            activity.sendBroadcast(refreshIntent);
            // Clears the busy, lock and history/comparison selections, so the new swing becomes
            // the one shown.
            GlobalState.getInstance().setBusy(false);
            GlobalState.getInstance().setLocked(false);
            GlobalState.getInstance().setHistorySwingId(-1L);
            GlobalState.getInstance().setComparisonSwingId(-1L);
            intent.getByteExtra("KEY_IS_DUMP_FLOW", (byte) 0);
            // While a dump is syncing, each swing is only counted in the dialog's saved total, and
            // the UI refreshes are left until the dump ends.
            if (!DataSyncProgressDialog.getInstance(activity).syncing) {
                if (GlobalState.getInstance().isModeOneStrict()) {
                    this.activity.menuFragments.titleBar.resetCompare();
                    if (this.activity.menuFragments.getServeFragment() != null) {
                        this.activity.menuFragments.getServeFragment().refreshSwingData();
                        this.activity.menuFragments.getServeFragment().refreshSwitchGallery();
                        // A negative lastIndex opens the whole analyze view, and a non-negative
                        // one opens that child. Both happen only while the dashboard view is
                        // selected.
                        if (this.activity.menuFragments.getServeFragment().dashboardViewRadio.isChecked() && AppConstants.lastIndex < 0) {
                            this.activity.menuFragments.getServeFragment().showAnalyzeView();
                        } else if (this.activity.menuFragments.getServeFragment().dashboardViewRadio.isChecked() && AppConstants.lastIndex >= 0) {
                            this.activity.menuFragments.getServeFragment().showAnalyzeChild(AppConstants.lastIndex);
                        }
                    }
                } else if ((GlobalState.getInstance().isModeTwo()) && (this.activity.menuFragments.getTrackFragment() != null)) {
                    this.activity.menuFragments.getTrackFragment().showPowerView();
                }
                // a running play session counts the new shot while its page is added
                if (GlobalState.getInstance().isModeTwo() && this.activity.getLeftMenuFragment() != null && this.activity.getLeftMenuFragment().isAdded()) {
                    this.activity.getLeftMenuFragment().updateStats();
                }
                this.activity.dashboardFragment.refreshData();
                // Personal history is refreshed only when the logged-in id is non-empty, equals
                // the current user's id and the view mode is RIGHT.
                if ((!TextUtils.isEmpty(activity.getLoginUserId())) && (Integer.toString(GlobalState.getInstance().getCurrentUser().get__id()).equals(activity.getLoginUserId())) && (GlobalState.getInstance().viewMode == Alignment.RIGHT)) {
                    activity.userHistoryFragment.refreshHistory();
                }
            } else {
                DataSyncProgressDialog.getInstance(activity).swingsSavedCount = (1 + DataSyncProgressDialog.getInstance(this.activity).swingsSavedCount);
            }
            // A sync service run with action 0 and the current user's local id starts for every
            // swing, whether or not a dump is in progress.
            Intent syncIntent = new Intent(this.activity, SyncService.class);
            syncIntent.putExtra("KEY_SERVICE_ACTION", 0);
            syncIntent.putExtra("KEY_USER_LOCALID", GlobalState.getInstance().getCurrentUser().get__id());
            this.activity.startService(syncIntent);
            if (GlobalState.getInstance().isFirstSwing()) {
            }
            MixpanelTracker.incrementUserProfile("number_of_swings", 1.0);
            MixpanelTracker.setUserProfilePropertyOnce("first_swing", Integer.valueOf(1));
        } else if (action.equals("tennis.action_golfsense_press_button")) {
            // A device button press is forwarded only in mode one and only while the session timer
            // runs; it is logged in every case.
            if ((this.activity.menuFragments != null) && (GlobalState.getInstance().isModeOne()) && (HomeActivity.getSessionTimer().isRunning())) {
                this.activity.menuFragments.onDeviceButtonPressed();
            }
            Logger.logMessage("device.action.favorite");
        } else if ("tennis.action_read_battery_level".equals(action)) {
            // The current level is the default, so a broadcast without the extra keeps the shown
            // level. The value is also saved to default preferences with a synchronous commit.
            int batteryLevel = intent.getIntExtra("battery_level", this.activity.menuFragments.getBatteryLevel());
            this.activity.menuFragments.setBatteryLevel(batteryLevel);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            editor.putInt("battery_level", batteryLevel);
            editor.commit();
            this.activity.menuFragments.updateBatteryView();
        } else if ("tennis.share_gl_pic".equals(action)) {
            if (this.activity.menuFragments.getServeFragment() != null) {
                this.activity.menuFragments.getServeFragment().shareScreenshot();
            }
        } else if (action.equals("tennis.ACTION_START_SYNC")) {
            // Sync result codes are 0 for started or in progress, 2 for error and 1 for finished.
            // The dashboard re-reads the result each time.
            syncState.setmSyncResult(0);
            this.activity.dashboardFragment.refreshSyncState();
        } else if (action.equals("tennis.ACTION_ERROR_SYNC")) {
            syncState.setmSyncResult(2);
            this.activity.dashboardFragment.refreshSyncState();
        } else if (action.equals("tennis.ACTION_END_SYNC")) {
            syncState.setmSyncResult(1);
            this.activity.dashboardFragment.refreshSyncState();
            this.activity.dashboardFragment.onSyncEnd();
        } else if (action.equals("tennis.ACTION_CLOUD_START_HISTORY")) {
            this.activity.dashboardFragment.onHistoryProgress(extraCode);
        } else if (action.equals("tennis.ACTION_CLOUD_REFRESH_HISTORY")) {
            LogUtil.logDebug(HomeActivity.TAG, "ACTION_CLOUD_REFRESH_HISTORY");
            this.activity.dashboardFragment.onHistoryProgress(extraCode);
            this.activity.dashboardFragment.refreshData();
            // A history refresh puts the result back to 0, so the dashboard shows sync as in
            // progress again.
            syncState.setmSyncResult(0);
            this.activity.dashboardFragment.refreshSyncState();
        } else if (action.equals("tennis.ACTION_CLOUD_END_HISTORY")) {
            this.activity.dashboardFragment.onHistoryEnd();
        } else if (action.equals("tennis.ACTION_REFRESH_USERLIST")) {
            LogUtil.logInfo(HomeActivity.TAG, "[onReceive] ACTION_REFRESH_USERLIST update userlist");
        } else if (action.equals("tennis.ACTION_BTH_START_DUMP_SWING")) {
            LogUtil.logInfo(HomeActivity.TAG, "[dumpdebug] [onReceive]ACTION_BTH_START_DUMP_SWING");
            int dumpSwingNum = intent.getIntExtra("KEY_DUMP_SWING_NUM", -1);
            // Only positive counts are applied; the -1 default leaves the dialog's count
            // unchanged.
            if ((dumpSwingNum != -1) && (dumpSwingNum > 0)) {
                DataSyncProgressDialog.getInstance(this.activity).count = dumpSwingNum;
                this.activity.refreshSyncProgress();
            }
        } else if (action.equals("tennis.ACTION_BTH_UPDATE_DUMP_PROGRESS")) {
            LogUtil.logInfo(HomeActivity.TAG, "[dumpdebug] [onReceive] ACTION_BTH_UPDATE_DUMP_PROGRESS");
            // Progress arriving while the dialog is not syncing is ignored.
            if (DataSyncProgressDialog.getInstance(this.activity).syncing) {
                int progress = intent.getIntExtra(DataSyncProgressDialog.dumpProgressTag, 0);
                DataSyncProgressDialog.getInstance(this.activity).updateProgress(progress);
            }

        } else if (action.equals("tennis.ACTION_BTH_END_DUMP_SWING")) {
            LogUtil.logInfo(HomeActivity.TAG, "[dumpdebug] [onReceive] ACTION_BTH_END_DUMP_SWING");
            // The dialog completes only if a sync is running, but the dashboard reloads in either
            // case.
            if (DataSyncProgressDialog.getInstance(this.activity).syncing) {
                DataSyncProgressDialog.getInstance(this.activity).onSyncComplete();
            }
            this.activity.dashboardFragment.refreshData();
        } else if (action.equals("tennis.action_bth_dump_flash_fail")) {
            LogUtil.logInfo(HomeActivity.TAG, "[dumpdebug] [onReceive] ACTION_BTH_DUMP_FLASH_FAIL");
            // On a failed flash dump the dialog is closed. When no session timer is running, the
            // stored report for that timer's session id and the current user is also deleted.
            DataSyncProgressDialog.getInstance(this.activity).dismissSync();
            if (!(HomeActivity.getSessionTimer().isRunning())) {
                DatabaseManager.getInstance().deleteSessionReport("user_id=?  AND session_id=? ", new String[]{String.valueOf(GlobalState.getInstance().getCurrentUser()
                        .get__id()), String.valueOf(HomeActivity.getSessionTimer().getSessionId())});
            }
        } else if (action.equals("tennis.ACTION_OTA_DISMISS")) {
            // Clears the flag tested in the firmware-length branch, so the next successful check
            // can open the update screen again.
            AppConstants.busyFlag.set(false);
        }
    }
}
