package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.ixbetia.golfsense.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serial-port (SPP) link to one sensor. It connects an RFCOMM socket to a bonded device, reads the
 * socket on its own thread and writes command frames to it. Everything it learns goes to the
 * controller's handler as messages: 2 bytes read (arg1 = count, obj = the bytes), 3 bytes written
 * (obj), 7 connected (obj = the device), 8 the socket gave no streams, 10 connection lost, 11 scan
 * the bonded devices again, 12 Bluetooth is off, 13 look for a sensor, 14 the connect attempt
 * failed, 15 a write failed. Only one link is held at a time.
 */
public class DisconnectNotifier {
    private static final String TAG = "DisconnectNotifier";
    /**
     * Service record of the serial port profile, which the sensor offers.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Wait before the bonded devices are scanned again after a disconnect.
     */
    static final long RECONNECT_DELAY = 5000L;

    private final Handler handler;
    private volatile Link link;

    /**
     * The link needs only the handler; the context is the controller's.
     */
    public DisconnectNotifier(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts the connector: with Bluetooth on, the controller is asked to look for a bonded
     * sensor (message 13); with Bluetooth off or missing it is told the setting is wrong (12).
     */
    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            handler.obtainMessage(13).sendToTarget();
        } else {
            handler.obtainMessage(12).sendToTarget();
        }
    }

    /**
     * Connects to the device on a new thread. An earlier link is dropped without a report, so
     * only the newest attempt answers.
     */
    public synchronized void connect(BluetoothDevice device) {
        LogUtil.logDebug(TAG, "connect to " + device.getAddress());
        if (link != null) {
            link.end(false);
        }
        link = new Link(device);
        handler.obtainMessage(1).sendToTarget();
        link.start();
    }

    /**
     * Closes the link to the given address and reports the connection as lost (message 10).
     * Links to other addresses stay.
     */
    public synchronized void disconnect(String address) {
        if (link != null && link.device.getAddress().equals(address)) {
            link.end(true);
            link = null;
        }
    }

    /**
     * Closes the link to the given address, or any link when the address is null, and reports
     * the connection as lost (message 10). The controller drops the connector afterwards.
     */
    public synchronized void closeSocket(String address) {
        if (link != null && (address == null || link.device.getAddress().equals(address))) {
            link.end(true);
            link = null;
        }
    }

    /**
     * Writes one frame to the connected sensor and echoes it as message 3. Without a connected
     * link nothing is written; a failed write is reported as message 15.
     */
    public void sendBytes(byte[] bytes) {
        Link current = link;
        if (current == null || !current.isConnected()) {
            LogUtil.logDebug(TAG, "no connected sensor, frame not sent");
            return;
        }
        if (current.write(bytes)) {
            handler.obtainMessage(3, bytes).sendToTarget();
        } else {
            handler.obtainMessage(15).sendToTarget();
        }
    }

    /**
     * Called once the controller has handled a lost connection or found no sensor: after
     * RECONNECT_DELAY the bonded devices are scanned again (message 11).
     */
    public void notifyDisconnect() {
        handler.sendEmptyMessageDelayed(11, RECONNECT_DELAY);
    }

    /**
     * One connect attempt and, once connected, the read loop of its socket.
     */
    private class Link extends Thread {
        final BluetoothDevice device;
        /**
         * Set once the link has ended, so it is reported at most once.
         */
        final AtomicBoolean ended = new AtomicBoolean(false);
        private volatile BluetoothSocket socket;
        private volatile OutputStream output;

        Link(BluetoothDevice device) {
            super("SensorLink-" + device.getAddress());
            this.device = device;
        }

        boolean isConnected() {
            return output != null && !ended.get();
        }

        @Override
        public void run() {
            InputStream input;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // discovery slows the connect down
                    adapter.cancelDiscovery();
                }
                socket.connect();
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "connect failed: " + e.getMessage());
                closeQuietly();
                if (ended.compareAndSet(false, true)) {
                    handler.obtainMessage(14).sendToTarget();
                }
                return;
            }

            try {
                input = socket.getInputStream();
                output = socket.getOutputStream();
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "no socket streams: " + e.getMessage());
                handler.obtainMessage(8).sendToTarget();
                end(true);
                return;
            }

            if (ended.get()) {
                closeQuietly();
                return;
            }
            handler.obtainMessage(7, device).sendToTarget();

            byte[] buffer = new byte[1024];
            while (true) {
                int count;
                try {
                    count = input.read(buffer);
                } catch (IOException e) {
                    LogUtil.logDebug(TAG, "read failed: " + e.getMessage());
                    break;
                }
                // Bytes that arrive after the link was closed belong to no connection.
                if (count < 0 || ended.get()) {
                    break;
                }
                if (count > 0) {
                    handler.obtainMessage(2, count, -1, Arrays.copyOf(buffer, count)).sendToTarget();
                }
            }
            end(true);
        }

        synchronized boolean write(byte[] bytes) {
            try {
                output.write(bytes);
                output.flush();
                return true;
            } catch (IOException e) {
                LogUtil.logDebug(TAG, "write failed: " + e.getMessage());
                return false;
            }
        }

        /**
         * Closes the socket once. With report set the controller is told the connection is lost
         * (message 10), also for a link that was still connecting, since its close was asked for.
         */
        void end(boolean report) {
            if (ended.compareAndSet(false, true)) {
                closeQuietly();
                if (report) {
                    handler.obtainMessage(10).sendToTarget();
                }
            }
        }

        private void closeQuietly() {
            BluetoothSocket current = socket;
            if (current != null) {
                try {
                    current.close();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG, "close failed: " + e.getMessage());
                }
            }
        }
    }
}
