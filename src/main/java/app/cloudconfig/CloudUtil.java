/*
 * Helpers for the drive client: formatting sizes and percentages, reading error codes from drive
 * HTTP failures, sorting upload and download error codes, and sending a throttled refresh
 * broadcast. On login, handleAccountChange compares a SHA-256 hash of the current union id with
 * the stored one. When they differ it wipes local cloud data through clearAllCloudData; it then
 * reloads configuration for the account's country and stores the new hash. clearNetdiskCache holds
 * LOCK, which getLock exposes, while it deletes thumbnail folders on a background thread, and
 * refreshSpaceIfFull uses CloudUiUtil.queryUsedSpace to refresh the saved quota.
 */
package app.cloudconfig;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import app.appctx.AppContextHolder;
import thumbnail.BitmapCache;
import broadcast.LocalBroadcastHelper;
import app.cloud.database.CloudFileDatabase;
import drive.db.TaskEventDispatcher;
import app.cloud.util.CommonUtil;
import crypto.Sha256Util;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.PreferenceUtils;
import app.cloudquery.CloudQueryManager;
import app.cloudquery.PathManager;
import app.config.ConfigProvider;
import app.docs.core.AuthManager;
import app.docs.core.TaskQueuePool;
import app.docs.core.UploadManager;
import app.file.FileInfoHelper;
import fileutil.FileUtils2;
import app.json.JsonUtil2;
import app.logging.DocsLogger;
import app.toast.ToastUtils;
import upload.CloudFile;
import upload.DriveCache;
import app.cloudfile.FileModel;
import upload.UploadTask;

import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.cloud.base.http.HttpResponseException;

import zenrodor.res.StringIds;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 云工具类
 */
public class CloudUtil {
    /**
     * 云空间文件类型
     */
    public static final List<String> sCloudFileType;

    /**
     * Held while clearNetdiskCache deletes the thumbnail folders; other code can take the same
     * lock through getLock to avoid running alongside that deletion.
     */
    public static final Object LOCK = new Object();

    /**
     * Time of the last refresh broadcast in milliseconds; sendRefreshBroadcast uses it to send at
     * most one broadcast every 3 seconds while uploads are pending.
     */
    public static long lastSendRefreshBroadCastTime = 0L;

