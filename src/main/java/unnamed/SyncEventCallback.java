package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import app.TaggedLogger;

import com.hihonor.android.hncloud.aidl.ParcelableMap;

public final class SyncEventCallback extends ISyncServiceCallback.Stub {
    /**
     * Receives the fields unpacked by onTransact, in the same order.
     */
    public final void handleEvent(int msgId, int processingMsgId, int arg, Bundle data) throws RemoteException {
        TaggedLogger.info("HnCloudSync", "handlerEventMsg, msgId: " + msgId + ", arg1:" + processingMsgId + ", arg2:" + arg);
        // Without this class loader, the Bundle cannot instantiate ParcelableMap values when it
        // unparcels them.
        if (data != null) {
            data.setClassLoader(ParcelableMap.class.getClassLoader());
        }
        throw null;
    }
}
