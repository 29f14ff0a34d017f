package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * First init step: reads the low half of the sensor MAC address, shortly after connecting.
 */
class InitStartTask extends TimerTask {
   final BluetoothConnController controller;

   InitStartTask(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      this.controller.readMacLow();
   }
}
