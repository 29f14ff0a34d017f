/*
 * This task is a delayed parse of the controller's track buffer. It runs only if no track is
 * pending and trackIndex still equals the count captured when it was scheduled. It then takes
 * bufferLengthTemp off the shared buffer length and parses a copy of the first 168 bytes of
 * trackBuffer.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

class PendingPacketTask extends TimerTask {
   final BluetoothConnController controller;
   final int trackCountTemp;
   final short bufferLengthTemp;

   PendingPacketTask(BluetoothConnController controller, int trackCountTemp, short bufferLengthTemp) {
      this.controller = controller;
      this.trackCountTemp = trackCountTemp;
      this.bufferLengthTemp = bufferLengthTemp;
   }

   @Override
   public void run() {
      // only parse if no newer data arrived since this check was scheduled
      if(!this.controller.trackPending && this.controller.trackIndex <= this.trackCountTemp && this.controller.trackIndex == this.trackCountTemp) {
         // Holding syncLock keeps this length update and buffer copy from interleaving with other
         // code holding the same lock.
         synchronized(this.controller.syncLock) {
            this.controller.bufferLength -= this.bufferLengthTemp;
            // Clamped at zero, e.g. a length of 100 minus 168 gives 0, not -68.
            if(this.controller.bufferLength < 0) {
               this.controller.bufferLength = 0;
            }

            LogUtil.logDebug("BluetoothConnController", "need to delay check,remaining bth_buf_len  " + this.controller.bufferLength);
            byte[] packet = new byte[168];
            System.arraycopy(this.controller.trackBuffer, 0, packet, 0, 168);
            this.controller.parsePacket(packet, this.bufferLengthTemp);
         }
      }

   }
}
