/*
 * Sets up the process-wide state of the app in three stages. attachBaseContext runs first and
 * registers a locale-change receiver. onCreate then runs initApp, starts the category scan and
 * initialises the control-center adapter with a fixed app id. initApp hands the application
 * context to two holders, gives the logger the package version name, then refreshes widgets,
 * starts the app object and starts the startup tasks, in that order. onTerminate undoes the
 * receiver registration and the adapter setup through the two public fields that hold them.
 */
package com.hihonor.filemanager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import app.drive.cloud.FileCountScanner;

import com.hihonor.honorcloud.base.log.Logger;

import app.widget.FileWidgetManager;

import app.filemanager.app.FileManagerApplication;

import controlcenter.ControlCenterAdapter;

import app.common3.AppContextHolder;
import com.hihonor.honorcloud.base.common.ContextHolder;

import app.log3.FileLog;

import com.hihonor.honorcloud.notificationManger.ResetChannelName;

import startup.StartupTasks;

public class MainApplication extends Application {
    public LocaleChangeReceiver localeReceiver;

    public ControlCenterAdapter crossDevFileMgr;

    /**
     * The filter in attachBaseContext lists only the locale-change action, so each delivery here
     * calls ResetChannelName with the receiving context.
     */
    public static class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ResetChannelName.resetChannelName(context);
        }
    }

    public final void initApp() {
        final Context context = getApplicationContext();
        AppContextHolder.setAppContext(context);
        ContextHolder.init(context);
        // This fallback is kept when the package lookup throws NameNotFoundException. The finally
        // block gives the logger whichever value is set, so it gets a version name in either case.
        String versionName = "6.0.0.300";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainApplication", "get versionName error");
        } finally {
            Logger.setVersionName(versionName);
        }
        FileLog.info("MainApplication", "FileManagerApplication init Start");
        FileWidgetManager.getInstance(context).refreshAllWidgets();
        FileManagerApplication.getInstance().init(context);
        StartupTasks.start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FileLog.info("MainApplication", "attachBaseContext");
        FileManagerApplication.getInstance().release(this);

        // 注册语言切换广播接收者
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // The receiver is registered on the base context before onCreate, so it is already
        // registered when initApp runs.
        localeReceiver = new LocaleChangeReceiver();
        base.registerReceiver(localeReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FileLog.info("MainApplication", "onCreate Start");
        initApp();

        FileCountScanner.startCategoryScan();

        crossDevFileMgr = new ControlCenterAdapter();
        String appId = "HnCrossDevFileMgr";
        crossDevFileMgr.init(this, appId);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FileLog.info("MainApplication", "onDestroy start");
        // 注销语言切换广播接收者
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }

        // The field is set to null after unInit, so a second onTerminate call skips this teardown.
        if (crossDevFileMgr != null) {
            crossDevFileMgr.unInit(this);
            crossDevFileMgr = null;
        }
    }
}
