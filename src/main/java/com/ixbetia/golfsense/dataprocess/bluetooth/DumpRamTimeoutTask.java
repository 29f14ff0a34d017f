package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of a RAM dump at an address other than 0 (the sensor state at 40).
 */
class DumpRamTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final byte mainType;
   final int subType;
   final long timeNow;

   DumpRamTimeoutTask(BluetoothConnController controller, byte mainType, int subType, long timeNow) {
      this.controller = controller;
      this.mainType = mainType;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)4, this.mainType, this.subType, this.timeNow);
   }
}
