/*
 * Fetches the cloud drive's storage quota, turns it into display text and hands it to a
 * RefreshHandler, and keeps static caches of file names used to build folder paths. queryUsedSpace
 * runs QueryUsedSpaceTask on the task executor. The task asks the drive for the quota, sends the
 * text through sendSpaceMessage and saves the three numbers to preferences; when offline or on
 * failure it falls back to the saved numbers through sendLocalSpaceInfo. Byte counts become text
 * through getDisplayStr and formatFileSize, which also use formatLocaleNumber and
 * stripZeroDecimal. findFileModel and cacheFileName fill fileNames from the drive database, and
 * buildFullPath and buildParentPath read that map to join folder names into a path.
 */
package app.cloudconfig;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import app.appctx.AppContextHolder;
import app.cloud.database.CloudFileDatabase;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.PreferenceUtils;
import app.docs.core.AppManager;
import app.docs.core.DriveBuilderManager;
import app.logging.DocsLogger;
import app.quota.StorageQuotaInfo;
import app.cloudfile.FileModel;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.About;

import zenrodor.res.StringIds;

import drive.refresh.RefreshHandler;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帮助界面进行操作的工具类
 */
public final class CloudUiUtil {
    /**
     * Matches a whole string of digits, ".00", one space and a word, such as "12.00 GB";
     * stripZeroDecimal rewrites only strings that match it.
     */
    public static final Pattern zeroSuffixPattern = Pattern.compile("(\\d*)\\.[0][0] (\\w*)");
    /**
     * Names keyed by drive file id, or by local id as text. cacheFileName and findFileModel fill
     * it, buildFullPath and buildParentPath read it, and each of these creates it empty while it
     * is still null.
     */
    public static volatile HashMap<String, String> fileNames;
    /**
     * Name cache loaded from the drive database by loadPersistedFileNames and extended by
     * cachePersistedFileName; both of those methods are synchronized on the class.
     */
    public static volatile HashMap<String, String> persistedFileNames;

    /**
     * Gives the same result as getDisplayStr: a warning text below 500 MiB free, otherwise the
     * formatted free size.
     */
    public static String getSpaceDisplay(Context context, long availableSpace) {
        return getDisplayStr(context, availableSpace);
    }

    /**
     * 查询云空间使用情况的任务
     */
    public static class QueryUsedSpaceTask extends ICSimple {
        public Context context;
        public RefreshHandler handler;

        /**
         * 构造函数
         *
         * @param context 上下文
         * @param handler handler
         */
        public QueryUsedSpaceTask(Context context, RefreshHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void call() {
            // Without a network the drive call is skipped and the last saved quota is shown
            // instead.
            if (!CommonUtil.isNetworkAvailable(context)) {
                pushLocalSpaceInfo(context, handler);
                return;
            }
            try {
                Drive drive = DriveBuilderManager.getInstance().getDrive();
                // A missing drive client or about resource ends the task without sending any
                // message, unlike the offline and failure paths, which fall back to the saved
                // quota.
                if (Objects.isNull(drive)) {
                    DocsLogger.debug("CloudUiUtil", "drive is null");
                    return;
                }
                Drive.About aboutTemp = drive.about();
                if (aboutTemp == null) {
                    return;
                }
                Drive.About.Get about = aboutTemp.get();
                // Only the storageQuota field is requested, and execute runs the request on the
                // executor thread that is running this task.
                About resultAbout = about.setFields("storageQuota").execute();
                About.StorageQuota storageQuota = resultAbout.getStorageQuota();
                if (Objects.isNull(storageQuota)) {
                    DocsLogger.debug("CloudUiUtil", "About.StorageQuota is null");
                    pushLocalSpaceInfo(context, handler);
                    return;
                }
                long userCapacity = storageQuota.getUserCapacity();
                long usedSpace = storageQuota.getUsedSpace();
                // Free space is capacity minus used. For example, 1073741824 capacity and
                // 536870912 used gives 536870912, which is not below 500 MiB, so getSpaceDisplay
                // shows it as a formatted size.
                long availableSpace = userCapacity - usedSpace;
                String displayStr = getSpaceDisplay(context, availableSpace);
                sendSpaceText(handler, displayStr);
                StorageQuotaInfo storageQuotaInfo = new StorageQuotaInfo.Builder()
                        .ofTotal(userCapacity)
                        .ofAvailable(availableSpace)
                        .ofUsed(usedSpace)
                        .build();
                // Saving the quota lets later offline or failed queries show it through
                // pushLocalSpaceInfo.
                saveStorageQuota(storageQuotaInfo);
                DocsLogger.debug("CloudUiUtil", "Drive about:" + resultAbout.toString());
            } catch (Exception e) {
                DocsLogger.debug("CloudUiUtil", "Drive about Exception:" + e.getMessage());
                pushLocalSpaceInfo(context, handler);
            }
        }

        @Override
        public String getTag() {
            return "CloudUiUtil.QueryUsedSpaceTask";
        }
    }

