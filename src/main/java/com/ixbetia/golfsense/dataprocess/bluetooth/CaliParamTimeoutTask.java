/*
 * When run, reports to the controller that the calibration-parameter RAM dump has timed out.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of the RAM dump at address 0 (calibration parameters), armed for 5 s.
 */
class CaliParamTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final byte mainType;
   final int subType;
   final long timeNow;

   CaliParamTimeoutTask(BluetoothConnController controller, byte mainType, int subType, long timeNow) {
      this.controller = controller;
      this.mainType = mainType;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      // Command type 4 goes with the main type, sub type and start time captured at construction,
      // identifying which request timed out.
      this.controller.onCommandTimeout((byte)4, this.mainType, this.subType, this.timeNow);
   }
}
