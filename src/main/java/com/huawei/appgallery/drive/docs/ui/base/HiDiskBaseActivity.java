/*
 * Base FragmentActivity that registers each instance with several app-wide holders on creation,
 * and registers a receiver for a status-bar click broadcast that forwards to the overridable
 * onStatusBarClicked hook. onDestroy unregisters that receiver. Each resume records the activity
 * as current again, so going back to an older activity makes it current once more. When the
 * network-alert flag is set, a resume clears the flag and submits a background task that runs the
 * network alert check. The home item in the options menu finishes the activity.
 */
package com.huawei.appgallery.drive.docs.ui.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.docs.core.AppManager;
import app.appctx.AppContextHolder;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.SideModeInsetsHelper;
import app.docs.core.NetworkAlertManager;
import app.logging.DocsLogger;
import device.DeviceInfo;

@SuppressLint("UseSparseArrays")
public class HiDiskBaseActivity extends FragmentActivity {

    /**
     * Created with each instance, registered in onCreate and unregistered in onDestroy, so the
     * registration lasts as long as the activity.
     */
    public BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            SafeIntent safeIntent = new SafeIntent(intent);
            // The device check runs before the action is compared, so on a device that
            // DeviceInfo.isSupported rejects, no broadcast reaches the hook.
            if (!DeviceInfo.isSupported(HiDiskBaseActivity.this)) {
                return;
            }

            // Putting the constant first makes a null action give false instead of throwing.
            if ("com.huawei.intent.action.CLICK_STATUSBAR".equals(safeIntent.getAction())) {
                onStatusBarClicked();
            }
        }
    };

    /**
     * Static, so one value is shared by every instance of this class and its subclasses;
     * isForeground reads it.
     */
    public static boolean foreground;


    public HiDiskBaseActivity() {
    }

    public static boolean isForeground() {
        return foreground;
    }

    public void onDataReady() {
        // do nothing here
    }

    /**
     * Empty hook for subclasses, called from the receiver when the status-bar click action
     * arrives.
     */
    public void onStatusBarClicked() {
        // do nothing here
    }

    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls run before the receiver is registered, so the holders already point at this
        // activity when the first click is delivered.
        AppManager.getInstance().setContext(this);
        AppContextHolder.init(this);
        SideModeInsetsHelper.applySideMode(this);
        ActivityStateHolder.setCurrentActivity(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.intent.action.CLICK_STATUSBAR");
        registerReceiver(statusBarReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBarReceiver != null) {
            unregisterReceiver(statusBarReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity but still falls through to super, so the return
        // value is always the one super gives.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStateHolder.setCurrentActivity(this);
        if (CommonUtil.NetworkSettings.isNeedShowNetAlert()) {
            // The flag is cleared before the task is submitted, so each time the flag is set the
            // check runs on one resume only, not on every resume.
            CommonUtil.NetworkSettings.setNeedShowNetAlert(false);
            TaskExecutor.getInstance().submitTask(new CheckNetworkAlertTask(), false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Static nested task with no reference to the activity; it logs and passes the context held by
     * AppContextHolder to NetworkAlertManager.onNetworkChange.
     */
    public static class CheckNetworkAlertTask extends ICSimple {
        @Override
        public void call() {
            DocsLogger.info(HiDiskBaseActivity.class.getSimpleName(), "check network alert when resume");
            NetworkAlertManager.getInstance().onNetworkChange(AppContextHolder.getContext());
        }
    }
}
