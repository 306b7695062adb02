/*
 * Routes two broadcast actions to abstract hooks for subclasses to implement: a refresh action
 * passes its "value" int extra to handleSwitchState, and a list-view action calls
 * handleSwitchListView only while grid mode is shown.
 */
package com.hihonor.honorcloud.common.presenter.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util3.CommonUtils;

import app.log3.FileLog;

/**
 * This class process list view switch and state switch broadcasts
 *
 */
public abstract class SummaryViewReceiver extends BroadcastReceiver {
    /**
     * Broadcast action used to refresh the switch state
     */
    public static final String BROADCAST_REFRESH_ACTION = "com.hihonor.filemanager.SWITCH_STATE_REFRESH";

    /**
     * Broadcast action used to switch to the list view
     */
    public static final String BROADCAST_SWITCH_LIST_VIEW_ACTION = "com.hihonor.filemanager.SWITCH_LIST_VIEW";

    private static final String TAG = "SummaryViewReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged as an error and dropped before any action is compared.
        if (intent == null) {
            FileLog.error(TAG, "onReceive():intent is null");
            return;
        }
        FileLog.info(TAG, "onReceive():intent.getAction() == " + intent.getAction());
        if (TextUtils.equals(intent.getAction(), BROADCAST_REFRESH_ACTION)) {
            // If the sender omits the "value" extra, subclasses receive -1.
            int switchState = intent.getIntExtra("value", -1);
            FileLog.info(TAG, "onReceive():switchState = " + switchState);
            handleSwitchState(switchState);
        } else if (TextUtils.equals(intent.getAction(), BROADCAST_SWITCH_LIST_VIEW_ACTION)) {
            // The list-view hook runs only when CommonUtils.isGridModeShown() is true; otherwise
            // this broadcast is logged and ignored.
            if (CommonUtils.isGridModeShown()) {
                handleSwitchListView();
            }
        }
    }

    public abstract void handleSwitchListView();

    public abstract void handleSwitchState(int switchState);
}
