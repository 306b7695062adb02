/*
 * Started service that handles actions on one file named by the "filePath" extra. onStartCommand
 * picks a handler by the intent action. Copy or move loads the file into FileListManager and opens
 * PickPathActivity. Share opens a system chooser. Click opens FileManager. Any other action,
 * including the notification action, shows the foreground notification. Each handler reports the
 * file's suffix through HiDiskCommonUtil. Binding is not supported.
 */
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

    /**
     * Reports the click with format code 2 and result code 1, then opens FileManager as a view
     * action. Extras mark it as opened from a notification, with the file suffix as its type.
     */
    public final void handleClickAction(Intent intent) {
        LogMaskUtil.debug("FilePathObserverService", "clickNotification");
        String filePath = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(filePath), 2);
        HiDiskCommonUtil.reportResult(getFileSuffix(filePath), 1);
        Context applicationContext = getApplicationContext();
        Intent mainIntent = new Intent(applicationContext, FileManager.class);
        mainIntent.putExtra("key_from", "extra_to_main");
        mainIntent.putExtra("notification_from", "notification_from");
        mainIntent.putExtra("notification_type", getFileSuffix(filePath));
        mainIntent.setAction("android.intent.action.VIEW");
        // addParentStack adds the parent activities declared for FileManager ahead of it, so Back
        // leads through them and not straight out of the app.
        TaskStackBuilder.create(this).addParentStack(mainIntent.getComponent()).addNextIntent(mainIntent).startActivities();
    }

    /**
     * Collapses the notification shade by calling collapsePanels on the "statusbar" service
     * through reflection. Each reflective failure is only logged.
     */
    public final void collapseStatusBar(Context context) {
        try {
            Object systemService = context.getSystemService("statusbar");
            systemService.getClass().getMethod("collapsePanels").invoke(systemService, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.e("FilePathObserverService", "occurs NoSuchMethodException");
        } catch (SecurityException e) {
            Log.e("FilePathObserverService", "occurs SecurityException");
        } catch (IllegalAccessException e) {
            Log.e("FilePathObserverService", "occurs IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e("FilePathObserverService", "occurs InvocationTargetException");
        }
    }

    /**
     * When FileOperationNotification returns no notification, the service is not put in the
     * foreground and nothing is reported.
     */
    public final void showForegroundNotification(Intent intent) {
        LogMaskUtil.info("FilePathObserverService", "createNotification");
        String filePath = intent.getStringExtra("filePath");
        Optional<Notification> notification = FileOperationNotification.getInstance(this).showFileOperationNotification(filePath, intent.getBooleanExtra("isSandBox", false));
        if (notification.isPresent()) {
            // Notification id 1 is fixed, so each call replaces the previous foreground
            // notification.
            startForeground(1, notification.get());
            HiDiskCommonUtil.reportFormat(getFileSuffix(filePath));
        }
    }

    public final void cancelNotification(Context context, Intent intent) {
        // The instanceof check guards against a null or unexpected service. If the intent has no
        // "notification_id", -1 is passed.
        if (context.getSystemService("notification") instanceof NotificationManager) {
            CommonUtil.cancelNotification((NotificationManager) context.getSystemService("notification"), intent.getIntExtra("notification_id", -1));
        }
    }

    /**
     * Collapses the shade first. A missing file shows a toast and is reported as result 2 with
     * reason 1. Otherwise the file is queued and the picker opens, reported as result 1 with
     * reason 0. The notification is cancelled in both cases.
     */
    public final void moveFile(Intent intent, boolean isMove) {
        LogMaskUtil.debug("FilePathObserverService", "doMoveFile");
        Context applicationContext = getApplicationContext();
        collapseStatusBar(applicationContext);
        String filePath = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(filePath), 3);
        File file = new File(filePath);
        if (!file.exists()) {
            FileLog.info("FilePathObserverService", "file not exists");
            Toast.makeText(applicationContext, StringResources.file_not_exist_remove, Toast.LENGTH_SHORT).show();
            HiDiskCommonUtil.reportResultWithReason(getFileSuffix(filePath), 2, 1);
        } else {
            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
            ArrayList<FileCache> fileList = new ArrayList<>();
            fileList.add(fileCache);
            // 2 = move, 1 = copy
            int operation = isMove ? 2 : 1;
            // The single-file list and the pending operation are stored in the FileListManager
            // singleton before the picker activity starts.
            FileListManager.getInstance().setFileList(fileList, operation, true);
            FileListManager.getInstance().updateCurrState(operation);
            Intent pickIntent = new Intent(applicationContext, PickPathActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pickIntent.putExtra("filePath", filePath);
            pickIntent.putExtra("curr_dir", ConfigConstants.EMULATED_MY_FILE_PATH);
            pickIntent.putExtra("key_from", "isFromGlobalCollection");
            pickIntent.putExtra("PICK_PATH_OPERATION_TYPE", 0);
            // Title type 1 is used for move and 0 for copy, matching the operation codes above.
            pickIntent.putExtra("PICK_PATH_TITLE_TYPE", isMove ? 1 : 0);
            pickIntent.putExtra("EXPAND_DEFAULT_PATH", ConfigConstants.EMULATED_MY_FILE_PATH);
            applicationContext.startActivity(pickIntent);
            HiDiskCommonUtil.reportResultWithReason(getFileSuffix(filePath), 1, 0);
        }
        cancelNotification(applicationContext, intent);
    }

    /**
     * Collapses the shade and reports format code 1. A missing file shows a toast and cancels the
     * notification. An existing file is shared only when exactly one URI comes back.
     */
    public final void shareFile(Intent intent) {
        LogMaskUtil.debug("FilePathObserverService", "doShare");
        Context applicationContext = getApplicationContext();
        collapseStatusBar(applicationContext);
        String filePath = intent.getStringExtra("filePath");
        HiDiskCommonUtil.reportFormat(getFileSuffix(filePath), 1);
        File file = new File(filePath);
        if (!file.exists()) {
            FileLog.warn("FilePathObserverService", "file not exists:");
            Toast.makeText(applicationContext, StringIds2.file_not_exist_remove, Toast.LENGTH_SHORT).show();
            cancelNotification(applicationContext, intent);
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory("android.intent.category.DEFAULT");
        List<Uri> uriList = new ArrayList<>();
        HashSet<String> mimeTypes = new HashSet<>();
        // uriList and mimeTypes start empty and are read only after this call, so the branch below
        // depends on what it adds.
        HiDiskCommonUtil.grantFilePermissions(file, uriList, mimeTypes);
        // Only exactly one URI leads to ACTION_SEND and result 1. Zero or several URIs share
        // nothing and report result 2. Neither path cancels the notification.
        if (uriList.size() == 1) {
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.STREAM", uriList.get(0));
            // The type is the first element of a HashSet, whose order is unspecified when it holds
            // more than one type.
            shareIntent.setType(mimeTypes.toArray()[0].toString());
            Intent chooser = Intent.createChooser(shareIntent, applicationContext.getString(StringResources.send_file));
            // setFlags replaces all of the chooser's flags with NEW_TASK alone. That flag is
            // required to start it from the application context.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(chooser);
            HiDiskCommonUtil.reportResult2(getFileSuffix(filePath), 1);
            return;
        }
        FileLog.debug("FilePathObserverService", "other conditions, do nothing");
        HiDiskCommonUtil.reportResult2(getFileSuffix(filePath), 2);
    }

    /**
     * Returns the text after the last dot, for example "/x/a.tar.gz" gives "gz". A null or empty
     * path, or one without a dot, gives "".
     */
    public final String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path) || !path.contains(".")) {
            return "";
        }
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogMaskUtil.info("FilePathObserverService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as with a sticky restart, stops the service at once.
        if (intent == null) {
            LogMaskUtil.error("FilePathObserverService", "onStartCommand intent is null");
            stopSelf();
            return START_STICKY;
        }
        String action = intent.getAction();
        // A handler runs only when filePath is non-empty and the action is non-null. Otherwise the
        // service stops itself. START_STICKY is returned on every path.
        if (!TextUtils.isEmpty(intent.getStringExtra("filePath")) && action != null) {
            switch (action) {
                case "COPY_ACTION":
                case "MOVE_ACTION":
                    // COPY and MOVE share one handler. The flag is true only for MOVE.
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
                    // Unknown actions are handled the same as NOTIFICATION_ACTION.
                    showForegroundNotification(intent);
                    break;
            }
            // Takes the service out of the foreground and removes the notification posted with
            // startForeground. The service itself is not stopped on this path.
            stopForeground(true);
            return START_STICKY;
        }
        LogMaskUtil.warn("FilePathObserverService", "onStartCommand filePath is null or empty");
        stopSelf();
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMaskUtil.info("FilePathObserverService", "onDestroy");
    }
}
