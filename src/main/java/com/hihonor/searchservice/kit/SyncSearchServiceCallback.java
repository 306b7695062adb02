/*
 * Turns the server's asynchronous result callback into a blocking call. The caller passes this
 * stub to the server and then calls get, which waits on a single-count latch. onResult stores the
 * deserialized result, or the subclass's error value, and then releases the latch. A timeout or an
 * interrupt while waiting goes through onException too.
 */
package com.hihonor.searchservice.kit;

import android.os.Build;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.system.ErrnoException;

import androidx.annotation.RequiresApi;

import com.hihonor.searchservice.listener.ISearchResultCallback;
import com.hihonor.searchservice.logger.DSLog;
import com.hihonor.searchservice.tools.SharedMemoryTool;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用于将 HiSearchService接口的回调转换成同步调用
 */
@SuppressWarnings("unchecked")
public abstract class SyncSearchServiceCallback<T> extends ISearchResultCallback.Stub {

    private static final String TAG = "SearchServiceClient";
    /**
     * Waited in minutes by get.
     */
    private static final Short TIME_OUT_MINUTES = 2;
    private final CountDownLatch waiter = new CountDownLatch(1);
    private final AtomicReference<T> reference = new AtomicReference<>();
    private final String name;

    public SyncSearchServiceCallback(String name) {

        this.name = name;
    }

    public abstract T onException(Exception ex);

    public T get() {
        try {
            // A false return means two minutes passed without onResult; the error value comes from
            // the subclass.
            if (!waiter.await(TIME_OUT_MINUTES, TimeUnit.MINUTES)) {
                return onException(new TimeoutException("time out"));
            }
        } catch (InterruptedException ex) {
            return onException(ex);
        }
        return reference.get();
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onResult(SharedMemory response) throws RemoteException {
        try {
            // The cast is unchecked, so a type mismatch appears at the caller that uses the
            // result, not here.
            reference.set((T) SharedMemoryTool.readObject(response));
        } catch (ErrnoException | IOException | ClassNotFoundException ex) {
            DSLog.et(TAG, "method %s call back error: %s", name, ex.getMessage());
            reference.set(onException(ex));
        } finally {
            // Always releases the memory and the latch, so a failed read wakes get at once.
            SharedMemoryTool.releaseMemory(response);
            waiter.countDown();
        }
    }
}
