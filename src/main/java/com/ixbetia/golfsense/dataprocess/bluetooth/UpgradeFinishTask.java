/*
 * On firing, broadcasts the controller's transferSuccess flag as KEY_FIRMWARE_TRANSFER_SUCCESS
 * with tennis.ACTION_OTA_FIRMWARE_TRANSFER_FINISH, then has the controller read the calibration
 * parameters again.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

/**
 * Runs 8 s after the transfer was acknowledged: reports the result and re-reads the calibration
 * parameters.
 */
class UpgradeFinishTask extends TimerTask {
   final BluetoothConnController controller;

   UpgradeFinishTask(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      boolean success = this.controller.transferSuccess.get();
      LogUtil.logInfo("BluetoothConnControllerota", "check transfer success=" + success);
      Intent finished = new Intent("tennis.ACTION_OTA_FIRMWARE_TRANSFER_FINISH");
      finished.putExtra("KEY_FIRMWARE_TRANSFER_SUCCESS", success);
      this.controller.context.sendBroadcast(finished);
      // Runs after the broadcast, on the timer's thread, whatever the transfer result was.
      this.controller.readCaliParam();
   }
}
