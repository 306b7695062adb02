/*
 * Binds to an external service by intent and, through its IOpenAbility binder, sends an action
 * string whose answer comes back on an OpenCallback. open starts a non-repeating bindService whose
 * listener passes the bound interface to openRemote, which wraps the caller's callback in a
 * RemoteCallback stub and calls openWithResponse. bindService, the ServiceConnection it creates
 * and close share the connection field, and each new binding first calls close, so this object
 * holds at most one connection. With isRepeat set, every connect or disconnect schedules
 * timeoutTask to call close 15 seconds later on the handler.
 */
package com.hihonor.android.hncloud.ability;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.TaggedLogger;
import unnamed.IOpenAbility;
import unnamed.IOpenAbilityCallback;

public class OpenAbility {
    /**
     * May be null; a null context makes bindService report null and makes close skip unbinding.
     */
    public final Context context;
    /**
     * Current binding, or null before the first bind and after close has unbound it.
     */
    public ServiceConnection connection;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this object, and timeoutTask runs on that thread.
     */
    public final Handler handler;
    /**
     * Posted 15 seconds after each connect or disconnect of a repeat binding; close removes any
     * pending run.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            OpenAbility.this.close();
        }
    };

    public interface OpenCallback {
        void onCallback(String result);
    }

    public interface ServiceBoundListener {
        void onServiceBound(IOpenAbility ability);
    }

    /**
     * Binder stub handed to the service; each result string it receives goes to the wrapped
     * callback, and results are dropped when that callback is null.
     */
    public final class RemoteCallback extends IOpenAbilityCallback.Stub {
        public OpenCallback callback;

        public RemoteCallback(OpenCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCallback(String result) {
            if (callback != null) {
                callback.onCallback(result);
            }
        }
    }

    public OpenAbility(Context context) {
        this.context = context;
        this.handler = new Handler();
    }

    /**
     * Reports the bound IOpenAbility, or null when there is no context, the bind fails, connection
     * setup throws or the service disconnects, so the listener can be called more than once per
     * binding. A null listener makes the whole call do nothing.
     */
    public final void bindService(final ServiceBoundListener callback, final boolean isRepeat) {
        if (callback == null) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            callback.onServiceBound(null);
            return;
        }
        if (isRepeat) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        // Drops any earlier connection before the field is replaced, so the old ServiceConnection
        // is unbound rather than left bound with no reference.
        close();
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                TaggedLogger.info("OpenAbility", "onServiceConnected");
                try {
                    int transaction = IOpenAbility.Stub.TRANSACTION_OPEN;
                    IOpenAbility ability;
                    if (service == null) {
                        ability = null;
                    } else {
                        // Use the local implementation when bound in-process, otherwise a remote proxy
                        IInterface localInterface = service.queryLocalInterface("com.hihonor.hncloud.aidl.IOpenAbility");
                        ability = localInterface != null && localInterface instanceof IOpenAbility
                                ? (IOpenAbility) localInterface
                                : new IOpenAbility.Stub.Proxy(service);
                    }
                    // If the listener itself throws, the catch below calls it a second time with
                    // null.
                    callback.onServiceBound(ability);
                } catch (Exception e) {
                    TaggedLogger.errorWithCause("OpenAbility", "onServiceConnected error", e);
                    callback.onServiceBound(null);
                }
                // Repeat bindings are closed 15000 ms after connecting unless close or a new
                // bindService cancels the timer first.
                if (isRepeat) {
                    OpenAbility.this.handler.postDelayed(OpenAbility.this.timeoutTask, 15000L);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                TaggedLogger.info("OpenAbility", "onServiceDisconnected");
                // The listener gets null so it stops using the lost interface; close then unbinds
                // and clears the field.
                callback.onServiceBound(null);
                OpenAbility.this.close();
                if (isRepeat) {
                    OpenAbility.this.handler.postDelayed(OpenAbility.this.timeoutTask, 15000L);
                }
            }
        };
        TaggedLogger.debug("OpenAbility", "tryBindService");
        Intent intent = new Intent();
        intent.setAction("com.hihonor.hncloud.OPEN");
        intent.setPackage("com.hihonor.hncloud");
        intent.addCategory("android.intent.category.DEFAULT");
        boolean bound;
        // API level 34 and above pass the flag value 513 instead of BIND_AUTO_CREATE.
        if (Build.VERSION.SDK_INT >= 34) {
            bound = this.context.bindService(intent, this.connection, 513);
        } else {
            bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        }
        // On failure the connection is unbound and cleared, and the listener learns of it through
        // null.
        if (!bound) {
            close();
            callback.onServiceBound(null);
        }
    }

    /**
     * A null ability returns silently and a RemoteException is only logged, so in both cases the
     * caller's callback is never invoked.
     */
    public final void openRemote(OpenCallback callback, String action, IOpenAbility ability) {
        if (ability == null) {
            return;
        }
        try {
            RemoteCallback remoteCallback = new RemoteCallback(callback);
            ability.openWithResponse(action, remoteCallback);
            TaggedLogger.debug("OpenAbility", "openWithResponse " + remoteCallback);
        } catch (RemoteException e) {
            TaggedLogger.errorWithCause("OpenAbility", "openWithResponse error", e);
        }
    }

    /**
     * Cancels any pending timeout, then unbinds only if a connection is held; later calls find the
     * field null and only cancel the timer. The field is cleared even when unbindService throws.
     */
    public void close() {
        this.handler.removeCallbacks(this.timeoutTask);
        if (this.connection != null && this.context != null) {
            try {
                this.context.unbindService(this.connection);
            } catch (Exception e) {
                TaggedLogger.errorWithCause("OpenAbility", "close error", e);
            }
            this.connection = null;
            TaggedLogger.info("OpenAbility", "close successfully");
        }
    }

    /**
     * Binds without a timeout and sends the action once the service connects; the binding stays
     * open until close or a disconnect.
     */
    public void open(final String action, final OpenCallback callback) {
        TaggedLogger.info("OpenAbility", "openWithResponse");
        bindService(new ServiceBoundListener() {
            @Override
            public final void onServiceBound(IOpenAbility ability) {
                // On a failed bind or a disconnect ability is null, so openRemote returns without
                // calling back.
                OpenAbility.this.openRemote(callback, action, ability);
            }
        }, false);
    }
}
