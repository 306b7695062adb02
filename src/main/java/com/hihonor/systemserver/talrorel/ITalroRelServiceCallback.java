/*
 * Defines a Binder callback with two void methods, each carrying an event or state change plus an
 * info string. The Proxy writes the interface token and the arguments into a Parcel and calls
 * transact with flags 0. The caller therefore waits until Stub.onTransact on the receiving side
 * has read the arguments back, run the method and written no-exception. asInterface picks the
 * in-process Stub or a Proxy. A static default implementation can take over calls whose transact
 * returns false.
 */
package com.hihonor.systemserver.talrorel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes are talroRelDataEvent 1 and talroRelStateChg 2, and Proxy and Stub
 * must agree on them.
 */
public interface ITalroRelServiceCallback extends IInterface {
    void talroRelDataEvent(int event, String info) throws RemoteException;

    void talroRelStateChg(int state, int code, String info) throws RemoteException;

    public static abstract class Stub extends Binder implements ITalroRelServiceCallback {

        /** Binder proxy that forwards calls to a remote implementation. */
        public static class Proxy implements ITalroRelServiceCallback {
            /**
             * Static and shared by every Proxy. It is filled once by Stub.setDefaultImpl and used
             * only when transact returns false.
             */
            public static ITalroRelServiceCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void talroRelDataEvent(int event, String info) throws RemoteException {
                // The parcels are recycled in the finally block, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
                    data.writeInt(event);
                    data.writeString(info);
                    // If transact returns false and a default exists, the call is forwarded there
                    // and the method returns without reading the reply.
                    if (!this.mRemote.transact(1, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().talroRelDataEvent(event, info);
                        return;
                    }
                    // Nothing else is read, because these void methods reply only with the
                    // exception header. This line either rethrows a remote exception or returns
                    // normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void talroRelStateChg(int state, int code, String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
                    // state is written before code, and onTransact reads the two ints in that same
                    // order. Changing the order on only one side would swap the values.
                    data.writeInt(state);
                    data.writeInt(code);
                    data.writeString(info);
                    if (!this.mRemote.transact(2, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().talroRelStateChg(state, code, info);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the local Stub directly when the binder is in this process and registered this
         * descriptor; otherwise it wraps the binder in a Proxy. ITalroRelInterface.Stub.onTransact
         * relies on this to turn the received callback binder back into an object.
         */
        public static ITalroRelServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
            if (localInterface == null
                || !(localInterface instanceof ITalroRelServiceCallback)) {
                return new Proxy(binder);
            }
            return (ITalroRelServiceCallback) localInterface;
        }

        public static ITalroRelServiceCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Throws on a second call once a default exists. A null argument returns false and changes
         * nothing.
         */
        public static boolean setDefaultImpl(ITalroRelServiceCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface lets queryLocalInterface in asInterface find this object for callers in
         * the same process.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 2 reads state, code and info; code 1 reads event and info. The descriptor-query
            // code is answered with the descriptor string only, and every other code goes to
            // Binder.onTransact.
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
                    return true;
                }
                data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
                talroRelStateChg(data.readInt(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelServiceCallback");
            talroRelDataEvent(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
