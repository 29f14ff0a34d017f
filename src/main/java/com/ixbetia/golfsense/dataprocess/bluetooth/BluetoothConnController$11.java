package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

class BluetoothConnController$11 extends TimerTask {
   final BluetoothConnController controller;

   BluetoothConnController$11(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      boolean started = this.controller.startTransferDone.get();
      LogUtil.logInfo("BluetoothConnControllerota", "check start_transfer success=" + started);
      Intent result = new Intent("tennis.ACTION_OTA_FIRMWARE_START_TRANSFER_RESULT");
      result.putExtra("KEY_FIRMWARE_START_TRANSFER_RESULT", started);
      this.controller.context.sendBroadcast(result);
   }
}
