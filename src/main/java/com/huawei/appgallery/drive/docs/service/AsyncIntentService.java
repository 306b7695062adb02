/*
 * Clears the cloud file database when an account-removal request arrives. The action is read from
 * the string extra keyed "AsyncIntentService", not from the intent's own action. IntentService
 * calls onHandleIntent on a worker thread, one intent at a time.
 */
package com.huawei.appgallery.drive.docs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.appctx.AppContextHolder;
import app.cloud.database.CloudFileDatabase;
import app.logging.DocsLogger;

import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 异步IntentService，处理帐号退出时的数据清理
 *
 */
public class AsyncIntentService extends IntentService {
    public AsyncIntentService() {
        super("AsyncIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        final SafeBundle bundle = new SafeBundle(safeIntent.getExtras());
        final String action = bundle.getString("AsyncIntentService");
        final Context context = AppContextHolder.getContext();
        DocsLogger.info("AsyncIntentService", "[onHandleIntent] action:" + action);
        // A missing extra or a missing app context ends handling. Any action besides account
        // removal is ignored.
        if (action == null || context == null) {
            return;
        }
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action)) {
            DocsLogger.info("AsyncIntentService", "ACTION_HWID_LOGOUT_OUT");
            CloudFileDatabase.getInstance().clearDatabase();
        }
    }
}
