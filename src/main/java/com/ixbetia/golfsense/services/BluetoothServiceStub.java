/*
 * Receives binder transactions for the bluetooth service and runs them on the subclass that
 * implements the interface. asInterface gives callers the local object when it lives in the same
 * process and a BluetoothServiceProxy otherwise. The proxy writes the token, the arguments and a
 * code from the table below. onTransact checks the token, reads the arguments in the same order,
 * calls the matching method and writes the reply. Because the proxy and this class share
 * DESCRIPTOR and the codes, changing one side alone breaks every call.
 */
package com.ixbetia.golfsense.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Subclasses supply the twenty interface methods. This class only decodes incoming transactions
 * and calls those methods on itself.
 */
public abstract class BluetoothServiceStub extends Binder implements BluetoothServiceInterface
{
    /**
     * The interface token. The proxy writes it first in every request, enforceInterface checks it
     * here, and INTERFACE_TRANSACTION answers with it, so both ends must use this exact string.
     */
    static final String DESCRIPTOR = "com.ixbetia.golfsense.services.IBluetoothService";

    /**
     * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so setEnabled is 1 and hasCapability
     * is 20. Renumbering one side without the other sends calls to the wrong case.
     */
    static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_setTimeout = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_isBusy = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_setMode = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_getLevel = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_setRole = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_setLevel = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_hasCapability = IBinder.FIRST_CALL_TRANSACTION + 19;

    /**
     * Construct the stub at attach it to the interface.
     */
    public BluetoothServiceStub()
    {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
        // caller is in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.ixbetia.golfsense.services.IBluetoothService interface,
     * generating a proxy if needed.
     */
    public static BluetoothServiceInterface asInterface(IBinder obj)
    {
        // A null binder yields null rather than a proxy around nothing.
        if ((obj == null)) {
            return null;
        }
        // Returns the attached object only in the owning process. Across processes it returns
        // null, so the check below fails and a new proxy is made.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null)&&(iin instanceof BluetoothServiceInterface))) {
            return ((BluetoothServiceInterface) iin);
        }
        // Every call with a remote binder builds a new proxy. A proxy keeps nothing but the
        // binder, so several proxies for one binder act alike.
        return new BluetoothServiceProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case checks the token, reads the arguments in the order the proxy wrote them and
        // calls the implementation. It then writes the no-exception header before any result.
        // Returning true marks the code as handled.
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers the descriptor query without a token check, because that query carries
                // no token.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_setEnabled: {
                // enforceInterface throws a SecurityException when the request's token differs
                // from DESCRIPTOR, so the method below is not called.
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // Any nonzero int counts as true, so 1 and 5 both enable; the proxy only ever
                // sends 1 or 0.
                _arg0 = (0 != data.readInt());
                this.setEnabled(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setTimeout: {
                data.enforceInterface(DESCRIPTOR);
                long _arg0;
                _arg0 = data.readLong();
                this.setTimeout(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_isConnected: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isConnected();
                reply.writeNoException();
                // The result goes after writeNoException because the proxy calls readException
                // before readInt.
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }

            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isReady();
                reply.writeNoException();
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }

            case TRANSACTION_isBusy: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isBusy();
                reply.writeNoException();
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }

            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                this.reset();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setMode: {
                data.enforceInterface(DESCRIPTOR);
                byte _arg0;
                _arg0 = data.readByte();
                this.setMode(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_startScan: {
                data.enforceInterface(DESCRIPTOR);
                this.startScan();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_stopScan: {
                data.enforceInterface(DESCRIPTOR);
                this.stopScan();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_connect: {
                data.enforceInterface(DESCRIPTOR);
                this.connect();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_disconnect: {
                data.enforceInterface(DESCRIPTOR);
                this.disconnect();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getState: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_pause: {
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_resume: {
                data.enforceInterface(DESCRIPTOR);
                this.resume();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_getLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_flush: {
                data.enforceInterface(DESCRIPTOR);
                this.flush();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setRole: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setRole(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setLevel: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.setLevel(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_hasCapability: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                // The argument is read before the call, matching the proxy, which writes
                // capability right after the token.
                boolean _result = this.hasCapability(_arg0);
                reply.writeNoException();
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }
        }
        // Codes not listed here are passed to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
