package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISyncServiceCallback extends IInterface {
    public static abstract class Stub extends Binder implements ISyncServiceCallback {
        /**
         * attachInterface lets same-process callers get this object back from queryLocalInterface
         * instead of a proxy.
         */
        public Stub() {
            attachInterface(this, "com.hihonor.hncloud.aidl.ISyncServiceCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the only event transaction. INTERFACE_TRANSACTION answers with the
            // descriptor, and any other code goes to Binder.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.hncloud.aidl.ISyncServiceCallback");
                return true;
            }
            // Rejects parcels whose interface token does not match this descriptor.
            data.enforceInterface("com.hihonor.hncloud.aidl.ISyncServiceCallback");
            // Reads must follow the sender's write order: three ints, a presence flag, then the
            // Bundle.
            int msgId = data.readInt();
            int arg1 = data.readInt();
            int arg2 = data.readInt();
            // A flag of 0 means no Bundle was sent, so handleEvent gets null.
            Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
            ((SyncEventCallback) this).handleEvent(msgId, arg1, arg2, bundle);
            // Tells the caller's readException that no exception occurred.
            reply.writeNoException();
            return true;
        }
    }
}
