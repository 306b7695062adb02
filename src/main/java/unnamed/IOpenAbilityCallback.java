package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The reply channel that OpenAbility hands to the cloud service with an open request: the service
 * answers through onCallback.
 */
public interface IOpenAbilityCallback extends IInterface {
    void onCallback(String result) throws RemoteException;

    public static abstract class Stub extends Binder implements IOpenAbilityCallback {
        public Stub() {
            attachInterface(this, "com.hihonor.hncloud.aidl.IOpenAbilityCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the only reply transaction.
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.hncloud.aidl.IOpenAbilityCallback");
                return true;
            }
            data.enforceInterface("com.hihonor.hncloud.aidl.IOpenAbilityCallback");
            onCallback(data.readString());
            reply.writeNoException();
            return true;
        }
    }
}
