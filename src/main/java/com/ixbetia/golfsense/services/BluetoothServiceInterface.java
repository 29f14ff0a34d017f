/*
 * Declares the twenty calls a client can make on the bluetooth service across a binder.
 * BluetoothServiceProxy implements them by sending parcels, and BluetoothServiceStub decodes those
 * parcels and runs a subclass's implementation.
 */
package com.ixbetia.golfsense.services;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface for the bluetooth service, usable across a binder.
 */
public interface BluetoothServiceInterface extends IInterface {

    /**
     * Each method here has a matching TRANSACTION_ code in BluetoothServiceStub, numbered in this
     * order. The proxy and the stub must keep the same argument and reply layout for every method.
     */
    public void setEnabled(boolean enabled) throws RemoteException;
    public void setTimeout(long timeout) throws RemoteException;
    public boolean isConnected() throws RemoteException;
    public boolean isReady() throws RemoteException;
    public boolean isBusy() throws RemoteException;
    public void reset() throws RemoteException;
    public void setMode(byte mode) throws RemoteException;
    public void startScan() throws RemoteException;
    public void stopScan() throws RemoteException;
    public void connect() throws RemoteException;
    public void disconnect() throws RemoteException;
    public int getState() throws RemoteException;
    public void pause() throws RemoteException;
    public void resume() throws RemoteException;
    public int getStatus() throws RemoteException;
    public int getLevel() throws RemoteException;
    public void flush() throws RemoteException;
    public void setRole(int role) throws RemoteException;
    public void setLevel(int level) throws RemoteException;
    public boolean hasCapability(int capability) throws RemoteException;
}
