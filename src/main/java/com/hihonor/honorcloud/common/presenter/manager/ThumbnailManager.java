/*
 * Binds to a remote thumbnail service, forwards thumbnail requests to it off the calling thread,
 * and passes its results to registered listeners. getThumbnail and getThumbnails first call
 * ensureConnected; while unbound, that call starts a bind and the request is not sent, so callers
 * must ask again once connected. When the bind completes, the service proxy is stored and
 * thumbnailCallback is registered with it, and each later result is passed through it to every
 * non-null CreateCallback. connectService takes its context from AppManager, so that context must
 * be set first.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.log3.FileLog;

import com.hihonor.fileservice.IThumbnailCallback;
import com.hihonor.fileservice.IThumbnailService;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThumbnailManager {
    private static final String TAG = "ThumbnailManager";

    public static volatile ThumbnailManager instance = null;

    /**
     * Static and shared across the process; only serviceConnection sets and clears it.
     */
    public static boolean connected = false;

    /**
     * Copy-on-write, so each delivery iterates a snapshot, and listeners added or removed from
     * another thread during a delivery do not disturb it.
     */
    public final List<CreateCallback> callbacks = new CopyOnWriteArrayList<>();

    public IThumbnailService service;

    /**
     * Binder stub handed to the service; incoming calls run on a binder thread, so listeners are
     * called on that thread.
     */
    public final IThumbnailCallback thumbnailCallback = new IThumbnailCallback.Stub() {
        @Override
        public void onThumbnailCreated(Bundle bundle) {
            FileLog.info(TAG, "onThumbnailsCreated suc");
            callbacks.stream().filter(Objects::nonNull)
                     .forEach(callback -> notifyCallback(bundle, callback));
        }

        private void notifyCallback(Bundle bundle, CreateCallback backListener) {
            backListener.onThumbnailCreated(bundle);
        }
    };

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLog.info(TAG, "onServiceConnected");
            connected = true;
            ThumbnailManager.this.service = IThumbnailService.Stub.asInterface(service);
            try {
                ThumbnailManager.this.service.registerCallback(thumbnailCallback);
            } catch (RemoteException e) {
                FileLog.error(TAG, "registerCallback remote exception");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.info(TAG, "onServiceDisconnected");
            // Clearing the flag makes the next ensureConnected start a new bind.
            connected = false;
            try {
                ThumbnailManager.this.service.unregisterCallback(thumbnailCallback);
            } catch (RemoteException e) {
                FileLog.error(TAG, "unregisterCallback remote exception");
            }
        }
    };

    public interface CreateCallback {
        void onThumbnailCreated(Bundle bundle);
    }

    public static ThumbnailManager getInstance() {
        if (instance == null) {
            synchronized (ThumbnailManager.class) {
                if (instance == null) {
                    instance = new ThumbnailManager();
                }
            }
        }
        return instance;
    }

    public boolean ensureConnected() {
        FileLog.info(TAG, "is fileservice connected: " + connected);
        if (connected) {
            return true;
        } else {
            connectService();
            return false;
        }
    }

    public void connectService() {
        if (connected) {
            return;
        }
        FileLog.info(TAG, "connect remote file service");
        Intent serviceIntent = new Intent();
        // Binds an explicit component; BIND_AUTO_CREATE creates the service if it is not running.
        serviceIntent.setComponent(new ComponentName("com.hihonor.fileservice",
            "com.hihonor.fileservice.filepreview.service.ThumbnailService"));

        AppManager.getInstance().getContext().bindService(serviceIntent, serviceConnection,
            Context.BIND_AUTO_CREATE);
    }

    public void getThumbnail(Bundle bundle) {
        FileLog.info(TAG, "getThumbnail");
        if (ensureConnected()) {
            // The remote call is queued on the task executor so the binder call does not block the
            // caller.
            TaskExecutor.getInstance().submitTask(new ICSimple() {
                @Override
                public void call() {
                    try {
                        FileLog.info(TAG, "getThumbnail start");
                        service.getThumbnail(bundle);
                    } catch (RemoteException e) {
                        FileLog.error(TAG, "getThumbnail():remote file service exception.");
                    }
                }
            }, false);
        }
    }

    public void getThumbnails(Bundle bundle) {
        FileLog.info(TAG, "getThumbnails");
        if (ensureConnected()) {
            TaskExecutor.getInstance().submitTask(new ICSimple() {
                @Override
                public void call() {
                    try {
                        FileLog.info(TAG, "getThumbnails start");
                        service.getThumbnails(bundle);
                    } catch (RemoteException e) {
                        FileLog.error(TAG, "remote file servicec exception.");
                    }
                }
            }, false);
        }
    }

    public void registerCallback(CreateCallback callback) {
        FileLog.info(TAG, "register callback = " + callback);
        callbacks.add(callback);
    }

    public void unregisterCallback(CreateCallback callback) {
        FileLog.info(TAG, "unregister callback = " + callback);
        callbacks.remove(callback);
    }
}
