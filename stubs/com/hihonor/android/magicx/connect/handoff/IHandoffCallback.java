// Stand-in for the hand-off service's (magicx connect) callback binder, which the app hands to
// that device service. The service is not on this machine, so no call ever comes back.
package com.hihonor.android.magicx.connect.handoff;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHandoffCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.android.magicx.connect.handoff.IHandoffCallback";

    void handoffStateChg(int state) throws RemoteException;

    void handoffDataEvent(String data) throws RemoteException;

    abstract class Stub extends Binder implements IHandoffCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
