/*
 * When it fires, this task checks the controller's shared iapAck flag: if it is still unset, it
 * broadcasts tennis.ACTION_OTA_SHUTDOWN_FAIL. It then clears the flag either way.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

class IapAckTimeoutTask extends TimerTask {
   final BluetoothConnController controller;

   IapAckTimeoutTask(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      LogUtil.logInfo("BluetoothConnControllerota", "check iap_success =" + this.controller.iapAck.get());
      if(!this.controller.iapAck.get()) {
         Intent shutdownFail = new Intent("tennis.ACTION_OTA_SHUTDOWN_FAIL");
         this.controller.context.sendBroadcast(shutdownFail);
      }

      // Cleared so a later check starts unacknowledged.
      this.controller.iapAck.set(false);
   }
}