    /**
     * 本地化格式转换
     *
     * @param number 需要转换的参数
     * @return 转换之后的字符串
     */
    public static String formatLocaleNumber(Object number) {
        // Uses the grouping and decimal symbols of the device's default locale. If the formatter
        // rejects the argument, for example an object that is not a number, the plain
        // String.valueOf text is returned.
        Locale current = Locale.getDefault();
        NumberFormat nf = NumberFormat.getNumberInstance(current);
        String localeFormatNum = String.valueOf(number);
        try {
            localeFormatNum = nf.format(number);
        } catch (Exception e) {
            DocsLogger.error("CloudUiUtil", "getLocaleFormatNum params invalid error");
        }
        return localeFormatNum;
    }

    /**
     * 移除字符串中为 .00 的部分
     *
     * @param spaceStr 要移除输入字符串
     * @return 移除不必要的小数位以后的字符串
     */
    public static String stripZeroDecimal(String spaceStr) {
        if (null == spaceStr) {
            return null;
        }
        String tempStr = spaceStr;
        Matcher matcher = zeroSuffixPattern.matcher(spaceStr);
        // Only a whole-string match is rewritten: "12.00 GB" becomes "12 GB", while "12.50 GB" or
        // text around the number comes back unchanged.
        if (matcher.matches()) {
            tempStr = spaceStr.replace(".00", "");
        }
        return tempStr;
    }

