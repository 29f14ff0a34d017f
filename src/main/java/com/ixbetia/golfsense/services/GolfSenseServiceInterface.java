package com.ixbetia.golfsense.services;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the GolfSense service, usable across a binder. It hands out the binder of the
 * bluetooth service it hosts.
 */
public interface GolfSenseServiceInterface extends IInterface {

    /**
     * The binder of the hosted bluetooth service; BluetoothServiceStub.asInterface turns it into
     * a BluetoothServiceInterface.
     */
    public IBinder getBluetoothServiceBinder() throws RemoteException;
}
