/*
 * Defines a single-method Binder callback, onFileServicePrivacyChoose, which delivers one optional
 * Bundle. Stub.asInterface hands back either the in-process implementation or a Proxy2 around a
 * remote binder. Proxy2 marshals the token, a null flag and the Bundle into a one-way transaction
 * with code 1. Stub.onTransact checks the token, unmarshals the Bundle through ParcelHelper and
 * invokes the abstract method.
 */
package com.hihonor.fileservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IHnFileServicePrivacyCallback extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.fileservice.IHnFileServicePrivacyCallback";

    void onFileServicePrivacyChoose(Bundle bundle) throws RemoteException;

    /**
     * A flag int of 1 precedes a present object and a lone 0 stands for null. readParcelable and
     * writeParcelable are untyped wrappers over this same layout.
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

    abstract class Stub extends Binder implements IHnFileServicePrivacyCallback {
        /**
         * A null binder gives null, and a binder from another process, or one registered under a
         * different interface, is wrapped in Proxy2.
         */
        public static IHnFileServicePrivacyCallback asInterface(IBinder proxy) {
            if (proxy == null) {
                return null;
            }
            IInterface iin = proxy.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IHnFileServicePrivacyCallback)) {
                return new Proxy2(proxy);
            }
            return (IHnFileServicePrivacyCallback) iin;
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
            // The token check covers only call codes 1 through 0xffffff; a mismatched token throws
            // before the callback is reached.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onFileServicePrivacyChoose((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        public static class Proxy2 implements IHnFileServicePrivacyCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onFileServicePrivacyChoose(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IHnFileServicePrivacyCallback.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    // Code 1 must match the dispatch in onTransact, and flag 1 sends it one-way,
                    // so no reply is read and remote exceptions do not reach this caller.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