    /**
     * 构造完整路径
     *
     * @param parentFileIds id 列表
     * @param fileName      文件名
     * @return 文件全路径
     */
    public static String buildFullPath(ArrayList<String> parentFileIds, String fileName) {
        // Ids are joined in list order, so the list must be root first, as findFileModel builds
        // it; with no parents the bare file name is returned.
        if (parentFileIds.isEmpty()) {
            return fileName;
        }
        if (fileNames == null) {
            fileNames = new HashMap<>();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Ids missing from the cache or cached with an empty name are skipped. For ids [A, B]
        // where only B is cached as "Work", the result is "Work" + separator + fileName.
        for (String folderId : parentFileIds) {
            String cacheName = fileNames.get(folderId);
            if (!TextUtils.isEmpty(cacheName)) {
                stringBuilder.append(cacheName).append(File.separator);
            }
        }
        stringBuilder.append(fileName);
        return stringBuilder.toString();
    }

    /**
     * 加载已持久化的文件名缓存，加锁以免并发加载
     */
    public static synchronized void loadPersistedFileNames() {
        // The database result replaces the whole cache; a null result leaves an empty map, so
        // later put calls have a target.
        persistedFileNames = CloudFileDatabase.getInstance().queryCloudFileNames();
        if (persistedFileNames == null) {
            persistedFileNames = new HashMap<>();
        }
    }

    /**
     * 推送本地空间信息
     *
     * @param context 上下文
     * @param handler handler
     */
    public static void pushLocalSpaceInfo(Context context, RefreshHandler handler) {
        // Sends nothing when no quota has been saved yet; see sendLocalSpaceInfo.
        sendLocalSpaceInfo(context, handler);
    }

    /**
     * 发送云空间分配额度字符串消息
     *
     * @param handler 消息接受者
     * @param msg     消息字符串
     */
    public static void sendSpaceText(RefreshHandler handler, String msg) {
        // A null handler makes this send nothing.
        sendSpaceMessage(handler, msg);
    }

    /**
     * 持久化云空间信息
     *
     * @param storageQuotaInfo 用于持久化的云内存信息
     */
    public static void saveStorageQuota(StorageQuotaInfo storageQuotaInfo) {
        // A null quota is logged and ignored.
        persistStorageQuota(storageQuotaInfo);
    }

    /**
     * 缓存任务文件名称
     *
     * @param fileModel 任务文件信息
     */
    public static synchronized void cachePersistedFileName(FileModel fileModel) {
        // Loads the persisted names first, so new entries are added on top of the database
        // contents. The nested call is allowed because both methods lock the same class monitor.
        if (persistedFileNames == null) {
            loadPersistedFileNames();
        }
        String fileId = fileModel.getFileId();
        String fileName = fileModel.getFileName();
        // The name goes under the drive id when present and, for a non-zero local id, also under
        // that id as text, so either key finds it.
        if (!TextUtils.isEmpty(fileId)) {
            persistedFileNames.put(fileId, fileName);
        }
        int localId = fileModel.getLocalId();
        if (localId != 0) {
            CloudUiUtil.persistedFileNames.put(String.valueOf(localId), fileName);
        }
    }

    /**
     * 上传文件大小超限的错误提示
     *
     * @param context 上下文
     * @param size    上传文件的大小
     * @return 返回错误提示
     */
    public static String getUploadSizeErrorMsg(Context context, long size) {
        // A null context falls back to the application context from AppManager.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        Resources res = context.getResources();
        return res.getString(StringIds.zenrodor_pcdir_upload_file_length_error_1,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(size)));
    }

    /**
     * 构造当前路径的父路径
     *
     * @param parentFileIds id 列表
     * @param fileName      文件名
     * @return 文件全路径
     */
    public static String buildParentPath(ArrayList<String> parentFileIds, String fileName) {
        // Returns an empty string, not the file name, when there are no parents. Otherwise every
        // included folder name is followed by a separator, so the result keeps its trailing
        // separator, as in "Docs/Work/".
        if (parentFileIds.isEmpty()) {
            return "";
        }
        if (fileNames == null) {
            fileNames = new HashMap<>();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String folderId : parentFileIds) {
            String cacheName = fileNames.get(folderId);
            DocsLogger.debug("CloudUiUtil", "parentPath:" + cacheName + " fileName:" + fileName);
            // A cached name equal to fileName is left out, so an entry for the item itself does
            // not repeat its own name; an ancestor that shares that name is dropped as well.
            if (!TextUtils.isEmpty(cacheName) && !cacheName.equals(fileName)) {
                stringBuilder.append(cacheName).append(File.separator);
            }
        }
        String parentPath = stringBuilder.toString();
        DocsLogger.debug("CloudUiUtil", "path:" + parentPath);
        return parentPath;
    }

    /**
     * 读取本地保存的云空间信息
     *
     * @return 返回云空间分配额度信息
     */
    public static StorageQuotaInfo loadCloudSpaceInfo() {
        // Each value defaults to -1 when the preference is absent, which sendLocalSpaceInfo reads
        // as no saved quota.
        long totalCapacity = PreferenceUtils.getLong(AppContextHolder.getContext(), "ZenroDor_cloud_space_info",
                "total_size", -1L);
        long availableSize = PreferenceUtils.getLong(AppContextHolder.getContext(), "ZenroDor_cloud_space_info",
                "available_size", -1L);
        long usedCapacity = PreferenceUtils.getLong(AppContextHolder.getContext(), "ZenroDor_cloud_space_info",
                "used_size", -1L);
        return new StorageQuotaInfo.Builder()
                .ofTotal(totalCapacity)
                .ofAvailable(availableSize)
                .ofUsed(usedCapacity)
                .build();
    }

