package com.ixbetia.golfsense.services;

import android.os.RemoteException;

/**
 * Client-side helper that catches RemoteException and prints the stack trace. Callers then get
 * false or nothing, so a failed call looks the same as a false answer.
 */
public class BluetoothServiceWrapper {
    private static final String logTag = BluetoothServiceWrapper.class.getName();
    private BluetoothServiceInterface service;
    /**
     * Static, so the value is shared by all wrapper instances. getTimeout returns the last value
     * set and never asks the service.
     */
    private static long timeout;

    /**
     * Construct a wrapper for the bluetooth remote service.
     */
    public BluetoothServiceWrapper(BluetoothServiceInterface service) {
        // service may be null. Most methods then do nothing or return false.
        this.service = service;
    }

    public void setEnabled(boolean enabled){
        if(service != null){
            try {
                service.setEnabled(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isReady() {
        if(service == null) return false;
        try {
            return service.isReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
       return false;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long _timeout) {
         // Stored before the remote call, so it is kept even if that call fails.
         timeout = _timeout;
         if(service != null){
             try {
                 service.setTimeout(_timeout);
             } catch (RemoteException e){
                 e.printStackTrace();
            }
         }
    }

    /**
     * True when the sensor is in 3D serve mode (sport type 65); the service answers this through
     * its isConnected call.
     */
    public boolean isServeMode() {
        if(service == null) return false;
        try {
            return service.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True while a sensor link is up, the same as isReady.
     */
    public boolean isConnected() {
        return isReady();
    }

    public boolean isBusy() {
        if(service == null) return false;
        try {
            return service.isBusy();
        } catch (RemoteException e) { e.printStackTrace(); }
        return false;
    }

    /**
     * True once the sensor's init sequence has finished, the same as isBusy.
     */
    public boolean isInitialized() {
        return isBusy();
    }

    public boolean isBluetoothInitialized() {
        return isBusy();
    }

    /**
     * True while a connected sensor is still going through its init sequence.
     */
    public boolean isSyncing() {
        return !isBusy();
    }

    public void setMode(byte _mode) {
        if(service == null) return;
        try {
            // Does nothing when the service is null.
            service.setMode(_mode);
        } catch (RemoteException e) { e.printStackTrace(); }
    }

    public void startScan() {
        if(service!=null){
            try {
                service.startScan();
            } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void stopScan() {
        if(service!=null){
            try {
                service.stopScan();
            } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void connect() {
        if(service !=null){
            try { service.connect(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void pause() {
        if(service!=null){
            try { service.pause(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void getStatus() {
        if(service!=null){
            // The int result from the service is discarded.
            try { service.getStatus(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void flush() {
        if(service !=null){
            try { service.flush(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void setRole(int role) {
        if(service != null){
            try { service.setRole(role); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public void setLevel(int level) {
        if(service!=null){
            try { service.setLevel(level); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    public boolean hasCapability(int capability) {
        if(service!=null){
            try { return service.hasCapability(capability); } catch (RemoteException e) { e.printStackTrace(); }
        }
        return false;
    }

    /**
     * Starts dumping the swings stored on the sensor; with deleting set they are only counted,
     * not stored. The service's setEnabled call does this.
     */
    public void startDump(boolean deleting) {
        setEnabled(deleting);
    }

    /**
     * The session (swing group) id that new swings are stored under; setTimeout passes it to the
     * service.
     */
    public void setCurrentSessionId(long sessionId) {
        setTimeout(sessionId);
    }

    public void setGroupId(long groupId) {
        setTimeout(groupId);
    }

    public long getCurrentSessionId() {
        return getTimeout();
    }

    public long getSessionId() {
        return getTimeout();
    }

    public long getGroupId() {
        return getTimeout();
    }

    /**
     * Starts a manual calibration (setMode 0).
     */
    public void startCalibration(byte mode) {
        setMode(mode);
    }

    /**
     * Starts the calibration that resets sensor axis 1, 2 or 3 (setMode with the axis).
     */
    public void resetSensorAxis(byte axis) {
        setMode(axis);
    }

    /**
     * Cancels a running calibration; the service's startScan call does this.
     */
    public void cancelCalibration() {
        startScan();
    }

    /**
     * Switches the sensor to sport type 64 (session tracking) or 65 (3D serve); false when the
     * type is unchanged or refused.
     */
    public boolean changeWorkMode(int sportType) {
        return hasCapability(sportType);
    }

    public boolean sendCommand(int sportType) {
        return hasCapability(sportType);
    }

    /**
     * Puts the sensor into its update mode and shuts it down for the firmware update (pause).
     */
    public void requestShutdown() {
        pause();
    }

    /**
     * Announces the firmware file, whose upload starts on the sensor's answer (getStatus).
     */
    public void startFirmwareTransfer() {
        getStatus();
    }

    /**
     * Connects to a bonded sensor again (flush).
     */
    public void reconnect() {
        flush();
    }

    /**
     * Told before the firmware wizard reconnects the sensor; the service's reset call.
     */
    public void prepareReconnect() {
        if(service != null){
            try { service.reset(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    /**
     * Told when the app comes to the foreground; the service's resume call.
     */
    public void onAppForeground() {
        if(service != null){
            try { service.resume(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    /**
     * Told when the app goes to the background; the service's disconnect call.
     */
    public void onAppBackground() {
        if(service != null){
            try { service.disconnect(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    }

    /**
     * Sends the user's hand to the sensor: is_left_handed 1 is left, anything else right.
     */
    public void updateHandedness(int isLeftHanded) {
        setRole(isLeftHanded);
    }

    public void setLeftHanded(int isLeftHanded) {
        setRole(isLeftHanded);
    }

    /**
     * Stores the racquet's mount type (1 pro, 2 flex) for the sensor.
     */
    public void updateMountType(int mountType) {
        setLevel(mountType);
    }

    public void setMountType(int mountType) {
        setLevel(mountType);
    }
}
