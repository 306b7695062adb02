/*
 * Bound service that reacts to a file being opened by another app: onBind takes the package name
 * and file path from the intent and, for the file-collect action, passes them to
 * handleFileCollect. That step reports the file extension, then either launches TipDialogActivity
 * the first time or gives the package to the FloatBallViewModel made in onCreate and refreshes the
 * float ball. Android runs onCreate before onBind, so mCollector exists by then.
 */
package com.hihonor.honorcloud.receiver.floatball;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.receiver.floatball.viewmodel.FloatBallViewModel;

import app.util3.HiDiskCommonUtil;

import app.log2.LogMaskUtil;

import app.common3.SharedPreferenceUtil;

/**
 * 监听到哪个应用打开了哪个文件，启动服务跟自动归集到悬浮球的情况
 */

public class FilePathObserverServiceFloatBall extends Service {
    private static final String TAG = "FilePathObserverService: ";
    public String mFilePath;
    public String mTargetPackage;
    public FloatBallViewModel mCollector;

    @Override
    public void onCreate() {
        LogMaskUtil.info(TAG, "onCreate");
        super.onCreate();
        mCollector = new FloatBallViewModel(getApplicationContext());
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        LogMaskUtil.info(TAG, "onBind");
        if (intent == null) {
            LogMaskUtil.error(TAG, "filePathObserverService intent is null,return");
            return null;
        }
        // The extras are saved to fields before validation because handleFileCollect reads them
        // from there; a missing filePath is allowed and only yields an empty extension.
        String action = intent.getAction();
        mTargetPackage = intent.getStringExtra("packageName");
        mFilePath = intent.getStringExtra("filePath");
        if (action == null || mTargetPackage == null) {
            LogMaskUtil.error(TAG, "intent action is null,return");
            return null;
        }

        if (action.equals("com.hihonor.collectcenter.action.FILE_COLLECT")) {
            if (mCollector != null) {
                handleFileCollect();
            }
        }

        return new Binder();
    }

    /**
     * Returns the text after the last dot, e.g. "doc.v2.pdf" gives "pdf"; null, empty or dot-free
     * input gives "".
     */
    public final String getFileExtension(String url) {

        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            return url.substring(url.lastIndexOf(".") + 1, url.length());
        }
        return "";
    }

    public final void handleFileCollect() {
        boolean isCollect = SharedPreferenceUtil.getBoolean(this,
            "FileManager_SP", "is_first_file_auto_collect",
            true);
        HiDiskCommonUtil.reportFormat(getFileExtension(mFilePath));
        if (isCollect) {
            Intent intent = new Intent(getApplicationContext(), TipDialogActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("packageName", mTargetPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The flag is cleared only on the dialog path, so every later collect skips the guide
            // and refreshes the float ball directly.
            SharedPreferenceUtil.putBoolean(this, "FileManager_SP",
                "is_first_file_auto_collect", false);
        } else {
            mCollector.setTargetPackageName(mTargetPackage);
            mCollector.refreshFloatBall();
        }
    }
}
