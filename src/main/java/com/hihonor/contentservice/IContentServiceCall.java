/*
 * Defines a Binder interface with three calls and the code that carries them between processes. A
 * client wraps an IBinder with Stub.asInterface, which returns the local object when one is
 * registered under the descriptor and a Proxy otherwise. Each Proxy method writes the token and
 * arguments into a request Parcel, sends a numbered transaction and reads an exception marker and
 * result from the reply. Stub.onTransact on the service side reads the same fields in the same
 * order, calls the matching method and writes the reply. A registered default implementation takes
 * over when a transaction goes unhandled.
 */
package com.hihonor.contentservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SharedMemory;

import java.util.List;

public interface IContentServiceCall extends IInterface {
    /**
     * Server-side base class: a service subclasses it and implements the three methods, and the
     * constructor registers this object under the descriptor so same-process lookups find it
     * directly.
     */
    public static abstract class Stub extends Binder implements IContentServiceCall {
        private static final String DESCRIPTOR = "com.hihonor.contentservice.IContentServiceCall";

        /**
         * Client-side implementation that turns each call into a transaction on mRemote; it holds
         * no other state.
         */
        public static class Proxy implements IContentServiceCall {
            /**
             * Process-wide fallback shared by all proxies, set at most once through
             * Stub.setDefaultImpl.
             */
            public static IContentServiceCall sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String inputFile(List<String> list, StatusMultiMediaEntity statusMultiMediaEntity) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String str = null;
                try {
                    // The token lets enforceInterface in onTransact reject requests for another
                    // interface; the fields after it must stay in the order onTransact case 1
                    // reads them.
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStringList(list);
                    // A leading 1 or 0 flags whether the entity follows, so a null entity travels
                    // as a single int and is rebuilt as null.
                    if (statusMultiMediaEntity != null) {
                        obtain.writeInt(1);
                        statusMultiMediaEntity.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The reply is read when transact returns true, or when it returns false and
                    // no default is registered; only a false return with a registered default
                    // sends the same arguments to that default instead.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        str = obtain2.readString();
                    } else {
                        str = Stub.getDefaultImpl().inputFile(list, statusMultiMediaEntity);
                    }
                    return str;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public SharedMemory inputFileLarge(List<String> list, StatusMultiMediaEntity statusMultiMediaEntity) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                SharedMemory sharedMemory = null;
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStringList(list);
                    if (statusMultiMediaEntity != null) {
                        obtain.writeInt(1);
                        statusMultiMediaEntity.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        // The service writes 1 before a SharedMemory and 0 for null, so a zero
                        // here leaves the result null.
                        if (obtain2.readInt() != 0) {
                            sharedMemory = SharedMemory.CREATOR.createFromParcel(obtain2);
                        }
                        return sharedMemory;
                    }
                    SharedMemory inputFileLarge = Stub.getDefaultImpl().inputFileLarge(list, statusMultiMediaEntity);
                    return inputFileLarge;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public int stopService(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readInt();
                    }
                    int stopService = Stub.getDefaultImpl().stopService(str);
                    return stopService;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, Stub.DESCRIPTOR);
        }

        public static IContentServiceCall asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor is returned as is, so its calls skip
            // marshalling; any other binder gets a new Proxy on each call.
            if (queryLocalInterface != null && queryLocalInterface instanceof IContentServiceCall) {
                return (IContentServiceCall) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static IContentServiceCall getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is stored; later calls and null arguments return
         * false and leave it unchanged.
         */
        public static boolean setDefaultImpl(IContentServiceCall iContentServiceCall) {
            if (Proxy.sDefaultImpl != null || iContentServiceCall == null) {
                return false;
            }
            Proxy.sDefaultImpl = iContentServiceCall;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by transaction code: 1, 2 and 3 mirror the proxy methods, and unknown codes
         * fall through to Binder's own handling.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            StatusMultiMediaEntity statusMultiMediaEntity = null;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // For this one code the stub answers with the descriptor string alone,
                        // without checking a token.
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(DESCRIPTOR);
                        return true;
                    }
                    // A request whose leading token differs from DESCRIPTOR is rejected here,
                    // before any argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    i = stopService(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(i);
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                List createStringArrayList = parcel.createStringArrayList();
                // Reads the presence flag the proxy wrote; with 0 the entity stays null.
                if (parcel.readInt() != 0) {
                    statusMultiMediaEntity = StatusMultiMediaEntity.CREATOR.createFromParcel(parcel);
                }
                SharedMemory inputFileLarge = inputFileLarge(createStringArrayList, statusMultiMediaEntity);
                parcel2.writeNoException();
                // This marker is what the proxy's readInt checks before rebuilding the
                // SharedMemory.
                if (inputFileLarge != null) {
                    parcel2.writeInt(1);
                    inputFileLarge.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            List createStringArrayList2 = parcel.createStringArrayList();
            if (parcel.readInt() != 0) {
                statusMultiMediaEntity = StatusMultiMediaEntity.CREATOR.createFromParcel(parcel);
            }
            String inputFile = inputFile(createStringArrayList2, statusMultiMediaEntity);
            parcel2.writeNoException();
            parcel2.writeString(inputFile);
            return true;
        }
    }

    String inputFile(List<String> list, StatusMultiMediaEntity statusMultiMediaEntity) throws RemoteException;

    SharedMemory inputFileLarge(List<String> list, StatusMultiMediaEntity statusMultiMediaEntity) throws RemoteException;

    int stopService(String str) throws RemoteException;
}
