/*
 * Reacts to Bluetooth events posted as messages, choosing the action by the message's what code
 * and reading and writing the controller's fields directly, so the controller and this handler
 * share one set of connection state. Incoming bytes (code 2) are appended to the controller's raw
 * buffer and handed to parseBuffer. A connect (7) or a lost connection (10) resets counters and
 * flags and sends a broadcast intent. Codes 11 and 14 scan the bonded devices for one whose
 * address begins 00:04:3E and call connectTo on it, with 14 skipping addresses already recorded in
 * connectedDevices.
 */
package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.ztennis.R;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

class BluetoothMessageHandler extends Handler {
   /**
    * Controller whose buffer, flags and counters the cases below read and change; this is the
    * controller object itself, not a copy, so every change is seen by it at once.
    */
   final BluetoothConnController controller;

   /**
    * The no-argument Handler superclass constructor binds this handler to the looper of the
    * constructing thread, so messages are handled on that thread.
    */
   BluetoothMessageHandler(BluetoothConnController controller) {
      this.controller = controller;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
         case 1:
            LogUtil.logDebug("BluetoothConnController", "state change");
            break;
         case 2:
            byte[] received = (byte[])message.obj;
            int space = this.controller.rawBuffer.length - this.controller.bufferLength;
            // The copy length is the smallest of the count in arg1, the array length and the free
            // room in rawBuffer; for example, with 24 bytes free and arg1 of 50, only 24 are
            // copied and the shortfall is logged.
            int count = Math.min(message.arg1, Math.min(received.length, space));
            if(count < message.arg1) {
               LogUtil.logDebug("BluetoothConnController", "received " + message.arg1 + " bytes, buffer room for " + count);
            }
            // Clamping at zero keeps arraycopy from getting a negative length when bufferLength is
            // at or past the buffer size; unusedInt then holds the number of bytes actually taken.
            this.controller.unusedInt = Math.max(count, 0);
            System.arraycopy(received, 0, this.controller.rawBuffer, this.controller.bufferLength, this.controller.unusedInt);
            this.controller.bufferLength += this.controller.unusedInt;
            // lastDataTime grows by the byte count here, so it is a running total of bytes copied
            // since case 7 last set it to 0.
            this.controller.lastDataTime = (long)this.controller.unusedInt + this.controller.lastDataTime;
            LogUtil.logDebug("BluetoothConnController", "bytes to read=  " + this.controller.unusedInt + " " + this.controller.bufferLength + " " + this.controller.lastDataTime);
            // Parsing runs only when at least one byte was added; the whole rawBuffer is passed,
            // and bufferLength marks how much of it is filled.
            if(this.controller.unusedInt > 0) {
               this.controller.trackPending = true;
               this.controller.parseBuffer(this.controller.rawBuffer);
               // The log fires only once unusedCount2 reaches 10000; this handler never changes
               // that field.
               if(this.controller.unusedCount2 >= 10000) {
                  LogUtil.logDebug("BluetoothConnController", "api dealwith process to consume the raw bth buffer: " + this.controller.lastDataTime + " " + this.controller.unusedCount2 + " " + this.controller.unusedCount);
               }
            }
            break;
         case 3:
            byte[] written = (byte[])message.obj;
            // new String(byte[]) decodes with the platform default charset, so command bytes that
            // are not text may log as odd characters.
            LogUtil.logDebug("BluetoothConnController", "[handleMessage] Write message: " + new String(written));
            break;
         case 5:
            // The text is read from the data Bundle under the key "toast" and shown briefly on the
            // controller's context.
            Bundle toastData = message.getData();
            // message.obj is not used here.
            Toast toast = Toast.makeText(this.controller.context, toastData.getString("toast"), Toast.LENGTH_SHORT);
            toast.show();
            break;
         case 6:
            LogUtil.logDebug("BluetoothConnController", "MESSAGE_CONNECTED_BLUETOOTH_WRONG");
            break;
         case 7:
            LogUtil.logDebug("BluetoothConnController", "bth is connected");
            // A new connection clears calibration and sets every counter, buffer length and init
            // flag below back to its start value, so values from an earlier link do not carry
            // over.
            this.controller.calibrating.set(false);
            // message.obj must be a BluetoothDevice here; its address becomes connectedAddress.
            BluetoothDevice connectedDevice = (BluetoothDevice)message.obj;
            this.controller.connectedAddress = connectedDevice.getAddress();
            LogUtil.logInfo("BluetoothConnController", "connected set groupid=-1");
            this.controller.dumpFlag = 0;
            this.controller.dumpCount = 0;
            this.controller.swingCountFlash = 0;
            this.controller.initialized = true;
            this.controller.retryCount = 0;
            this.controller.lastDataTime = 0L;
            this.controller.bufferLength = 0;
            this.controller.initFinished = false;
            this.controller.sysTime = 0;
            this.controller.deviceTime = 0;
            this.controller.parsingEnabled = true;
            this.controller.unusedCount = 0;
            this.controller.lastCommandType = 0;
            this.controller.timeoutScheduled = false;
            this.controller.commandPending = false;
            this.controller.initFinished = false;
            // readCaliParam is called only after the resets above, so it starts with an empty
            // buffer and initFinished false.
            this.controller.readCaliParam();
            LogUtil.disabled("[set connect true] MESSAGE_BLUETOOTH_CONNECTED \n", AppConstants.dataDirectory + File.separator + "gsbluetooth.txt");
            Intent connectedIntent = new Intent();
            connectedIntent.setAction("tennis.action_bluetooth_connected");
            // Other components learn of the connection through this broadcast action.
            this.controller.context.sendBroadcast(connectedIntent);
            break;
         case 8:
            LogUtil.logDebug("BluetoothConnController", "MESSAGE_READ_BLUETOOTH_WRONG");
            break;
         case 10:
            LogUtil.logDebug("BluetoothConnController", "bluetooth connection lost");
            this.controller.dumpFlag = 0;
            this.controller.swingCountFlash = 0;
            this.controller.dumpCount = 0;
            // Connection loss clears connection, calibration and tracking state; lastSeqA and
            // lastSeqB go back to -1, and byteUtils' calibState is set to 5.
            this.controller.initialized = false;
            LogUtil.logInfo("BluetoothConnController", "[calidebug]isInCali false ");
            this.controller.calibrating.set(false);
            this.controller.golfsenseConnecting = false;
            this.controller.swingSensorMode = 1;
            this.controller.byteUtils.lastResult = -1;
            this.controller.byteUtils.calibState = 5;
            this.controller.byteUtils.motionStarted = false;
            this.controller.hipRotationFlag = 0;
            this.controller.lastSeqA = -1;
            this.controller.lastSeqB = -1;
            this.controller.lastTrackTime = 0L;
            this.controller.lastCommandType = 0;
            this.controller.timeoutScheduled = false;
            this.controller.commandPending = false;
            this.controller.initFinished = false;
            Intent disconnectedIntent = new Intent();
            disconnectedIntent.setAction("tennis.action_bluetooth_disconnected");
            this.controller.context.sendBroadcast(disconnectedIntent);
            // When stopTransmitting is set, the state is still reset and the disconnected
            // broadcast still goes out, but no notifier call or prompt follows.
            if(!BluetoothConnController.stopTransmitting) {
               // The DisconnectNotifier is created the first time one is needed and is then reused
               // by this case and by case 14.
               if(this.controller.socketConnector == null) {
                  this.controller.socketConnector = new DisconnectNotifier(this.controller.context, this.controller.connectionCallback);
               }

               this.controller.socketConnector.notifyDisconnect();
               Intent promptIntent = new Intent("tennis.ACTION_BLUETOOTH_DISCONNECTED_PROMPT");
               // The prompt goes out through the application context rather than the controller's
               // context.
               AppContext.getAppContext().sendBroadcast(promptIntent);
            }
            break;
         case 11:
            // golfsenseConnected starts false and becomes true only when a matching bonded device
            // is found, so the check after the loop catches the no-match case.
            this.controller.golfsenseConnected = false;
            Set bondedDevices = this.controller.bluetoothAdapter.getBondedDevices();
            if(bondedDevices.size() > 0) {
               // Devices are checked in the set's iteration order and the first match wins; the
               // break stops the scan after a single connectTo.
               Iterator bondedIterator = bondedDevices.iterator();

               while(bondedIterator.hasNext()) {
                  BluetoothDevice bondedDevice = (BluetoothDevice)bondedIterator.next();
                  String bondedAddress = bondedDevice.getAddress();
                  LogUtil.logDebug("BluetoothConnController", "Connect device address=" + bondedAddress + ", device name=" + bondedDevice.getName());
                  byte[] bondedMac = this.controller.parseMacAddress(bondedAddress);
                  // sensors are recognised by the 00:04:3E address prefix
                  if(bondedMac[0] == 0 && bondedMac[1] == 4 && bondedMac[2] == 62) {
                     // The chosen address is recorded in connectedDevices so that case 14 can skip
                     // it when it tries the next device.
                     this.controller.connectedDevices.add(bondedMac);
                     this.controller.connectTo(bondedAddress);
                     this.controller.golfsenseConnecting = true;
                     this.controller.golfsenseConnected = true;
                     break;
                  }
               }
            } else {
               this.controller.context.getResources().getText(R.string.none_paired).toString();
            }

            // Reached both when nothing is bonded and when no bonded device has the prefix; either
            // way the init and connecting flags go false and a no-device broadcast is sent.
            if(!this.controller.golfsenseConnected) {
               LogUtil.logDebug("BluetoothConnController", "no golfsense device founded");
               this.controller.initialized = false;
               this.controller.golfsenseConnecting = false;
               Intent noDeviceIntent = new Intent();
               noDeviceIntent.setAction("tennis.action_no_golfsense_device");
               this.controller.context.sendBroadcast(noDeviceIntent);
            }
            break;
         case 12:
            this.controller.settingIncorrect = true;
            LogUtil.logDebug("BluetoothConnController", "bluetooth setting is incorrect");
            break;
         case 13:
            // The return value of connectGolfsense is passed only to LogUtil.disabled and is not
            // acted on here.
            int connectResult = this.controller.connectGolfsense();
            LogUtil.disabled("[AppActiveConnectGolfsense] result=" + connectResult + "\n", AppConstants.dataDirectory + File.separator + "gsbluetooth.txt");
            break;
         case 14:
            Set pairedDevices = this.controller.bluetoothAdapter.getBondedDevices();
            // Clearing golfsenseConnected first means it is true afterwards only if this pass
            // picks a new device.
            this.controller.connectedAddress = null;
            this.controller.golfsenseConnected = false;
            // connectionFlag counts runs of this case; once it reaches the number of bonded
            // devices the search gives up. For example, with 3 bonded devices the third run raises
            // it to 3 and the give-up branch runs.
            this.controller.connectionFlag = (byte)(this.controller.connectionFlag + 1);
            if(this.controller.connectionFlag >= pairedDevices.size()) {
               LogUtil.logDebug("BluetoothConnController", "no glofsense device powered");
               if(this.controller.socketConnector == null) {
                  this.controller.socketConnector = new DisconnectNotifier(this.controller.context, this.controller.connectionCallback);
               }

               this.controller.socketConnector.notifyDisconnect();

               // Removing index 0 until the list is empty clears every tried address, so a later
               // search starts over with all sensors.
               while(this.controller.connectedDevices.size() > 0) {
                  this.controller.connectedDevices.remove(0);
               }

               this.controller.connectionFlag = 0;
               this.controller.golfsenseConnecting = false;
               this.controller.initialized = false;
               Intent noneLeftIntent = new Intent();
               noneLeftIntent.setAction("tennis.action_no_golfsense_device");
               this.controller.context.sendBroadcast(noneLeftIntent);
            } else {
               Iterator pairedIterator = pairedDevices.iterator();

               while(pairedIterator.hasNext()) {
                  BluetoothDevice pairedDevice = (BluetoothDevice)pairedIterator.next();
                  String pairedAddress = pairedDevice.getAddress();
                  byte[] pairedMac = this.controller.parseMacAddress(pairedAddress);
                  // skip devices whose address has already been tried
                  boolean alreadyTried = false;
                  int triedIndex = 0;

                  // Compares all 6 address bytes with each tried entry; alreadyTried stays true
                  // only if every byte matches, and the loop stops at the first full match.
                  while(triedIndex < this.controller.connectedDevices.size()) {
                     byte[] triedMac = (byte[])this.controller.connectedDevices.get(triedIndex);
                     triedIndex++;
                     triedIndex = (byte)triedIndex;
                     alreadyTried = true;
                     for(int i = 0; i < 6; ++i) {
                        if(triedMac[i] != pairedMac[i]) {
                           alreadyTried = false;
                           break;
                        }
                     }

                     if(alreadyTried) {
                        break;
                     }
                  }

                  // A device is taken only if it is untried and has the same 00:04:3E prefix that
                  // case 11 checks.
                  if(alreadyTried || pairedMac[0] != 0 || pairedMac[1] != 4 || pairedMac[2] != 62) {
                     continue;
                  }

                  // Recording the address before connectTo lets the next run of this case skip it.
                  this.controller.connectedDevices.add(pairedMac);
                  this.controller.connectTo(pairedAddress);
                  this.controller.golfsenseConnecting = true;
                  this.controller.golfsenseConnected = true;
                  break;
               }

               // No untried sensor is left. The counter resets and the tried list is cleared.
               if(!this.controller.golfsenseConnected) {
                  LogUtil.logDebug("BluetoothConnController", "no golfsense device powered");
                  while(this.controller.connectedDevices.size() > 0) {
                     this.controller.connectedDevices.remove(0);
                  }

                  this.controller.connectionFlag = 0;
                  this.controller.initialized = false;
                  this.controller.golfsenseConnecting = false;
                  // This branch ends the same way as the give-up branch above, with a notifier
                  // call and a no-device broadcast.
                  if(this.controller.socketConnector == null) {
                     this.controller.socketConnector = new DisconnectNotifier(this.controller.context, this.controller.connectionCallback);
                  }

                  this.controller.socketConnector.notifyDisconnect();
                  Intent noneFoundIntent = new Intent();
                  noneFoundIntent.setAction("tennis.action_no_golfsense_device");
                  this.controller.context.sendBroadcast(noneFoundIntent);
               }
            }
            break;
         case 15:
            LogUtil.logDebug("BluetoothConnController", "MESSAGE_WRITE_BLUETOOTH_WRONG");
            break;
         default:
            break;
      }

   }
}
