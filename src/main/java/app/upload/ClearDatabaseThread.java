/*
 * Runs in the background: when it has a non-empty action and an application context, it logs the
 * action, clears the cloud file database and then clears the netdisk cache. If either is missing
 * it does nothing.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import app.appctx.AppContextHolder;
import app.cloudconfig.CloudUtil;
import app.cloud.database.CloudFileDatabase;
import app.logging.DocsLogger;

public class ClearDatabaseThread extends Thread {

    public String action;

    public ClearDatabaseThread(String action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        DocsLogger.info(
            "ClearCloudDatabaseThread",
            "action:" + action);
        CloudFileDatabase.getInstance().clearDatabase();
        CloudUtil.clearNetdiskCache();
    }
}
