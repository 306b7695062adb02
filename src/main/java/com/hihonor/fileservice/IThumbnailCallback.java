/*
 * Defines a Binder callback with one notification, onThumbnailCreated, that carries an optional
 * Bundle. Stub.asInterface turns a received IBinder into the local implementation or a Proxy2.
 * Proxy2 writes the token, a null flag and the Bundle as a one-way transaction with code 1, and
 * Stub.onTransact reverses these steps before calling the abstract method.
 */
package com.hihonor.fileservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IThumbnailCallback extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.fileservice.IThumbnailCallback";

    void onThumbnailCreated(Bundle bundle) throws RemoteException;

    /**
     * Null is encoded as a single 0 int, and a present object as 1 followed by its own
     * writeToParcel output. The reader consumes the flag first, so both sides must use this helper
     * or the same layout.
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

    abstract class Stub extends Binder implements IThumbnailCallback {
        /**
         * The same process gets the registered local object back without any marshalling, while
         * other binders get a fresh Proxy2 on every call.
         */
        public static IThumbnailCallback asInterface(IBinder proxy) {
            if (proxy == null) {
                return null;
            }
            IInterface iin = proxy.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IThumbnailCallback)) {
                return new Proxy2(proxy);
            }
            return (IThumbnailCallback) iin;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in 1..0xffffff must start with this interface's token, or enforceInterface
            // throws.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onThumbnailCreated((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        public static class Proxy2 implements IThumbnailCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onThumbnailCreated(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IThumbnailCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    // Flag 1 makes this one-way, so the sender does not block on the receiver's
                    // handler and gets no reply parcel.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
