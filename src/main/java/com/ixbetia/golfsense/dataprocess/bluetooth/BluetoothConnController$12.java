package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$12 extends TimerTask {
   final BluetoothConnController controller;
   final byte mainType;
   final int subType;
   final long timeNow;

   BluetoothConnController$12(BluetoothConnController controller, byte mainType, int subType, long timeNow) {
      this.controller = controller;
      this.mainType = mainType;
      this.subType = subType;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)1, this.mainType, this.subType, this.timeNow);
   }
}
