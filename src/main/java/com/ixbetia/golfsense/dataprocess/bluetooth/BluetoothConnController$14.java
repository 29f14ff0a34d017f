package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$14 extends TimerTask {
   final BluetoothConnController controller;
   final long timeNow;

   BluetoothConnController$14(BluetoothConnController controller, long timeNow) {
      this.controller = controller;
      this.timeNow = timeNow;
   }

   @Override
   public void run() {
      this.controller.onCommandTimeout((byte)3, (byte)3, 0, this.timeNow);
   }
}
