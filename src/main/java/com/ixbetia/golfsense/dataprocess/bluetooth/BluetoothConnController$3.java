package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$3 extends TimerTask {
   final BluetoothConnController controller;
   final int subType;
   final long timeNow;

   BluetoothConnController$3(BluetoothConnController controller, int subType, long timeNow) {
      this.controller = controller;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)7, (byte)7, this.subType, this.timeNow);
   }
}
