package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$10 extends TimerTask {
   final BluetoothConnController controller;
   final long timeNow;

   BluetoothConnController$10(BluetoothConnController controller, long timeNow) {
      this.controller = controller;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)33, (byte)33, 0, this.timeNow);
   }
}
