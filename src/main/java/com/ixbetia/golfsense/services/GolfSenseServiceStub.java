package com.ixbetia.golfsense.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side base class of the GolfSense service binder. onTransact decodes incoming parcels
 * into calls on the subclass; asInterface gives clients the local object or a proxy.
 */
public abstract class GolfSenseServiceStub extends Binder implements GolfSenseServiceInterface
{
    /**
     * Interface token that the proxy writes and enforceInterface checks.
     */
    static final String DESCRIPTOR = "com.ixbetia.golfsense.services.IGolfSenseService";

    static final int TRANSACTION_getBluetoothServiceBinder = IBinder.FIRST_CALL_TRANSACTION + 0;

    public GolfSenseServiceStub()
    {
        // Lets queryLocalInterface return this object to clients in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Casts a binder into a GolfSenseServiceInterface: the object itself in the same process, a
     * proxy otherwise. A null binder gives null.
     */
    public static GolfSenseServiceInterface asInterface(IBinder obj)
    {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof GolfSenseServiceInterface) {
            return (GolfSenseServiceInterface) iin;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getBluetoothServiceBinder: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _result = this.getBluetoothServiceBinder();
                reply.writeNoException();
                reply.writeStrongBinder(_result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client-side proxy forwarding the call to a remote GolfSense service binder.
     */
    private static class Proxy implements GolfSenseServiceInterface
    {
        private IBinder remote;

        Proxy(IBinder remote)
        {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder()
        {
            return remote;
        }

        @Override
        public IBinder getBluetoothServiceBinder() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            IBinder _result;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_getBluetoothServiceBinder, data, reply, 0);
                reply.readException();
                _result = reply.readStrongBinder();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return _result;
        }
    }
}
