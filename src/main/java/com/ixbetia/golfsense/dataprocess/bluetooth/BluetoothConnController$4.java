package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$4 extends TimerTask {
   final BluetoothConnController controller;

   BluetoothConnController$4(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      this.controller.readMacLow();
   }
}
