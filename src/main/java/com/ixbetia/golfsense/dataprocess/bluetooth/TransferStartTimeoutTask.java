/*
 * On firing, reads the controller's startTransferDone flag and broadcasts it as the boolean extra
 * KEY_FIRMWARE_START_TRANSFER_RESULT of tennis.ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT, so
 * receivers hear about both success and failure.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

/**
 * Runs 60 s after the firmware length was announced and reports whether the transfer started.
 */
class TransferStartTimeoutTask extends TimerTask {
   final BluetoothConnController controller;

   TransferStartTimeoutTask(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      // Unlike the shutdown check, the flag is not reset here and keeps its value after the
      // report.
      boolean started = this.controller.startTransferDone.get();
      LogUtil.logInfo("BluetoothConnControllerota", "check start_transfer success=" + started);
      Intent result = new Intent("tennis.ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT");
      result.putExtra("KEY_FIRMWARE_START_TRANSFER_RESULT", started);
      this.controller.context.sendBroadcast(result);
   }
}
