/*
 * When run, tells the controller that the flash dump command has timed out.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of the flash dump command (type 3).
 */
class DumpFlashTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final long timeNow;

   DumpFlashTimeoutTask(BluetoothConnController controller, long timeNow) {
      this.controller = controller;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      // Type 3 is both the command type and the main type, with sub type fixed at 0.
      this.controller.onCommandTimeout((byte)3, (byte)3, 0, this.timeNow);
   }
}
