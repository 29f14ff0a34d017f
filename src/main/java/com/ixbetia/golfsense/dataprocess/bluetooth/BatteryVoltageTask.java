package com.ixbetia.golfsense.dataprocess.bluetooth;

import java.util.TimerTask;

/**
 * Polls the battery voltage register; scheduled at a fixed rate once init has finished.
 */
class BatteryVoltageTask extends TimerTask {
   final BluetoothConnController controller;

   BatteryVoltageTask(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void run() {
      this.controller.readBatteryVoltage();
   }
}
