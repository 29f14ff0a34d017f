package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

/**
 * The controller's one receiver for link requests and Bluetooth events (the actions registered
 * in BluetoothConnController.onCreate). Requests that name a device carry its address in
 * EXTRA_ADDRESS; a frame to send travels in EXTRA_MESSAGE.
 */
class ConnectionReceiver extends BroadcastReceiver {
    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_MESSAGE = "message";

    final BluetoothConnController controller;

    ConnectionReceiver(BluetoothConnController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logDebug("BluetoothConnController", "[ConnectionReceiver] " + action);
        if ("SEND_MSG_FROM_BT_ACTION".equals(action)) {
            byte[] message = intent.getByteArrayExtra(EXTRA_MESSAGE);
            if (message != null && controller.socketConnector != null) {
                controller.socketConnector.sendBytes(message);
            }
        } else if ("CONNECT_REQUEST_ACTION".equals(action)) {
            String address = intent.getStringExtra(EXTRA_ADDRESS);
            if (address != null) {
                controller.connectTo(address);
            }
        } else if ("DISCONNECT_REQUEST_ACTION".equals(action)) {
            String address = intent.getStringExtra(EXTRA_ADDRESS);
            if (address != null) {
                controller.disconnectTo(address);
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Bluetooth switched on: look for the sensor again.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                controller.connectGolfsense();
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            // The sensor's link dropped: close its socket so the loss is reported at once.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && device.getAddress().equals(controller.connectedAddress)) {
                controller.disconnectTo(device.getAddress());
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            LogUtil.logDebug("BluetoothConnController", "[ConnectionReceiver] acl connected");
        } else if ("GET_SERIVICE_STATUS_ACTION".equals(action)) {
            // Answers a status query while a sensor is connected.
            if (controller.initialized) {
                controller.context.sendBroadcast(new Intent("tennis.golfsense_service_connected"));
            }
        } else if ("tennis.APP_RESUME".equals(action)) {
            controller.connectGolfsense();
        }
    }
}
