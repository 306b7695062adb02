/*
 * Defines a Binder service for thumbnail requests and callback registration, pairing it with
 * IThumbnailCallback for results. Clients get an IThumbnailService through Stub.asInterface and
 * call getThumbnail or getThumbnails with a Bundle. Those two calls are synchronous: Proxy2 waits
 * for a reply and rethrows any exception the service reports. registerCallback and
 * unregisterCallback send the callback's binder one-way, and the service side turns that binder
 * back into an IThumbnailCallback through its own Stub.asInterface.
 */
package com.hihonor.fileservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IThumbnailService extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.fileservice.IThumbnailService";

    void getThumbnail(Bundle bundle) throws RemoteException;

    void getThumbnails(Bundle bundle) throws RemoteException;

    void registerCallback(IThumbnailCallback iThumbnailCallback) throws RemoteException;

    void unregisterCallback(IThumbnailCallback iThumbnailCallback) throws RemoteException;

    /**
     * Writes a 1 flag before a present Parcelable and a lone 0 for null, and the reader mirrors
     * this. The two thumbnail requests rely on it to carry a Bundle that may be absent.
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

    abstract class Stub extends Binder implements IThumbnailService {
        /**
         * Only an object registered locally under this descriptor is returned directly. Every
         * other non-null binder is wrapped in a new Proxy2.
         */
        public static IThumbnailService asInterface(IBinder proxy) {
            if (proxy == null) {
                return null;
            }
            IInterface iin = proxy.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IThumbnailService)) {
                return new Proxy2(proxy);
            }
            return (IThumbnailService) iin;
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
            // Method codes 1 to 0xffffff must begin with DESCRIPTOR as the token, or
            // enforceInterface throws before dispatch.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                getThumbnails((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                getThumbnail((Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                // No status is written because registration arrives one-way. A remote callback
                // becomes a new Proxy2 on each call, so registering and unregistering the same
                // callback yield different wrapper objects that share only their asBinder() value.
                registerCallback(IThumbnailCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            } else if (code != 4) {
                // Codes other than 1 to 4 and the descriptor query use Binder's default handling;
                // code 4 unregisters.
                return super.onTransact(code, data, reply, flags);
            } else {
                unregisterCallback(IThumbnailCallback.Stub.asInterface(data.readStrongBinder()));
                return true;
            }
        }

        public static class Proxy2 implements IThumbnailService {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void getThumbnails(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IThumbnailService.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    // Flag 0 makes the call synchronous, so it blocks until the service has
                    // handled it. readException then rethrows any exception the service wrote into
                    // the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getThumbnail(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IThumbnailService.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, bundle, 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IThumbnailCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IThumbnailService.DESCRIPTOR);
                    // Only the callback's binder is written, and a null callback is written as a
                    // null binder, so asInterface on the receiving side returns null.
                    data.writeStrongInterface(callback);
                    // Flag 1 sends this one-way with no reply parcel, so the caller gets no
                    // confirmation that the service stored the callback.
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IThumbnailCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IThumbnailService.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
