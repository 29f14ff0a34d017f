/*
 * When run, reports to the controller that the start-calibration command has timed out.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of the start-calibration command (type 7).
 */
class CalibrationTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final int subType;
   final long timeNow;

   CalibrationTimeoutTask(BluetoothConnController controller, int subType, long timeNow) {
      this.controller = controller;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      // Type 7 fills both the command type and the main type; only the sub type and start time
      // come from construction.
      this.controller.onCommandTimeout((byte)7, (byte)7, this.subType, this.timeNow);
   }
}
