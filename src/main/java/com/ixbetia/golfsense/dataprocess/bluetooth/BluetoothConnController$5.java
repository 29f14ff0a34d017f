package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

class BluetoothConnController$5 extends TimerTask {
   final BluetoothConnController controller;

   BluetoothConnController$5(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      this.controller.readBatteryVoltage();
   }
}
