// Stand-in for the hand-off device service's (magicx connect) binder contract. That service is
// not on this machine: binding to it fails, and a binder that is not this interface in this
// process gives null, which the SDK delegates treat as "service missing".
package com.hihonor.android.magicx.connect.handoff;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHandoffInterface extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.magicx.connect.handoff.IHandoffInterface";

    int registerHandoffService(String packageName, IHandoffCallback callback, String sdkVersion)
            throws RemoteException;

    int unregisterHandoffService(String packageName) throws RemoteException;

    int handoffSend(String packageName, String message) throws RemoteException;

    String getFileUriReceiverName() throws RemoteException;

    abstract class Stub {
        public static IHandoffInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHandoffInterface ? (IHandoffInterface) local : null;
        }
    }
}
