/*
 * Sends Android messages to groups of Handlers kept under an integer message type, through one
 * shared instance. A Handler is registered under a type, and notify then sends every Handler
 * registered under msg.what its own copy of the message. The unregister, removeRegisters and
 * remove methods undo registrations or cancel queued messages. Every public method is synchronized
 * on the instance, so the SparseArray and each group's list are only touched under that lock.
 */
package com.hihonor.honorcloud.common.presenter.container;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

public class ChangeManager {
    /**
     * Holds one group of Handlers per message type. register creates a group the first time a type
     * is used, and only removeRegisters drops it.
     */
    private SparseArray<MsgCallbackItem> mCallbackMap = new SparseArray<>();

    private ChangeManager() {
    }

    public static ChangeManager getInstance() {
        // The holder class is initialized on the first call, so the instance is built lazily, and
        // JVM class initialization makes that build happen once.
        return ChangeManagerHolder.instance;
    }

    public synchronized boolean register(int type, Handler callback) {
        MsgCallbackItem item = mCallbackMap.get(type);
        if (item == null) {
            item = new MsgCallbackItem();
            mCallbackMap.put(type, item);
        }
        // Returns false when this Handler is already in the group, so one notify never reaches the
        // same Handler twice.
        return item.registerCallback(callback);
    }

    public synchronized boolean removeRegisters(int msgId) {
        MsgCallbackItem item = mCallbackMap.get(msgId);
        if (item != null) {
            mCallbackMap.remove(msgId);
        }
        return true;
    }

    public synchronized boolean unregister(int type, Handler callback) {
        MsgCallbackItem item = mCallbackMap.get(type);
        if (item != null) {
            return item.unregisterCallback(callback);
        }
        return false;
    }

    public synchronized void notify(Message msg) {
        if (msg == null) {
            return;
        }
        MsgCallbackItem item = mCallbackMap.get(msg.what);
        if (item != null) {
            item.notify(msg);
        }
    }

    /**
     * Cancels messages of this type still waiting in each registered Handler's queue; the
     * registrations themselves stay.
     */
    public synchronized void remove(int type) {
        MsgCallbackItem item = mCallbackMap.get(type);
        if (item != null) {
            item.remove(type);
        }
    }

    private static class MsgCallbackItem {
        private ArrayList<Handler> callbackList = new ArrayList<>();

        boolean registerCallback(Handler callback) {
            if (!callbackList.contains(callback)) {
                return callbackList.add(callback);
            }
            return false;
        }

        boolean unregisterCallback(Handler callback) {
            if (callbackList.contains(callback)) {
                return callbackList.remove(callback);
            }
            return false;
        }

        void notify(Message msg) {
            for (Handler callback : callbackList) {
                // Each Handler needs its own Message because one Message can be queued only once.
                // obtain sets the target Handler, and copyFrom brings over what, the args, obj and
                // data.
                Message message = Message.obtain(callback);
                message.copyFrom(msg);
                if (callback != null) {
                    callback.sendMessage(message);
                }
            }
        }

        void remove(int type) {
            for (Handler callback : callbackList) {
                if (callback != null) {
                    callback.removeMessages(type);
                }
            }
        }
    }

    private static class ChangeManagerHolder {
        private static ChangeManager instance = new ChangeManager();
    }
}
