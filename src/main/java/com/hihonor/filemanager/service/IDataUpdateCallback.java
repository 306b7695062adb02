package com.hihonor.filemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback a client registers through IIxveTroService.registerDataUpdateCallback;
 * IxveTroObserver calls it with a JSON description of each file change (one-way).
 */
public interface IDataUpdateCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.filemanager.service.IDataUpdateCallback";

    void onDataUpdateFinished(String message) throws RemoteException;

    abstract class Stub extends Binder implements IDataUpdateCallback {
        static final int TRANSACTION_onDataUpdateFinished = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataUpdateCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDataUpdateCallback) {
                return (IDataUpdateCallback) iin;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onDataUpdateFinished) {
                data.enforceInterface(DESCRIPTOR);
                onDataUpdateFinished(data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDataUpdateCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataUpdateFinished(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    remote.transact(TRANSACTION_onDataUpdateFinished, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
