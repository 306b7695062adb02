package com.hihonor.honorcloud.receiver;

import app.filecache.FileCacheHelper;

import app.filecache.FileCache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import app.resources.StringIds2;

import app.util3.HiDiskCommonUtil;

import app.log2.LogMaskUtil;

import app.res3.StringResources;

import app.cloudfile.FileListManager;

import app.log3.FileLog;

import com.hihonor.honorcloud.notificationManger.FileOperationNotification;

import app.common.CommonUtil;

public class FilePathObserverService extends Service {

    public final void handleClickAction(Intent intent) {
        LogMaskUtil.debug("FilePathObserverService", "clickNotification");
        String stringExtra = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(stringExtra), 2);
        HiDiskCommonUtil.reportResult(getFileSuffix(stringExtra), 1);
        Context applicationContext = getApplicationContext();
        Intent intent2 = new Intent(applicationContext, FileManager.class);
        intent2.putExtra("key_from", "extra_to_main");
        intent2.putExtra("notification_from", "notification_from");
        intent2.putExtra("notification_type", getFileSuffix(stringExtra));
        intent2.setAction("android.intent.action.VIEW");
        TaskStackBuilder.create(this).addParentStack(intent2.getComponent()).addNextIntent(intent2).startActivities();
    }

    public final void collapseStatusBar(Context context) {
        try {
            Object systemService = context.getSystemService("statusbar");
            systemService.getClass().getMethod("collapsePanels").invoke(systemService, new Object[0]);
        } catch (NoSuchMethodException unused) {
            Log.e("FilePathObserverService", "occurs NoSuchMethodException");
        } catch (SecurityException unused2) {
            Log.e("FilePathObserverService", "occurs SecurityException");
        } catch (IllegalAccessException unused3) {
            Log.e("FilePathObserverService", "occurs IllegalAccessException");
        } catch (InvocationTargetException unused4) {
            Log.e("FilePathObserverService", "occurs InvocationTargetException");
        }
    }

    public final void showForegroundNotification(Intent intent) {
        LogMaskUtil.info("FilePathObserverService", "createNotification");
        String stringExtra = intent.getStringExtra("filePath");
        Optional<Notification> showNotification = FileOperationNotification.getInstance(this).showFileOperationNotification(stringExtra, intent.getBooleanExtra("isSandBox", false));
        if (showNotification.isPresent()) {
            startForeground(1, showNotification.get());
            HiDiskCommonUtil.reportFormat(getFileSuffix(stringExtra));
        }
    }

    public final void cancelNotification(Context context, Intent intent) {
        if (context.getSystemService("notification") instanceof NotificationManager) {
            CommonUtil.cancelNotification((NotificationManager) context.getSystemService("notification"), intent.getIntExtra("notification_id", -1));
        }
    }

    public final void moveFile(Intent intent, boolean z) {
        LogMaskUtil.debug("FilePathObserverService", "doMoveFile");
        Context applicationContext = getApplicationContext();
        collapseStatusBar(applicationContext);
        String stringExtra = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(stringExtra), 3);
        File file = new File(stringExtra);
        if (!file.exists()) {
            FileLog.info("FilePathObserverService", "file not exists");
            Toast.makeText(applicationContext, StringResources.file_not_exist_remove, 0).show();
            HiDiskCommonUtil.reportResultWithReason(getFileSuffix(stringExtra), 2, 1);
        } else {
            FileCache obtainFromFile = FileCacheHelper.obtainFromFile(file);
            ArrayList<FileCache> arrayList = new ArrayList<>();
            arrayList.add(obtainFromFile);
            // 2 = move, 1 = copy
            int i = z ? 2 : 1;
            FileListManager.getInstance().setFileList(arrayList, i, true);
            FileListManager.getInstance().updateCurrState(i);
            Intent intent2 = new Intent(applicationContext, PickPathActivity.class);
            intent2.addFlags(335544320);
            intent2.putExtra("filePath", stringExtra);
            intent2.putExtra("curr_dir", ConfigConstants.e);
            intent2.putExtra("key_from", "isFromGlobalCollection");
            intent2.putExtra("PICK_PATH_OPERATION_TYPE", 0);
            intent2.putExtra("PICK_PATH_TITLE_TYPE", z ? 1 : 0);
            intent2.putExtra("EXPAND_DEFAULT_PATH", ConfigConstants.e);
            applicationContext.startActivity(intent2);
            HiDiskCommonUtil.reportResultWithReason(getFileSuffix(stringExtra), 1, 0);
        }
        cancelNotification(applicationContext, intent);
    }

    public final void shareFile(Intent intent) {
        LogMaskUtil.debug("FilePathObserverService", "doShare");
        Context applicationContext = getApplicationContext();
        collapseStatusBar(applicationContext);
        String stringExtra = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(stringExtra), 1);
        File file = new File(stringExtra);
        if (!file.exists()) {
            FileLog.warn("FilePathObserverService", "file not exists:");
            Toast.makeText(applicationContext, StringIds2.file_not_exist_remove, 0).show();
            cancelNotification(applicationContext, intent);
            return;
        }
        Intent intent2 = new Intent();
        intent2.addFlags(3);
        intent2.addFlags(268435456);
        intent2.addCategory("android.intent.category.DEFAULT");
        List<Uri> arrayList = new ArrayList<>();
        HashSet<String> hashSet = new HashSet<>();
        HiDiskCommonUtil.grantFilePermissions(file, arrayList, hashSet);
        if (arrayList.size() == 1) {
            intent2.setAction("android.intent.action.SEND");
            intent2.putExtra("android.intent.extra.STREAM", arrayList.get(0));
            intent2.setType(hashSet.toArray()[0].toString());
            Intent createChooser = Intent.createChooser(intent2, applicationContext.getString(StringResources.send_file));
            createChooser.setFlags(268435456);
            applicationContext.startActivity(createChooser);
            HiDiskCommonUtil.reportResult2(getFileSuffix(stringExtra), 1);
            return;
        }
        FileLog.debug("FilePathObserverService", "other conditions, do nothing");
        HiDiskCommonUtil.reportResult2(getFileSuffix(stringExtra), 2);
    }

    public final String getFileSuffix(String str) {
        if (TextUtils.isEmpty(str) || !str.contains(".")) {
            return "";
        }
        return str.substring(str.lastIndexOf(".") + 1, str.length());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogMaskUtil.info("FilePathObserverService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        if (intent == null) {
            LogMaskUtil.error("FilePathObserverService", "onStartCommand intent is null");
            stopSelf();
            return 1;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(intent.getStringExtra("filePath")) && action != null) {
            switch (action) {
                case "COPY_ACTION":
                case "MOVE_ACTION":
                    moveFile(intent, action.equals("MOVE_ACTION"));
                    break;
                case "SHARE_ACTION":
                    shareFile(intent);
                    break;
                case "CLICK_ACTION":
                    handleClickAction(intent);
                    break;
                case "NOTIFICATION_ACTION":
                    showForegroundNotification(intent);
                    break;
                default:
                    LogMaskUtil.info("FilePathObserverService", "start command default action");
                    showForegroundNotification(intent);
                    break;
            }
            stopForeground(true);
            return 1;
        }
        LogMaskUtil.warn("FilePathObserverService", "onStartCommand filePath is null or empty");
        stopSelf();
        return 1;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMaskUtil.info("FilePathObserverService", "onDestroy");
    }
}
