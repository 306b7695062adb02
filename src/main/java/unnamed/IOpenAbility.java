package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenAbility extends IInterface {
    void registerListener(String clientPkgName, IOpenAbilityCallback callback) throws RemoteException;

    void unregister(String clientPkgName) throws RemoteException;

    void openWithResponse(String action, IOpenAbilityCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IOpenAbility {
        public static final int FLAG_NONE;

        public static final int TRANSACTION_OPEN = 3;

        static {
            FLAG_NONE = 0;
        }

        /**
         * Client-side proxy. The token, argument order and transaction codes must match the remote
         * stub, or the call is rejected or misread.
         */
        public static final class Proxy implements IOpenAbility {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerListener(String clientPkgName, IOpenAbilityCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote side checks this token before reading the arguments.
                    data.writeInterfaceToken("com.hihonor.hncloud.aidl.IOpenAbility");
                    data.writeString(clientPkgName);
                    // callback must be an IOpenAbilityCallback.Stub, or the cast throws
                    // ClassCastException.
                    data.writeStrongBinder((IOpenAbilityCallback.Stub) callback);
                    // Code 2 is register and code 1 is unregister.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int defaultFlag = Stub.FLAG_NONE;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void openWithResponse(String action, IOpenAbilityCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.hncloud.aidl.IOpenAbility");
                    data.writeString(action);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_OPEN, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregister(String clientPkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.hncloud.aidl.IOpenAbility");
                    data.writeString(clientPkgName);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultFlag = Stub.FLAG_NONE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
