package com.hihonor.honorcloud.common.presenter.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off, from the system's SCREEN_ON and SCREEN_OFF
 * broadcasts (and the unlock). Giving a listener starts the watching; unregister (or stopObserving) ends it.
 */
public class ScreenStateObserver {
    private final Context context;

    private ScreenStateChangeListener listener;

    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (intent == null || listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.screenStateChange(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.screenStateChange(false);
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenStateObserver(Context context) {
        this.context = context;
    }

    /**
     * Told true when the screen turns on and false when it turns off.
     */
    public interface ScreenStateChangeListener {
        void screenStateChange(boolean isScreenOn);

        /** Told when the user unlocks the device. */
        default void onUserPresent() {
        }
    }

    public void setScreenStateChangeListener(ScreenStateChangeListener stateListener) {
        listener = stateListener;
        if (!registered && context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            registered = true;
        }
    }

    public void register(ScreenStateChangeListener stateListener) {
        setScreenStateChangeListener(stateListener);
    }

    public void startObserving(ScreenStateChangeListener stateListener) {
        setScreenStateChangeListener(stateListener);
    }

    public void unregister() {
        listener = null;
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void stopObserving() {
        unregister();
    }
}
