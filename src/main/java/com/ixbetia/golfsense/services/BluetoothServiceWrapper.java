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

    public boolean isConnected() {
        if(service == null) return false;
        try {
            return service.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isBusy() {
        if(service == null) return false;
        try {
            return service.isBusy();
        } catch (RemoteException e) { e.printStackTrace(); }
        return false;
    }

    public void setMode(byte _mode) {
        try {
            // Requires a non-null service; this method does not check for null.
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
}
