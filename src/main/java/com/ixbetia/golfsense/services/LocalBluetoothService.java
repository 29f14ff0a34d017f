/*
 * Service-side stub that turns each interface call into a call on a BluetoothConnController. The
 * mapping goes by the code, not the names: for example, isConnected reports isGolfSport, startScan
 * cancels a manual calibration, and stopScan and connect start and stop data transmission. The
 * controller only exists after initialize has run, and most methods use it without a null check,
 * so initialize must come first. It also registers a broadcast receiver that release unregisters.
 */
package com.ixbetia.golfsense.services;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixbetia.golfsense.dataprocess.bluetooth.BluetoothConnController;
import com.ixbetia.golfsense.util.LogUtil;

/**
 * Service-side implementation that forwards calls to the BluetoothConnController.
 */
public class LocalBluetoothService extends BluetoothServiceStub {
    static final String logTag = LocalBluetoothService.class.getSimpleName();
    private Context context;
    private BluetoothConnController controller;
    private BroadcastReceiver receiver;

    public LocalBluetoothService(Context context) {
        this.context = context;
    }

    @Override
    public void setEnabled(boolean enabled) {
        controller.startDump(enabled);
    }

    @Override
    public void setTimeout(long timeout) {
        if(controller != null){
            controller.setTimestamp(timeout);
        }
    }

    @Override
    public boolean isConnected() {
        // Reports whether the controller is in golf sport, or false before initialize has run.
        return (controller == null)? false : controller.isGolfSport();
    }

    @Override
    public boolean isReady() {
        return (controller != null && controller.initialized);
    }

    @Override
    public boolean isBusy() {
        // Tests bit 0x20 of the controller status. For example, a status of 0x25 gives 0x20 and so
        // true, while 0x1F gives 0 and so false.
        return (controller != null && ((controller.getStatus() & 0x20) > 0));
    }

    @Override
    public void reset() {
        if(controller == null) {
        }
    }

    /**
     * Registers the receiver and then creates the controller and runs its onCreate. start and most
     * interface calls depend on this having happened.
     */
    public void initialize() {
        registerStateReceiver();

        controller = new BluetoothConnController(context);
        controller.onCreate();
    }

    public void release() {
        unregisterStateReceiver();
    }

    public void start() {
        controller.onResume();
    }

    private void registerStateReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.logInfo(logTag, "bluetoothchat receiver intent with action = " + intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        // this is for bluetooth state change receiver
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver listens for adapter state changes and this app action, and only logs the
        // action it receives.
        filter.addAction("tennis.golfsense_service_connected");
        context.registerReceiver(receiver, filter);
    }

    private void unregisterStateReceiver() {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void setMode(byte mode) {
        controller.changeMode(mode);
    }

    @Override
    public void startScan() {
        controller.cancelManualCali();
    }

    @Override
    public void stopScan() {
        controller.startDataTransmit();
    }

    @Override
    public void connect() {
        controller.stopDataTransmit();
    }

    @Override
    public void disconnect() {
        controller.getBatteryState();
    }

    @Override
    public int getState() {
        return controller.getBatteryVoltage();
    }

    @Override
    public void pause() {
        controller.changeToIap();
    }

    @Override
    public void resume() {
    }

    @Override
    public int getStatus() {
        // Starts the controller's file transfer and returns 0 whatever the outcome.
        controller.startFileTransfer();
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public void flush() {
        controller.connectGolfsense();
    }

    @Override
    public void setRole(int _role) {
        // role 1 maps to hand value 1, every other role to 0
        int hand = (_role == 1)? 1: 0;
        controller.updateUserHand((byte)hand);
    }

    @Override
    public void setLevel(int level) {
        // The cast keeps only the low 8 bits. For example, 2 stays 2, but 300 becomes 44.
        controller.updateUserMountType((byte)level);
    }

    @Override
    public boolean hasCapability(int capability) {
        // Returns the controller's answer to changeSensorType, or false before initialize has run.
        return (controller != null)? controller.changeSensorType(capability): false;
    }
}
