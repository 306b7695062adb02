/*
 * Defines a binder interface with four calls and the code that carries them between processes: a
 * boolean query, an int query, a command with no arguments and a command with an optional Bundle.
 * Stub.asInterface turns an IBinder into this interface, returning the local Stub when the binder
 * is in this process and a Proxy otherwise. The Proxy writes the interface token and arguments
 * into a Parcel, sends them under a fixed code and reads back any exception and the result.
 * Stub.onTransact checks the token, dispatches by code and writes the reply, so both sides must
 * agree on descriptor, codes and write order.
 */
package com.hihonor.floatball.service;

public interface IFloatBallService extends android.os.IInterface {
    java.lang.String DESCRIPTOR = "com.hihonor.floatball.service.IFloatBallService";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.hihonor.floatball.service.IFloatBallService {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor with itself makes queryLocalInterface on this binder
            // return this object, which is how asInterface avoids a Proxy for in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.floatball.service.IFloatBallService interface,
         * generating a proxy if needed.
         */
        public static com.hihonor.floatball.service.IFloatBallService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the implementation without parceling; a remote binder yields null here
            // and gets wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hihonor.floatball.service.IFloatBallService))) {
                return ((com.hihonor.floatball.service.IFloatBallService) iin);
            }
            return new com.hihonor.floatball.service.IFloatBallService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes are checked for the interface token; system codes such as
            // INTERFACE_TRANSACTION lie outside this range and are handled without the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers descriptor queries with the interface name so a client can confirm which
                // interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isRight: {
                    boolean _result = this.isRight();
                    // writeNoException must precede the result because the Proxy calls
                    // readException before reading any value; the boolean travels as an int, 1 for
                    // true and 0 for false.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_getY: {
                    int _result = this.getY();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    break;
                }
                case TRANSACTION_disappear: {
                    this.disappear();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_appear: {
                    android.os.Bundle _arg0;
                    // Reads the presence flag written by the Proxy, so an appear(null) call
                    // arrives here as null.
                    _arg0 = (android.os.Bundle) com.hihonor.floatball.service.IFloatBallService.ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR);
                    this.appear(_arg0);
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unrecognised codes go to Binder's default handling, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Reached after any of the four call cases; returning true tells the binder layer the
            // code was handled.
            return true;
        }

        /**
         * Remote-side proxy that forwards calls through the binder.
         */
        public static class Proxy implements com.hihonor.floatball.service.IFloatBallService {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isRight() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a two-way call, so transact blocks until the remote
                    // side has written its reply; readException then rethrows any exception the
                    // remote side reported.
                    mRemote.transact(Stub.TRANSACTION_isRight, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1/0 encoding in onTransact.
                    _result = (0 != _reply.readInt());
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getY() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getY, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disappear() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disappear, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void appear(android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the int 1 and then the Bundle, or only the int 0 for null, after the
                    // token; onTransact reads in that same order.
                    com.hihonor.floatball.service.IFloatBallService.ParcelHelper.writeParcelable(_data, data, 0);
                    mRemote.transact(Stub.TRANSACTION_appear, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order; Proxy and Stub both
         * dispatch by these values, so renumbering breaks calls between processes built with
         * different numbering.
         */
        static final int TRANSACTION_isRight = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getY = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_disappear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_appear = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    boolean isRight() throws android.os.RemoteException;

    int getY() throws android.os.RemoteException;

    void disappear() throws android.os.RemoteException;

    void appear(android.os.Bundle data) throws android.os.RemoteException;

    /**
     * Helpers for writing and reading nullable parcelables, prefixed with a presence flag.
     */
    static class ParcelHelper {
        public static void writeParcelable(android.os.Parcel parcel, android.os.Parcelable object, int paramIndex) {
            ParcelHelper.writeNullableParcelable(parcel, object, paramIndex);
        }

        /**
         * Returns Object, so the caller must cast to the creator's type, as onTransact does for
         * Bundle.
         */
        public static Object readParcelable(android.os.Parcel parcel, android.os.Parcelable.Creator creator) {
            return ParcelHelper.readNullableParcelable(parcel, creator);
        }

        /**
         * paramIndex is handed to writeToParcel as its flags argument.
         */
        public static <T extends android.os.Parcelable> void writeNullableParcelable(android.os.Parcel parcel, T object, int paramIndex) {
            if (object != null) {
                parcel.writeInt(1);
                object.writeToParcel(parcel, paramIndex);
            } else {
                parcel.writeInt(0);
            }
        }

        public static <T> T readNullableParcelable(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
            // Any non-zero flag leads to creation from the creator; a zero flag returns null
            // without reading further data.
            boolean create = parcel.readInt() != 0;
            return create ? creator.createFromParcel(parcel) : null;
        }
    }
}
