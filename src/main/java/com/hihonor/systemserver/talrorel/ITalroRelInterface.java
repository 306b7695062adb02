/*
 * Defines a Binder interface of five calls, each returning an int read from the reply parcel.
 * Stub.asInterface gives callers either the in-process Stub or a Proxy. The Proxy writes the
 * interface token and the arguments into a Parcel and transacts with a fixed code. On the
 * receiving side, Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the matching abstract method and writes no-exception plus the int result. Proxy and
 * onTransact must agree on each code and argument order. A static default implementation can take
 * over calls whose transact returns false.
 */
package com.hihonor.systemserver.talrorel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.systemserver.talrorel.common.TalroRelData;

public interface ITalroRelInterface extends IInterface {
    int activateShareIntention(int type, String info, ITalroRelServiceCallback callback,
        Bundle bundle, String extraInfo) throws RemoteException;

    int deactivateShareIntention() throws RemoteException;

    int getTalroRelServiceVersionLevel() throws RemoteException;

    int onAppStatus(int status, String info) throws RemoteException;

    int share(TalroRelData talroRelData) throws RemoteException;

    public static abstract class Stub extends Binder implements ITalroRelInterface {

        /** Binder proxy that forwards calls to a remote implementation. */
        public static class Proxy implements ITalroRelInterface {
            /**
             * Shared by every Proxy instance. It is set once through Stub.setDefaultImpl and
             * consulted only when mRemote.transact returns false.
             */
            public static ITalroRelInterface sDefaultImpl;
            /**
             * The remote binder that every call goes through. asBinder returns it, so a proxy can
             * itself be written into a parcel.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public int activateShareIntention(int type, String info,
                ITalroRelServiceCallback callback, Bundle bundle, String extraInfo)
                throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // onTransact checks this token with enforceInterface. The writes after it
                    // (type, info, callback binder, bundle flag and bundle, extraInfo) must match
                    // the reads under code 1.
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    data.writeInt(type);
                    data.writeString(info);
                    // A null callback is sent as a null binder, which
                    // ITalroRelServiceCallback.Stub.asInterface on the receiving side turns back
                    // into null.
                    IBinder callbackBinder = null;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(callbackBinder);
                    // A leading int marks presence: 1 followed by the bundle's own data, or 0 with
                    // nothing after it. The reader uses this flag to decide whether to call
                    // Bundle.CREATOR.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(extraInfo);
                    // If transact returns false and a default implementation is set, the call goes
                    // to that implementation. If none is set, execution falls through and reads
                    // the reply as usual.
                    if (!this.mRemote.transact(1, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().activateShareIntention(type, info, callback,
                            bundle, extraInfo);
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the int result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int deactivateShareIntention() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    if (!this.mRemote.transact(2, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deactivateShareIntention();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTalroRelServiceVersionLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    // Code 4 here and code 3 for share do not follow the order the methods are
                    // declared in; onTransact uses the same numbers.
                    if (!this.mRemote.transact(4, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTalroRelServiceVersionLevel();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int onAppStatus(int status, String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    data.writeInt(status);
                    data.writeString(info);
                    if (!this.mRemote.transact(5, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().onAppStatus(status, info);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int share(TalroRelData talroRelData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    // Uses the same presence flag as the bundle in activateShareIntention: 1
                    // followed by TalroRelData's writeToParcel output, or 0 for null. Code 3 in
                    // onTransact reads the 0 back as null.
                    if (talroRelData != null) {
                        data.writeInt(1);
                        talroRelData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(3, data, reply, 0)
                        && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().share(talroRelData);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * When the binder lives in this process and was registered with this descriptor by the
         * Stub constructor, the local object is returned and calls skip parceling. Any other
         * non-null binder is wrapped in a new Proxy.
         */
        public static ITalroRelInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
            if (localInterface == null || !(localInterface instanceof ITalroRelInterface)) {
                return new Proxy(binder);
            }
            return (ITalroRelInterface) localInterface;
        }

        public static ITalroRelInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Works only once: after a default is set, any further call throws IllegalStateException.
         * Passing null leaves the default unset and returns false.
         */
        public static boolean setDefaultImpl(ITalroRelInterface impl) {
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
         * attachInterface registers the descriptor, so queryLocalInterface in asInterface finds
         * this object when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.systemserver.talrorel.ITalroRelInterface");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle bundle;
            TalroRelData talroRelData = null;
            // Dispatches on the transaction code. Codes 1 to 5 map to activateShareIntention,
            // deactivateShareIntention, share, getTalroRelServiceVersionLevel and onAppStatus.
            // Each branch reads its arguments in the Proxy's write order and replies with
            // writeNoException followed by the int result.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                // This code is answered with the descriptor string alone, without
                                // enforceInterface. Any other code not handled above goes to
                                // Binder.onTransact.
                                if (code != 1598968902) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                                return true;
                            }
                            data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                            int onAppStatus = onAppStatus(data.readInt(), data.readString());
                            reply.writeNoException();
                            reply.writeInt(onAppStatus);
                            return true;
                        }
                        data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                        int talroRelServiceVersionLevel = getTalroRelServiceVersionLevel();
                        reply.writeNoException();
                        reply.writeInt(talroRelServiceVersionLevel);
                        return true;
                    }
                    data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                    // A 0 flag means the caller passed null, so talroRelData stays null when share
                    // is called.
                    if (data.readInt() != 0) {
                        talroRelData = TalroRelData.CREATOR.createFromParcel(data);
                    }
                    int share = share(talroRelData);
                    reply.writeNoException();
                    reply.writeInt(share);
                    return true;
                }
                data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
                int deactivateShareIntention = deactivateShareIntention();
                reply.writeNoException();
                reply.writeInt(deactivateShareIntention);
                return true;
            }
            data.enforceInterface("com.hihonor.systemserver.talrorel.ITalroRelInterface");
            int type = data.readInt();
            String info = data.readString();
            // A null binder yields a null callback. A binder from another process is wrapped in a
            // callback Proxy, so the implementation can call back across processes.
            ITalroRelServiceCallback callback = ITalroRelServiceCallback.Stub.asInterface(data.readStrongBinder());
            if (data.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(data);
            } else {
                bundle = null;
            }
            // extraInfo is read last, matching its position after the bundle in the Proxy.
            int activateShareIntention = activateShareIntention(type, info, callback, bundle, data.readString());
            reply.writeNoException();
            reply.writeInt(activateShareIntention);
            return true;
        }
    }
}
