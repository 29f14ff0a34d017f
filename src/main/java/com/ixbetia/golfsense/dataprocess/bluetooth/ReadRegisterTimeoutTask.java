/*
 * When run, reports to the controller that a register read has timed out.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of a register read (type 1).
 */
class ReadRegisterTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final byte mainType;
   final int subType;
   final long timeNow;

   ReadRegisterTimeoutTask(BluetoothConnController controller, byte mainType, int subType, long timeNow) {
      this.controller = controller;
      this.mainType = mainType;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      // Command type 1 is fixed, while the main type, sub type and start time are those captured
      // for this read, identifying which read timed out.
      this.controller.onCommandTimeout((byte)1, this.mainType, this.subType, this.timeNow);
   }
}
