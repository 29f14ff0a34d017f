/*
 * Passes the timed-out register write back to the controller's onCommandTimeout with command type
 * 2 and the main type, sub type and time captured when it was scheduled.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Timeout of a register write (type 2).
 */
class WriteRegisterTimeoutTask extends TimerTask {
   final BluetoothConnController controller;
   final byte mainType;
   final int subType;
   final long timeNow;

   WriteRegisterTimeoutTask(BluetoothConnController controller, byte mainType, int subType, long timeNow) {
      this.controller = controller;
      this.mainType = mainType;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)2, this.mainType, this.subType, this.timeNow);
   }
}
