/*
 * Holds the process-wide application context and runs one-time start-up. initialize stores the
 * application context, fills AppContextHolder, passes the callback and auth info to AuthManager,
 * starts a LoginTask and registers a media mount receiver. The stored context is later used by
 * startDalneTiaActivity, and setPath and getPaths keep a single path for other code.
 */
package app.docs.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.ZenroDorSdkCallback;
import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.drive.docs.receiver.MountBroadcastReceiver;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;

import java.util.ArrayList;

import app.appctx.AppContextHolder;
import app.drive.tasks.LoginTask;
import app.logging.DocsLogger;

/**
 * 提供初始化接口和获取context接口
 */
public final class AppManager {
    private static AppManager instance = new AppManager();
    private Context context;
    private ZenroDorSdkCallback callback;
    private boolean initialized = false;
    private ArrayList<String> paths = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only the first non-null context is kept, so later calls are ignored, including any made
        // after initialize has set the field.
        if (this.context == null && context != null) {
            // 这里必须是 ApplicationContext 如果是其他 Context 会造成内存泄露
            this.context = context.getApplicationContext();
        }
    }

    public void initialize(Context srcContext, ZenroDorSdkCallback callback, AuthInfo authInfo) {
        if (initialized) {
            DocsLogger.info("AppManager", "has been initialized.");
            return;
        }
        if (null == srcContext || null == callback || null == authInfo) {
            DocsLogger.info("AppManager", "param is null.");
            return;
        }
        DocsLogger.info("AppManager", "initialize");
        // This overwrites any context set earlier by setContext. AppContextHolder is filled before
        // AuthManager.init because init ends by registering DocKitReceiverManager's receiver,
        // which registers with the system only when AppContextHolder.getContext() is non-null.
        this.context = srcContext.getApplicationContext();
        AppContextHolder.init(context);
        this.callback = callback;

        AuthManager.getInstance().init(this.callback, authInfo);
        LoginTask loginTask = new LoginTask();
        loginTask.execute();
        registerSdCardReceiver(this.context);

        // The flag is set whether or not AuthManager.init accepted the auth info, so from here on
        // every initialize call returns at the first check.
        initialized = true;
    }

    public void setPath(String srcPath) {
        if (!TextUtils.isEmpty(srcPath)) {
            // A null or empty path leaves the old contents; otherwise the list ends up holding
            // only this path.
            this.paths.clear();
            this.paths.add(srcPath);
        }
    }

    public ArrayList<String> getPaths() {
        return this.paths;
    }

    private void registerSdCardReceiver(Context srcContext) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        // Media mount and eject broadcasts carry a file: data URI, and an IntentFilter with no
        // data scheme matches only intents without data, so without this scheme the receiver would
        // never fire.
        intentFilter.addDataScheme("file");
        srcContext.registerReceiver(new MountBroadcastReceiver(), intentFilter);
        DocsLogger.info("AppManager", "registerSdCardReceiver");
    }

    public void startDalneTiaActivity() {
        if (context == null) {
            DocsLogger.error("AppManager", "startDalneTiaActivity context null");
            return;
        }

        try {
            Intent intent = new Intent(context, CloudDriveActivity.class);
            // The stored context is the application context, not an Activity, so the new-task flag
            // is required to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DocsLogger.error("AppManager", "startDalneTiaActivity failed: " + e.toString());
        }
    }
}
