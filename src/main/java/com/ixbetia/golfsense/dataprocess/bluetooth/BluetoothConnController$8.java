/*
 * Builds a lookup table from each InitStep ordinal to a small case number, 1 for init_step_start
 * through 11 for init_step_set_sys_time_finished, so a switch can branch on steps by these
 * numbers. The table is filled once, when the class is first initialized, and is only read after
 * that.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

class BluetoothConnController$8 {
   /**
    * Sized to the enum's constant count, so init_finished, which gets no entry here, keeps the
    * default value 0.
    */
   static final int[] $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep = new int[InitStep.values().length];

   static {
      // Each assignment sits in its own try so that a constant absent from InitStep at run time,
      // raising NoSuchFieldError, leaves just its own slot at 0 while the rest still fill.
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_start.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_low_finished.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_high_finished.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_sports_type_finished.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_cali_params_finished.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_battery_cyc_finished.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_system_time_finished.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_read_swing_cnt_finished.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_set_conf_hand_finished.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_set_conf_online_finished.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$zepp$golfsense$dataprocess$bluetooth$InitStep[InitStep.init_step_set_sys_time_finished.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
   }
}
