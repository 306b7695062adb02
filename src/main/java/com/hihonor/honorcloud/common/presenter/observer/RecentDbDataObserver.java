/*
 * Process-wide singleton that routes Messages to registered Handlers by hash code. The registry is
 * a static map guarded by M_LOCK. doCallback delivers a message to the handler registered under
 * the given key, or sends it as a local broadcast when that key is absent. It also keeps an int
 * recent status that callers reset, set and read.
 */
package com.hihonor.honorcloud.common.presenter.observer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.HashMap;

public class RecentDbDataObserver {
    private static final String TAG = "RecentDbDataObserver";

    public static final int RECENT_STATUS_OK = 1;

    public static final int RECENT_POST_RECENT_LIST = 1;

    /**
     * volatile so the double-checked getInstance sees a fully built object. That check locks on
     * the class, not on M_LOCK.
     */
    private static volatile RecentDbDataObserver instance;

    private static final Object M_LOCK = new Object();

    /**
     * Keyed by Handler.hashCode(). A second handler with the same hash does not replace the first,
     * and doCallback callers must pass that same hash.
     */
    private static HashMap<Integer, Handler> callbackMap = new HashMap<>();

    /**
     * 0 after initRecentStatus, and RECENT_STATUS_OK is 1. Reads and writes take no lock.
     */
    private int recentStatus = 0;

    public static RecentDbDataObserver getInstance() {
        if (instance == null) {
            synchronized (RecentDbDataObserver.class) {
                if (instance == null) {
                    instance = new RecentDbDataObserver();
                }
            }
        }
        return instance;
    }

    public void registerCallback(Handler handler) {
        synchronized (M_LOCK) {
            if (!callbackMap.containsKey(handler.hashCode())) {
                callbackMap.put(handler.hashCode(), handler);
            }
        }
    }

    public void unRegisterCallback(Handler handler) {
        synchronized (M_LOCK) {
            if (callbackMap.containsKey(handler.hashCode())) {
                // The handler's pending messages and callbacks are removed before it leaves the
                // map, so nothing already queued is delivered to it.
                handler.removeCallbacksAndMessages(null);
                callbackMap.remove(handler.hashCode());
            }
        }
    }

    public void doCallback(int hash, Message msg) {
        synchronized (M_LOCK) {
            if (!callbackMap.containsKey(hash)) {
                // With no handler under hash, the message goes out as a local broadcast with the
                // Message as an extra. If there is no application context, the message is dropped.
                FilesLogger.i(TAG, "callbackMap has no this handler, send broadcast for handler message");
                Intent intent = new Intent();
                intent.setAction("com.hihonor.honorcloud.action.notify_recent_handle_message");
                intent.putExtra("broadcast_recent_message", msg);
                Context context = AppManager.getInstance().getApplicationContext();
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return;
            }
            Handler handler = callbackMap.get(hash);
            if (handler == null) {
                FilesLogger.e(TAG, "ERROR --> CURRENT HANDLER IS NULL");
                return;
            }
            // A null msg is ignored even when the handler is registered.
            if (msg != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public void initRecentStatus() {
        recentStatus = 0;
    }

    public void postRecentStatus(int status) {
        recentStatus = status;
    }

    public int getRecentStatus() {
        return recentStatus;
    }

    public static boolean hasRegister(Handler handler) {
        if (handler == null) {
            return false;
        }
        synchronized (M_LOCK) {
            return callbackMap.containsKey(handler.hashCode());
        }
    }
}
