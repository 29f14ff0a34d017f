/*
 * Checks, once the timer fires, whether the controller's shutdownAck flag was set, and if not
 * broadcasts tennis.ACTION_OTA_SHUTDOWN_FAIL through the controller's context.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

/**
 * Runs 10 s after the shutdown request; without an acknowledgement the shutdown is reported as
 * failed.
 */
class ShutdownAckTimeoutTask extends TimerTask {
   final BluetoothConnController controller;

   ShutdownAckTimeoutTask(BluetoothConnController controller) {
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

      // Cleared whether or not the acknowledgement came, so the next shutdown request starts from
      // false and an earlier acknowledgement cannot count for it.
      this.controller.shutdownAck.set(false);
   }
}
