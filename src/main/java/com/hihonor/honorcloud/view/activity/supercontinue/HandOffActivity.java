/*
 * Forwards incoming intents to the FileManager activity and then closes itself together with its
 * task. onCreate exits at once unless the msc.super_device.capability_level system property lists
 * capability "1". Otherwise it sets the status-bar flags and passes the start intent to
 * handleIntent, which starts FileManager and then calls finishAndRemoveTask. needLaunchActivity
 * carries state from a launch intent to the next intent that arrives through onNewIntent.
 */
package com.hihonor.honorcloud.view.activity.supercontinue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.honorcloud.filemanager.FileManager;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.log3.FileLog;

public class HandOffActivity extends FitNotchActivity {
    private static final String LOG_TAG = "HandOffActivity";
    private static final String ACTION_LAUNCH_APP = "com.hihonor.handover.ACTION_LAUNCH_APP";
    private static final int MSG_WHAT_FINISH_ACTIVITY = 1;
    /**
     * Set by a launch intent so that the next non-launch intent is forwarded to FileManager; it is
     * cleared after that.
     */
    public boolean needLaunchActivity = false;

    public Handler finishHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_FINISH_ACTIVITY) {
                finishHandOff();
            }
        }
    };

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // The launch action starts FileManager in a new task and clears the activities above it;
        // any other action is forwarded without those flags, and only if a launch came first.
        if (ACTION_LAUNCH_APP.equals(intent.getAction())) {
            FileLog.i(LOG_TAG, "continue launch");
            needLaunchActivity = true;
            launchFileManager(intent, true);
        } else {
            FileLog.i(LOG_TAG, "continue is need send data " + needLaunchActivity);
            if (needLaunchActivity) {
                launchFileManager(intent, false);
            }
            needLaunchActivity = false;
        }
        // Pending finish messages are dropped because the task is removed right away.
        finishHandler.removeMessages(MSG_WHAT_FINISH_ACTIVITY);
        finishHandOff();
    }

    public final void finishHandOff() {
        FileLog.i(LOG_TAG, "finishHandOff");
        finishAndRemoveTask();
    }

    @SuppressLint({"MagicNewApi", "NewApi"})
    public final boolean isDeviceSupportHandOff() {
        // The property is a comma-separated list, so "2, 1" splits into "2" and " 1", and after
        // trimming the second one matches. A token must equal "1" exactly, so "10" on its own
        // returns false, and so does an empty or missing value.
        String capabilitieStr = SystemPropertiesEx.get("msc.super_device.capability_level", "");
        FileLog.i(LOG_TAG, "isDeviceSupportHandOff():capabilitieStr = " + capabilitieStr);
        if (TextUtils.isEmpty(capabilitieStr)) {
            return false;
        }
        for (String capabilitie : capabilitieStr.split(",")) {
            if (TextUtils.equals("1", capabilitie.trim())) {
                return true;
            }
        }
        return false;
    }

    public final void launchFileManager(Intent startIntent, boolean isNewTask) {
        // The incoming intent is copied, so its action and extras reach FileManager while only the
        // copy's target class and flags change.
        Intent intent = new Intent(startIntent);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.setClass(this, FileManager.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.i(LOG_TAG, "onCreate");
        if (!isDeviceSupportHandOff()) {
            FileLog.e(LOG_TAG, "onCreate():device support Off");
            finish();
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // In split screen the status bar is translucent; otherwise the window draws the system bar
        // backgrounds itself.
        if (HiDiskCommonUtil.isInSplitScreen(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        handleIntent(getIntent());
        // Entry is reported with source 9 and the activity referrer after the intent has been
        // handled.
        ReportUtil.reportEnterFileManager(9, HiDiskCommonUtil.getActivityReferrer(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FileLog.i(LOG_TAG, "onNewIntent");
        handleIntent(intent);
    }
}
