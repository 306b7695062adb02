/*
 * Defines a Binder callback that carries four notifications, for sync progress, sync end, download
 * progress and download end, each with one optional Bundle. A caller holding an IBinder goes
 * through Stub.asInterface. It gets the local object when that object lives in the same process
 * and a Proxy2 wrapper otherwise. Proxy2 writes the interface token, a presence flag and the
 * Bundle, then sends a one-way transaction whose code names the method. Stub.onTransact reads
 * these back in the same order and calls the matching abstract method, and ParcelHelper holds the
 * null-flag encoding that both sides share.
 */
package com.hihonor.fileservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IHnFileServiceCallback extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.fileservice.IHnFileServiceCallback";

    void onDownLoadEnd(Bundle bundle) throws RemoteException;
    void onDownLoadProgress(Bundle bundle) throws RemoteException;
    void onSyncEnd(Bundle bundle) throws RemoteException;
    void onSyncProgress(Bundle bundle) throws RemoteException;

    /**
     * Encodes a possibly null Parcelable as an int flag followed by the object: 1 and then its
     * contents, or a lone 0 for null. Reader and writer must agree on this layout, so a Bundle
     * sent as null arrives as null instead of failing.
     */
    class ParcelHelper {
        public static <T> T readNullableParcelable(Parcel source, Parcelable.Creator<T> c) {
            if (source.readInt() != 0) {
                return c.createFromParcel(source);
            }
            return null;
        }

        public static <T extends Parcelable> void writeNullableParcelable(Parcel dest, T value, int parcelableFlags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, parcelableFlags);
                return;
            }
            dest.writeInt(0);
        }

        public static Object readParcelable(Parcel dest, Parcelable.Creator c) {
            return readNullableParcelable(dest, c);
        }

        public static void writeParcelable(Parcel dest, Parcelable value, int parcelableFlags) {
            writeNullableParcelable(dest, value, parcelableFlags);
        }
    }

    abstract class Stub extends Binder implements IHnFileServiceCallback {
        /**
         * Returns null for a null binder. The local interface is returned only when this process
         * registered an object under the same descriptor, so calls skip marshalling; otherwise a
         * new Proxy2 forwards them.
         */
        public static IHnFileServiceCallback asInterface(IBinder proxy) {
            if (proxy == null) {
                return null;
            }
            IInterface iin = proxy.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IHnFileServiceCallback)) {
                return new Proxy2(proxy);
            }
            return (IHnFileServiceCallback) iin;
        }

        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes from 1 to 0xffffff have their interface token checked, and
            // enforceInterface throws before any method runs if the token differs from DESCRIPTOR.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            // This code is answered with the descriptor string, and no token is read for it.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                onSyncProgress((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            } else if (code == 2) {
                onSyncEnd((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            } else if (code == 3) {
                onDownLoadEnd((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            } else if (code != 4) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onDownLoadProgress((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        public static class Proxy2 implements IHnFileServiceCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onSyncProgress(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHnFileServiceCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    // Flag 1 makes the call one-way. There is no reply parcel, the caller does not
                    // wait for the handler, and exceptions thrown by the receiver are not sent
                    // back.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onSyncEnd(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHnFileServiceCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownLoadEnd(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHnFileServiceCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownLoadProgress(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHnFileServiceCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
