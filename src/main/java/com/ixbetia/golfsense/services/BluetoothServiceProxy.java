/*
 * Turns each interface call into a synchronous binder transaction on the service's IBinder. Every
 * method follows the same steps. It takes two pooled parcels, writes the interface token and then
 * any argument, and calls transact with the matching code. It then checks the reply header for a
 * remote exception, reads a result if the method has one, and recycles both parcels. The only
 * state is the binder itself, so one proxy can serve many calls in any order.
 */
package com.ixbetia.golfsense.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy forwarding calls to the remote bluetooth service binder.
 */
class BluetoothServiceProxy implements BluetoothServiceInterface
{
    /**
     * The service's binder, possibly in another process. Every call goes through its transact, and
     * asBinder returns it unchanged.
     */
    private IBinder remote;
    BluetoothServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    /**
     * Sends the flag as an int, 1 for true and 0 for false, because the stub reads it with readInt
     * and treats any nonzero value as true.
     */
    public void setEnabled(boolean enabled) throws RemoteException
    {
        // Parcels come from a shared pool. Both are recycled in finally even when transact or
        // readException throws, and neither may be used after recycling.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            data.writeInt(((enabled)?(1):(0)));
            // Flag 0 makes this a two-way call, so the thread blocks until the stub's onTransact
            // has run and filled the reply.
            remote.transact(BluetoothServiceStub.TRANSACTION_setEnabled, data, reply, 0);
            // Rethrows an exception that the service side recorded in the reply header. On success
            // it only consumes the header the stub wrote with writeNoException.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The value is written with writeLong and read back with readLong in the stub. Both ends must
     * use the same width, or every later read in the parcel shifts.
     */
    public void setTimeout(long timeout) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            data.writeLong(timeout);
            remote.transact(BluetoothServiceStub.TRANSACTION_setTimeout, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isConnected() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_isConnected, data, reply, 0);
            reply.readException();
            // This read must follow readException, because the stub writes the no-exception header
            // before the result. A reply int of 0 gives false; any other value gives true.
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        // _result is set inside try. If transact or readException throws, the method leaves
        // through finally with that exception and never reaches this return.
        return _result;
    }

    public boolean isReady() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_isReady, data, reply, 0);
            reply.readException();
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public boolean isBusy() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_isBusy, data, reply, 0);
            reply.readException();
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    /**
     * Calls with no arguments send only the interface token, which the stub checks before it
     * dispatches.
     */
    public void reset() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_reset, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setMode(byte mode) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            // writeByte here pairs with readByte in the stub. For example, mode 3 arrives on the
            // service side as byte 3.
            data.writeByte(mode);
            remote.transact(BluetoothServiceStub.TRANSACTION_setMode, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void startScan() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_startScan, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void stopScan() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_stopScan, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void connect() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_connect, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void disconnect() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_disconnect, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getState() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_getState, data, reply, 0);
            reply.readException();
            // Returns the int exactly as the stub wrote it, with no range check. getStatus and
            // getLevel use the same pattern.
            _result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public void pause() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_pause, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void resume() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_resume, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public int getStatus() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_getStatus, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public int getLevel() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_getLevel, data, reply, 0);
            reply.readException();
            _result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public void flush() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            remote.transact(BluetoothServiceStub.TRANSACTION_flush, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setRole(int role) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            // The role travels as a plain int. Any mapping of its value happens in the service
            // implementation, not here.
            data.writeInt(role);
            remote.transact(BluetoothServiceStub.TRANSACTION_setRole, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setLevel(int level) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            data.writeInt(level);
            remote.transact(BluetoothServiceStub.TRANSACTION_setLevel, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends an argument and also reads a result. The capability int is written after the token,
     * and the boolean comes back as an int after the exception header.
     */
    public boolean hasCapability(int capability) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(BluetoothServiceStub.DESCRIPTOR);
            data.writeInt(capability);
            remote.transact(BluetoothServiceStub.TRANSACTION_hasCapability, data, reply, 0);
            reply.readException();
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

}
