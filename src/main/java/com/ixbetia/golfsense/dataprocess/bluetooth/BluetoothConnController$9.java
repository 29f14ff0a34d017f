package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

class BluetoothConnController$9 extends TimerTask {
   final BluetoothConnController controller;

   BluetoothConnController$9(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      boolean acknowledged = this.controller.shutdownAck.get();
      LogUtil.logInfo("BluetoothConnControllerota", "check shutdown_success success=" + acknowledged);
      if(!acknowledged) {
         Intent shutdownFail = new Intent("tennis.ACTION_OTA_SHUTDOWN_FAIL");
         this.controller.context.sendBroadcast(shutdownFail);
      }

      this.controller.shutdownAck.set(false);
   }
}
