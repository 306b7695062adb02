/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the callback through which the service returns an asynchronous result in shared memory.
 */
package com.hihonor.searchservice.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SharedMemory;

public interface ISearchResultCallback extends IInterface {
    void onResult(SharedMemory response) throws RemoteException;

    /**
     * Local side of the callback.
     */
    abstract class Stub extends Binder implements ISearchResultCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
