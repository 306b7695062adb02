package com.hihonor.controlcenter_aar;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract through which the control center hands commands to the app's DccAarService: one
 * call, a Bundle in, a boolean out.
 */
public interface IDccAarService extends IInterface {
    String DESCRIPTOR = "com.hihonor.controlcenter_aar.IDccAarService";

    boolean executeCommand(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IDccAarService {
        static final int TRANSACTION_EXECUTE_COMMAND = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_EXECUTE_COMMAND) {
                data.enforceInterface(DESCRIPTOR);
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                boolean result = executeCommand(bundle);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
