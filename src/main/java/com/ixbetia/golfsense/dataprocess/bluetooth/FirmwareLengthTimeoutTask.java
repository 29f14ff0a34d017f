/*
 * When run, reports to the controller that the firmware length check got no reply in time.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of the firmware length check (type 33).
 */
class FirmwareLengthTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final long timeNow;

   FirmwareLengthTimeoutTask(BluetoothConnController controller, long timeNow) {
      this.controller = controller;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      // Type 33 fills both the command type and the main type; the sub type is always 0.
      this.controller.onCommandTimeout((byte)33, (byte)33, 0, this.timeNow);
   }
}