    static {
        // Extensions are lowercase, without dots, and wrapped read-only, so a lookup must use
        // lowercase text and callers cannot add to the list.
        ArrayList<String> tmp = new ArrayList<>();
        Collections.addAll(tmp,
                "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "csv", "et");
        sCloudFileType = Collections.unmodifiableList(tmp);
    }

    /**
     * 计算百分比
     *
     * @param part  部分值
     * @param total 总值
     * @return 计算百分比
     */
    public static int percent(long part, long total) {
        // A zero total gives 0 instead of a division by zero. part is capped at total, so 250 of
        // 100 gives 100, and integer division truncates, so 1 of 3 gives 33.
        if (total == 0) {
            return 0;
        } else {
            long actual = part > total ? total : part;
            return (int) ((actual * 100) / total);
        }
    }

    /**
     * 获取云空间异常的错误码
     *
     * @param cloudException 异常对象
     * @return 返回异常码
     */
    public static int getHttpErrorCode(Exception cloudException) {
        // Reads the body's error member, then its errorDetail array, then the errorCode text of
        // the first entry only; {"error":{"errorDetail":[{"errorCode":"123"}]}} gives 123. Any
        // other exception type, an empty body, a missing member or a non-numeric code gives -1.
        try {
            if (!(cloudException instanceof HttpResponseException)) {
                return -1;
            }
            HttpResponseException httpEx = (HttpResponseException) cloudException;
            if (TextUtils.isEmpty(httpEx.getContent())) {
                return -1;
            }
            String error = JsonUtil2.parseString(httpEx.getContent(), "error");
            if (TextUtils.isEmpty(error)) {
                return -1;
            }
            JSONArray errorList = JsonUtil2.parseArray(error, "errorDetail");
            if (errorList != null && errorList.optJSONObject(0) != null) {
                String errorCode = JsonUtil2
                        .parseString(errorList.optJSONObject(0).toString(),
                                "errorCode");
                DocsLogger.info("CloudUtil", "getHttpErrorCode errorCode: " + errorCode);
                return Integer.parseInt(errorCode);
            }
        } catch (NumberFormatException e) {
            DocsLogger.error("CloudUtil", "getHttpErrorCode NumberFormatException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("CloudUtil", "getHttpErrorCode Exception: " + e.toString());
        }
        return -1;
    }

    /**
     * 获取任执行加锁的锁
     *
     * @return 返回锁对象
     */
    public static Object getLock() {
        return LOCK;
    }

    /**
     * 格式化成存储大小，如果大小为0且标记为未知，则显示未知
     *
     * @param storageSize 原始大小
     * @param unknown 是否为未知
     * @return 返回格式化好的字符串
     */
    public static String formatSizeOrUnknown(long storageSize, boolean unknown) {
        String size;
        // The unknown text is used only when the flag is set, the size is exactly 0 and an
        // application context exists; every other case is formatted by formatStorageSizeRtl.
        if (unknown && storageSize == 0 && AppContextHolder.getContext() != null) {
            size = AppContextHolder.getContext().getResources().getString(StringIds.zenrodor_unknown);
        } else {
            size = CommonUtil.formatStorageSizeRtl(storageSize);
        }
        return size;
    }

    /**
     * 取消通知
     *
     * @param context 上下文
     */
    public static void cancelNotifications(Context context) {
        if (context == null) {
            return;
        }
        // Cancels two fixed notification ids, which have to match the ids used where those
        // notifications are posted.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(10101);
        notificationManager.cancel(10102);
    }

    /**
     * 发送通知更新网盘数据的广播
     *
     * @param parentId 父文件夹ID
     */
    public static void sendRefreshBroadcast(String parentId) {
        long curTimeStamp = System.currentTimeMillis();
        // The time check is skipped once the upload manager has no pending tasks, so the refresh
        // after uploads finish is always sent. With uploads pending, calls at 0 ms and 1000 ms
        // send only the first, and a call at 3500 ms sends again.
        boolean isUploadFinish = !UploadManager.getInstance().hasPendingTasks();
        if (curTimeStamp - lastSendRefreshBroadCastTime > 3000L
                || isUploadFinish) {
            DocsLogger.info("CloudUtil", "send broadcast to refresh netdisk fileinfo");
            lastSendRefreshBroadCastTime = curTimeStamp;
            Context context = AppContextHolder.getContext();
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("com.huawei.hidisk.action.REFRESH_NETDISK_FILE_INFO");
            refreshIntent.putExtra("file_upload_finish", isUploadFinish);
            refreshIntent.putExtra("parent_id", parentId);
            LocalBroadcastHelper.getInstance(context).sendBroadcast(refreshIntent);
        }
    }

    /**
     * 更新上传状态，这样logic好获取
     *
     * @param fileModel 文件对象
     */
    public static void updateUploadStatus(FileModel fileModel) {
        // The upload flag is always cleared. A downloaded file gets status 2; otherwise the status
        // is copied from the drive cache entry for its id, and with no entry the old status is
        // kept.
        fileModel.setUpLoad(false);
        if (fileModel.isDownloaded()) {
            fileModel.setUploadDownLoadStatus(2);
            return;
        }
        CloudFile cursor = DriveCache.getFileMap().get(fileModel.getFileId());
        if (cursor != null) {
            fileModel.setUploadDownLoadStatus(cursor.getStatus());
        }
    }

    /**
     * 保存任务到数据库
     *
     * @param task 任务
     */
    public static void saveTaskRecord(UploadTask task) {
        TaskEventDispatcher.getInstance().saveRecord(task);
    }

    /**
     * 判断是否为不需要重新尝试的错误
     *
     * @param error 错误码
     * @return 如果为true，表示任务不需要重新下载或者上传，否则就需要
     */
    public static boolean isRetryableUploadError(int error) {
        // True for every fatal upload error, and also for 102 and 103.
        return CloudUtil.isFatalUploadError(error) || error == 102 || error == 103;
    }

    /**
     * 判断文件是否存在
     *
     * @param strPath 文件路径
     * @param toast   toast提示对象
     * @return true  如果文件存在
     */
    public static boolean checkFileExists(String strPath, ToastUtils toast) {
        // A null path throws from the File constructor; a missing file shows a short toast and
        // then returns false.
        File file = new File(strPath);
        if (!file.exists()) {
            toast.show(StringIds.zenrodor_file_not_exist_to_open, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * 账号登录事件
     */
    public static void onAccountLogin() {
        DocsLogger.info("CloudUtil", "accountLogin Start");
        handleAccountChange();
    }

    /**
     * 清除云端相关的本地数据、缓存和设置
     *
     * @param context 上下文
     */
    public static void clearAllCloudData(Context context) {
        // Tasks are shut down before the database and preference files are removed, so queued work
        // stops before its data goes away.
        cancelNotifications(context);
        cleanUpTasks();
        CloudFileDatabase.getInstance().resetCloudExistFlag();
        CloudFileDatabase.getInstance().clearAccountData(context);
        PreferenceUtils.removeFile("ZenroDor_cloud_space_info");
        PreferenceUtils.removeFile("ZenroDor_PrefsFile");
        PreferenceUtils.removeFile("ZenroDor_doc_online_edit");
        PreferenceUtils.removeFile("ZenroDor_cloudbacksettings");
        HiDiskCommonUtil.setSortInfo(-1L);
        PreferenceUtils.removeFile("ZenroDor_sortInfo");
        PreferenceUtils.removeFile("ZenroDor_download_save_path");
        // Clearing the account info file also removes the stored union id hash, which
        // handleAccountChange writes back afterwards.
        PreferenceUtils.clear(context, "ZenroDor_account_info");
        PreferenceUtils.clear(context, "ZenroDor_sd_root_dir");
        PreferenceUtils.clear(context, "ZenroDor_listview_sorttype");
        CookieManager.getInstance().removeAllCookie();
        // After storage is cleared, in-memory state is reset too: the name map is replaced, the
        // bitmap cache emptied and the cached root id reset.
        FileInfoHelper.setNameMap(new HashMap<String, String>());
        BitmapCache.getInstance().clear();
        CloudQueryManager.getInstance().resetRootId();
        DocsLogger.info("CloudUtil", "clear database data finish");
    }

    /**
     * 刷新页面时，判断页面容量满的情况并处理
     *
     * @param status 返回状态码
     */
    public static void refreshSpaceIfFull(int status) {
        // Only this one status triggers a refresh. The query gets a null handler, so it saves the
        // new quota but sends no text, and errors from starting it are logged, not thrown.
        if (22114039 == status) {
            try {
                DocsLogger.info("CloudUtil", "space full, refresh cloud space");
                CloudUiUtil.queryUsedSpace(AppContextHolder.getContext(), null);
            } catch (Exception e) {
                DocsLogger.error("CloudUtil", "refreshCloudSpace error");
            }
        }
    }

    /**
     * 判断是否为致命性错误
     *
     * @param error 错误码
     * @return true  如果为致命性错误
     */
    public static boolean isFatalUploadError(int error) {
        // The upload and download fatal sets share 313, 314 and 315 but differ in their other
        // codes.
        return error == 5
                || error == 314
                || error == 313
                || error == 315;
    }

    /**
     * 清除网盘缓存
     */
    public static void clearNetdiskCache() {
        // The in-memory drive cache is cleared on the caller's thread. The thumbnail folders are
        // deleted on a new thread under LOCK, so the caller does not wait for the disk work.
        DriveCache.getCache().clear();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (getLock()) {
                    CommonUtil.deleteDirectory(
                            FileUtils2.getFile(PathManager.getInstance().getLocalThumbnailDir()));
                    CommonUtil.deleteDirectory(
                            FileUtils2.getFile(PathManager.getInstance().getCloudThumbnailDir()));
                }
            }
        });
        thread.setName("clearNetdiskCacheFile");
        // Errors thrown on the deletion thread are only logged.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable ex) {
                DocsLogger.error("CloudUtil", t.getName() + " : " + ex.toString());
            }
        });
        thread.start();
    }

    /**
     * 保存unionId
     *
     * @param context 上下文
     */
    public static void saveUnionId(Context context) {
        // Only the SHA-256 hex of the union id is stored, and commit writes it synchronously;
        // nothing is written when the id or the preferences are missing.
        String temp = AuthManager.getInstance().getUnionId();
        SharedPreferences sp = PreferenceUtils.getSharedPreferences(context,
                "ZenroDor_account_info");
        if (sp == null || temp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("unionId", Sha256Util.sha256Hex(temp));
        editor.commit();
    }

    /**
     * 判断是否为不需要重新尝试的错误
     *
     * @param error 错误码
     * @return 如果为true，表示任务不需要重新下载或者上传，否则就需要
     */
    public static boolean isRetryableDownloadError(int error) {
        // True for every fatal download error, and also for 102 and 103.
        return CloudUtil.isFatalDownloadError(error) || error == 102
                || error == 103;
    }

    /**
     * 清理任务
     */
    public static void cleanUpTasks() {
        // Shuts down both the task queue pool and the executor, so tasks queued in either stop;
        // clearAllCloudData calls this before it deletes data.
        TaskQueuePool.shutdownAll();
        TaskExecutor.getInstance().shutdownAll();
    }

    /**
     * 判断是否为致命性下载错误
     *
     * @param error 错误码
     * @return true  如果为致命性错误，则停止后续下载
     */
    public static boolean isFatalDownloadError(int error) {
        return error == 3
                || error == 314
                || error == 313
                || error == 315
                || error == 312
                || error == 10112
                || error == 10113
                || error == 301;
    }

    /**
     * 判断状态是否就绪
     *
     * @param status 状态码
     * @return true  如果状态码为 1
     */
    public static boolean isStatusReady(int status) {
        return status == 1;
    }

    /**
     * 处理账号切换事件
     */
    public static void handleAccountChange() {
        // Returns early when there is no context or no account preferences, so nothing is cleared,
        // reloaded or saved.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            DocsLogger.error("CloudUtil", "clear last data context is null");
            return;
        }
        SharedPreferences sharedPreferences = PreferenceUtils.getSharedPreferences(context,
                "ZenroDor_account_info");
        if (sharedPreferences == null) {
            DocsLogger.error("CloudUtil", "clear last data sp is null");
            return;
        }
        String accUnionId = sharedPreferences.getString("unionId", "");
        // On the first login the stored value is the empty default, which does not match the hash,
        // so all cloud data is cleared then as well.
        if (!accUnionId.equals(Sha256Util.sha256Hex(AuthManager.getInstance().getUnionId()))) {
            DocsLogger.warn("CloudUtil", "union id changed,clear data");
            clearAllCloudData(context);
        }
        // Configuration is reset and reloaded for the current country on every login, whether or
        // not the account changed; without a country code it stays reset and nothing is loaded.
        ConfigProvider.reset();
        String countryCode = AuthManager.getInstance().getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            DocsLogger.error("CloudUtil", "no countryCode");
        } else {
            ConfigProvider.loadConfig(context, countryCode);
        }
        // The new hash is saved last, after clearAllCloudData may have wiped the account
        // preferences, and the next login compares against it.
        CloudUtil.saveUnionId(AppContextHolder.getContext());
    }
}
