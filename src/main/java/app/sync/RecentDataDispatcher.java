/*
 * Keeps a process-wide registry of handlers keyed by their hashCode and delivers messages to them
 * by that key. When no handler is registered under a key, dispatch falls back to a local broadcast
 * that carries the message, so a receiver elsewhere can handle it. Every access to the map goes
 * through one static lock. The mode value is a plain field with its own getter and setters,
 * separate from the registry.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import broadcast.LocalBroadcastHelper;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class RecentDataDispatcher {

    public static volatile RecentDataDispatcher instance;

    public int currentMode = 0;

    /**
     * Static, so it is shared by every instance. register ignores a handler whose hashCode is
     * already present, so the first handler registered under a key stays.
     */
    public static HashMap<Integer, Handler> handlerMap = new HashMap<>();

    public static final Object lock = new Object();

    public static RecentDataDispatcher getInstance() {
        if (instance == null) {
            synchronized (RecentDataDispatcher.class) {
                if (instance == null) {
                    instance = new RecentDataDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(int callbackHashCode, Message msg) {
        synchronized (lock) {
            if(handlerMap.containsKey(callbackHashCode)) {
                Handler handler = handlerMap.get(callbackHashCode);
                // A key mapped to null is logged as an error and nothing is sent. A null message
                // for a registered handler is skipped without logging.
                if (null == handler) {
                    FileLog.error("RecentDbDataObserver", "ERROR --> CURRENT HANDLER IS NULL");
                    return;
                }
                if (null != msg) {
                    handler.sendMessage(msg);
                }
            } else {
                FileLog.info("RecentDbDataObserver", "callbackMap has no this handler, send broadcast for handler message");
                Intent intent = new Intent();
                intent.setAction("com.hihonor.honorcloud.action.notify_recent_handle_message");
                // The Message is placed in the intent as a Parcelable extra. Without an
                // application context the broadcast is not sent.
                intent.putExtra("broadcast_recent_message", msg);
                Context appContext = AppManager.getInstance().getContext();
                if (null != appContext) {
                    LocalBroadcastHelper.getInstance(appContext).sendBroadcast(intent);
                }
            }
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void resetMode() {
        this.currentMode = 0;
    }

    public void setCurrentMode(int editorMode) {
        this.currentMode = editorMode;
    }

    public void register(Handler handler) {
        synchronized (lock) {
            if (!handlerMap.containsKey(handler.hashCode())) {
                handlerMap.put(handler.hashCode(), handler);
            }
        }
    }

    public void unregister(Handler handler) {
        synchronized (lock) {
            if (handlerMap.containsKey(handler.hashCode())) {
                // Pending messages and callbacks are removed before the handler leaves the map, so
                // nothing already queued for it runs after it is unregistered.
                handler.removeCallbacksAndMessages(null);
                handlerMap.remove(handler.hashCode());
            }
        }
    }

    public static boolean isRegistered(Handler handler) {
        if (null == handler) {
            return false;
        }

        synchronized (lock) {
            return handlerMap.containsKey(handler.hashCode());
        }
    }

}