    /**
     * 查询云空间使用情况
     *
     * @param context 上下文
     * @param handler handler
     */
    public static void queryUsedSpace(Context context, RefreshHandler handler) {
        // A null context is rejected, but a null handler is allowed: the task still queries and
        // saves the quota, and sendSpaceMessage then drops the text. refreshSpaceIfFull relies on
        // this.
        if (context == null) {
            DocsLogger.error("CloudUiUtil", "setUsedSpace error");
            return;
        }
        QueryUsedSpaceTask task = new QueryUsedSpaceTask(context, handler);
        // The drive request runs on the shared executor, so the text reaches the handler after
        // this method has returned.
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Posts the display text as the message object with what set to 5020, which the handler has to
     * check for; a null handler sends nothing.
     */
    public static void sendSpaceMessage(RefreshHandler handler, String displayStr) {
        if (handler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 5020;
        msg.obj = displayStr;
        handler.sendMessage(msg);
    }

    /**
     * Writes total, available and used to the cloud space info preference file under the same
     * three keys that loadCloudSpaceInfo reads.
     */
    public static void persistStorageQuota(StorageQuotaInfo info) {
        if (info == null) {
            DocsLogger.warn("CloudUiUtil", "Refresh StorageQuotaInfo failed, storageQuotaInfo is null");
            return;
        }
        PreferenceUtils.putLong(AppContextHolder.getContext(),
                "ZenroDor_cloud_space_info",
                "total_size",
                info.getTotal());
        PreferenceUtils.putLong(AppContextHolder.getContext(),
                "ZenroDor_cloud_space_info",
                "available_size",
                info.getAvailable());
        PreferenceUtils.putLong(AppContextHolder.getContext(),
                "ZenroDor_cloud_space_info",
                "used_size",
                info.getUsed());
    }

    /**
     * 缓存任务文件名称
     *
     * @param fileModel 任务文件信息
     */
    public static void cacheFileName(FileModel fileModel) {
        // Writes only the in-memory fileNames map and never the database: the name goes under the
        // drive id when present and under the local id as text when that id is non-zero.
        if (fileNames == null) {
            fileNames = new HashMap<>();
        }
        String fileId = fileModel.getFileId();
        String fileName = fileModel.getFileName();
        if (!TextUtils.isEmpty(fileId)) {
            fileNames.put(fileId, fileName);
        }
        int localId = fileModel.getLocalId();
        if (localId != 0) {
            fileNames.put(String.valueOf(localId), fileName);
        }
    }

    public static String formatFileSize(Context context, long size) {
        // A null context yields null, not an empty string.
        if (context == null) {
            return null;
        }
        // The pattern keeps up to two decimals with half-up rounding. The separator is forced to
        // '.' so that Double.valueOf can parse the text back before locale formatting.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.applyPattern("0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        float resultFloat = size;
        int fileSizeUnitId = StringIds.zenrodor_hidisk_file_size_b;
        // Each step divides by 1024 once the value passes 900, so the unit changes before a full
        // 1024. For example, 1536000 bytes becomes 1500 KB and then 1.46 MB. GB is the largest
        // unit, so 2 TiB shows as 2048 GB.
        if (resultFloat > 900.0F) {
            fileSizeUnitId = StringIds.zenrodor_hidisk_file_size_kb;
            resultFloat /= (float) 1024;
        }
        if (resultFloat > 900.0F) {
            fileSizeUnitId = StringIds.zenrodor_hidisk_file_size_mb;
            resultFloat /= (float) 1024;
        }
        if (resultFloat > 900.0F) {
            fileSizeUnitId = StringIds.zenrodor_hidisk_file_size_gb;
            resultFloat /= (float) 1024;
        }
        String spaceDisPlay;
        try {
            // The rounded text is parsed and formatted again in the device locale, so 1.46 may
            // show with a comma. If that parsing throws, the dot-separated text is used as it is.
            spaceDisPlay = context.getString(fileSizeUnitId,
                    formatLocaleNumber(Double.valueOf(decimalFormat.format(resultFloat))));
        } catch (Exception e) {
            DocsLogger.error("CloudUiUtil", "formatSpace exception");
            spaceDisPlay = context.getString(fileSizeUnitId, decimalFormat.format(resultFloat));
        }
        return stripZeroDecimal(spaceDisPlay);
    }

    public static void sendLocalSpaceInfo(Context context, RefreshHandler handler) {
        StorageQuotaInfo info = loadCloudSpaceInfo();
        // Only the -1 defaults for both total and used count as no saved data; a saved quota of
        // zeros is still sent.
        if (info.getTotal() == -1 && info.getUsed() == -1) {
            DocsLogger.warn("CloudUiUtil", "Cloud space info sp file is not exist!");
            return;
        }
        String displayStr = getDisplayStr(context, info.getAvailable());
        sendSpaceMessage(handler, displayStr);
    }

    public static String getDisplayStr(Context context, long availableSpace) {
        // A null context gives an empty string, and sendLocalSpaceInfo still posts it.
        if (context == null) {
            DocsLogger.warn("CloudUiUtil", "getDisplayStr context is null!");
            return "";
        }
        // Below 500 MiB (524288000 bytes) a warning replaces the size: under 10 MiB (10485760) it
        // is the space-full text, otherwise the almost-full text. So 8 MiB gives the full text and
        // 200 MiB the almost-full text; a negative value, where used exceeds capacity, also gives
        // the full text.
        if (availableSpace < 524288000L) {
            String displayStr;
            if (availableSpace < 10485760L) {
                displayStr = context.getString(StringIds.zenrodor_cloud_space_full);
            } else {
                displayStr = context.getString(StringIds.zenrodor_cloud_space_will_full);
            }
            return displayStr;
        }
        // From 500 MiB up, the formatted size fills the available-space string; 1073741824 bytes
        // becomes 1 in the GB unit text.
        String availableSpaceStr = formatFileSize(context, availableSpace);
        return context.getString(StringIds.zenrodor_cloud_available_space, availableSpaceStr);
    }

    /**
     * The drive file with the given id, as the drive database holds it. The ids of the folders
     * above it, up to but not including the root, go into parentIds root first, and their names
     * into the name cache that buildParentPath reads.
     */
    public static FileModel findFileModel(String fileId, ArrayList<String> parentIds, String rootId) {
        // The starting file is looked up but not put in the name cache; only its ancestors are.
        FileModel file = CloudFileDatabase.getInstance().getFileById(fileId, true);
        FileModel current = file;
        // The walk stops at a missing record, an empty parent, the root id, or an id already in
        // parentIds, which also ends a loop in the parent links. For file F in folder B in folder
        // A under the root, parentIds ends as [A, B].
        while (current != null && !TextUtils.isEmpty(current.getFileParent())
                && !current.getFileParent().equals(rootId) && !parentIds.contains(current.getFileParent())) {
            String parentId = current.getFileParent();
            // Inserting at index 0 keeps the list root first, the order that buildFullPath and
            // buildParentPath join in.
            parentIds.add(0, parentId);
            current = CloudFileDatabase.getInstance().getFileById(parentId, true);
            if (current != null) {
                cacheFileName(current);
            }
        }
        // Returns the starting record, which is null when the id is not in the database; parentIds
        // is then left unchanged.
        return file;
    }
}
