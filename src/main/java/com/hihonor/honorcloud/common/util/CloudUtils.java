/*
 * Helpers that relate local files to cloud sync metadata: they check that the cloud app package is
 * an enabled system app and open its pages, classify files by a numeric cloud status plus whether
 * the local file exists, and turn EntityMeta records from CloudSyncManager into FileCache beans.
 * isCloudOnlyFile and formatState hold the shared status rules that the download, size, listing
 * and conversion methods build on. Folder methods recurse by asking CloudSyncManager for the
 * children of a path, so their cost grows with the tree, and getResultFileList spreads large
 * conversions over worker threads and waits on a latch before returning.
 */
package com.hihonor.honorcloud.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.hihonor.android.hncloud.ability.OpenAbility;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudUtils {
    /**
     * Compared with EntityMeta.getDirty() in formatState(EntityMeta), where a downloaded status 2
     * with this flag becomes -2.
     */
    public static final int DIRTY = 1;
    private static final String TAG = "CloudUtils";
    private static final String HIHONOR_HNCLOUD_PACKAGE = "com.hihonor.hncloud";

    public static boolean isHonorCloudAppExist(Context context) {
        if (context == null) {
            Log.e(TAG, "isHonorCloudAppExist():honor cloud not exist");
            return false;
        }
        PackageManager pkgManager = context.getPackageManager();
        // A null context returns false before the PackageManager is touched.
        return isAvailableSystemApp(pkgManager, HIHONOR_HNCLOUD_PACKAGE);
    }

    public static boolean isAvailableSystemApp(PackageManager packageManager, String pkgName) {
        if (packageManager == null || TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "isAvailableSystemApp():pkgName is empty:" + pkgName);
            return false;
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(pkgName, 0);
            boolean installAvailable = false;
            if (info != null) {
                // True only if the package carries FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP and is
                // enabled; an enabled app installed by the user has neither flag and yields false.
                installAvailable = (info.flags & (ApplicationInfo.FLAG_SYSTEM |
                        ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0 && info.enabled;
            }
            Log.i(TAG, "isAvailableSystemApp():is available system app:" + installAvailable);
            return installAvailable;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "isAvailableSystemApp():NameNotFoundException:" + pkgName);
            return false;
        }
    }

    public static void openSyncSwitchPage(Context context) {
        if (context == null) {
            Log.e(TAG, "openSyncSwitchPage():context is null");
            return;
        }
        try {
            OpenAbility openAbility = new OpenAbility(context);
            // The request is a JSON object with action, app_name and app_desc, passed as a string
            // to OpenAbility.open; the callback only logs the reply, and a JSONException from put
            // skips the open call.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "start");
            jsonObject.put("app_name", "HnFileService");
            jsonObject.put("app_desc", "HnFileService_cloudSync");
            openAbility.open(jsonObject.toString(), json -> Log.i(TAG, "json = " + json));
        } catch (JSONException ex) {
            Log.e(TAG, "openSyncSwitchPage():json exception");
        }
    }

    /**
     * get cloud id and size of the files that need to be downloaded
     * @param dataInfos list of files and folders
     * @return a list of pairs of cloud id and file size
     */
    public static List<Pair<Integer, Long>> getNeedDownLoadFile(List<FileCache> dataInfos) {
        List<Pair<Integer, Long>> downloadFiles = new LinkedList<>();
        // Concatenates the per-item results in input order into one list.
        for (FileCache folder : dataInfos) {
            downloadFiles.addAll(getNeedDownLoadFile(folder));
        }
        return downloadFiles;
    }

    /**
     * get cloud id and size of the files that need to be downloaded from a file or folder
     * if it is a cloud only file, add itself;
     * if it is a directory, also add the sync metas under it.
     * @param folder a file or folder
     * @return a list of pairs of cloud id and file size
     */
    public static List<Pair<Integer, Long>> getNeedDownLoadFile(CommonFileBean folder) {
        List<Pair<Integer, Long>> downloadFiles = new LinkedList<>();
        // A directory adds itself when cloud-only and then every pair querySyncMetas returns for
        // its path; a plain file adds only itself, and only when cloud-only.
        if (folder.isDirectory()) {
            if (isCloudOnlyFile(folder)) {
                downloadFiles.add(new Pair<>(folder.getCloudId(), folder.getFileSize()));
            }
            List<Pair<Integer, Long>> needDownLoadPair =
                    CloudSyncManager.getInstance().querySyncMetas(folder.getFilePath());
            downloadFiles.addAll(needDownLoadPair);
        } else if (isCloudOnlyFile(folder)) {
            downloadFiles.add(new Pair<>(folder.getCloudId(), folder.getFileSize()));
        }
        return downloadFiles;
    }

    public static boolean isCloudFile(CommonFileBean fileCache) {
        if (fileCache == null) {
            return false;
        }
        // Having a guid is enough to count as a cloud file, whatever the status.
        return fileCache.getGuid() != null;
    }

    public static boolean isCloudFile(EntityMeta entityMeta) {
        if (entityMeta == null) {
            return false;
        }
        return entityMeta.getGuid() != null;
    }

    public static boolean isCloudOnlyFile(CommonFileBean fileCache) {
        if (fileCache == null) {
            return false;
        }
        return isCloudOnlyFile(fileCache.getCloudStatus(), fileCache.getGuid(), fileCache.getFilePath());
    }

    public static boolean isCloudOnlyFile(EntityMeta entityMeta) {
        if (entityMeta == null) {
            return false;
        }
        return isCloudOnlyFile(entityMeta.getStatus().intValue(), entityMeta.getGuid(),
                entityMeta.getFilePath());
    }

    /**
     * The log messages name the statuses handled here: 0 UNDOWNLOAD, 1 CLOUD_FILE_STATE_DELETE, 3
     * LOADING, 4 DOWNLOAD_ERROR, and DOWNLOAD in the last branch.
     */
    public static boolean isCloudOnlyFile(int status, String guid, String filePath) {
        Log.w(TAG, "isCloudOnlyFile():path = " + FilePathUtil.encodeFilePath(filePath) + ", "
                + "cloudStatus = " + status + ", guid = " + guid);

        boolean isCloudOnlyFile = false;
        boolean isExistFile;
        // Status 0 with the local file present skips this branch and reaches the last one, where
        // only status 2 can give true, so it returns false.
        if (status == 0 && !isFileExist(filePath)) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = UNDOWNLOAD");
            isCloudOnlyFile = true;
        } else if (status == 3) {
            isExistFile = isFileExist(filePath);
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = LOADING, file exist = " + isExistFile);
            // For status 3 the answer depends only on whether the local file exists.
            isCloudOnlyFile = !isExistFile;
        } else if (status == 4) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = DOWNLOAD_ERROR");
            isCloudOnlyFile = true;
        } else if (status == 1) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = CLOUD_FILE_STATE_DELETE");
            isCloudOnlyFile = true;
        } else {
            isExistFile = isFileExist(filePath);
            // Status 2 counts as cloud-only only with a non-empty guid and no local file; any
            // other status reaching here returns false.
            if (status == 2 && !TextUtils.isEmpty(guid) && !isExistFile) {
                isCloudOnlyFile = true;
            }

            Log.i(TAG, "isCloudOnlyFile():cloudStatus = DOWNLOAD, file exist = " + isExistFile
                    + ", guid is " + guid);
        }
        return isCloudOnlyFile;
    }

    private static boolean isFileExist(String path) {
        // An empty or null path counts as missing, so status 0 or 3 with no path is treated as
        // cloud-only.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static int formatState(FileCache fileCache) {
        // Uses the three-argument rule, which ignores the dirty flag that the EntityMeta variant
        // checks.
        return formatState(fileCache.getCloudStatus(), fileCache.getGuid(), fileCache.getFilePath());
    }

    public static int formatState(EntityMeta entityMeta) {
        // -100 is the value isCloudFileByStatus treats as "not a cloud file".
        if (entityMeta == null || TextUtils.isEmpty(entityMeta.getGuid())) {
            return -100;
        }

        int status = entityMeta.getStatus();

        // Only status 2 is rewritten: a missing local file gives 0, an existing one flagged DIRTY
        // gives -2, and any other status passes through unchanged.
        if (status == 2) {
            File file = new File(entityMeta.getFilePath());
            if (!file.exists()) {
                status = 0;
            } else if (entityMeta.getDirty() == DIRTY) {
                status = -2;
            }
        }

        return status;
    }

    public static int formatState(int status, String guid, String filePath) {
        // With an empty guid a status of 2 is kept even if the local file is missing.
        if (status == 2 && !TextUtils.isEmpty(guid)) {
            File file = new File(filePath);
            if (!file.exists()) {
                return 0;
            }
        }
        return status;
    }

    public static String getPathSeletion(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path gives null, not a clause.
            return null;
        }

        // 转义单引号，避免路径破坏 SQL 语句
        return "parent_path= '" + path.replace("'", "''") + "'";
    }

    public static List<EntityMeta> filterLocal(List<EntityMeta> metas) {
        // Keeps the metas that pass the three-argument isCloudOnlyFile test, in their original
        // order.
        return metas.stream().filter(entityMeta -> isCloudOnlyFile(entityMeta.getStatus().intValue(),
                entityMeta.getGuid(), entityMeta.getFilePath())).collect(Collectors.toList());
    }

    /**
     * 递归查询文件或文件夹的大小,count为true时每个文件夹额外计1
     * @return 文件大小
     */
    public static long getCloudFileSize(EntityMeta entityMeta, boolean count) {
        // getIsDir() == 0 means a file, whose size is returned directly.
        if (entityMeta.getIsDir() == 0) {
            return entityMeta.getSize();
        } else {
            // For folder A holding a 10-sized file and an empty folder B, count true gives 1 + 10
            // + 1 = 12; count false gives 10.
            long size = count ? 1 : 0;
            List<EntityMeta> entityMetaList = CloudSyncManager.getInstance()
                    .querySyncMetaData(entityMeta.getFilePath());
            for (EntityMeta meta : entityMetaList) {
                size += getCloudFileSize(meta, count);
            }
            return size;
        }
    }

    public static String getUpdateInfo(Resources resources) {
        // The last sync time is formatted against the current calendar and placed into the
        // message_time_update string.
        long time = CloudSyncManager.getInstance().getSyncInfo().getLong("keyLastSyncTime");
        String lastSyncTime = HiDiskCommonUtil.getTimeString(time, Calendar.getInstance(), false);

        return resources.getString(R.string.message_time_update, lastSyncTime);
    }

    public static void startUpdateCloudStorage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is bound to the cloud package, so if that package cannot handle the route
        // URI, startActivity throws and the exception below is logged and ignored.
        intent.setPackage(HIHONOR_HNCLOUD_PACKAGE);
        String uriRoute = "hihonor://com.hihonor.hncloud/route?srcChannel=filemanager&routerPath=vipmain";
        intent.setData(Uri.parse(uriRoute));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Can't find activity to handle intent; ignoring");
        }
    }

    // 不在 EMULATED_MY_FILE_PATH 下或位于其 .recent 目录下的文件不需要同步
    public static boolean isNotNeedSyncFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            return true;
        }
        // The trailing slash keeps the .recent test to a direct child of the root.
        String dirPath = ConfigConstants.EMULATED_MY_FILE_PATH + "/";
        return filePath.startsWith(dirPath + ".recent");
    }

    public static <T extends CommonFileBean> ArrayList<T> getResultFileList(
        List<EntityMeta> oriEntityMetas, boolean isNeedFilter) {
        final ArrayList<T> resultFileList = new ArrayList<>();
        int length = oriEntityMetas.size();
        if (length == 0) {
            return resultFileList;
        }
        // 999 entries give one task run on the calling thread; 1000 give two, the second covering
        // an empty range; 2500 give three chunks, the last clipped at 2500.
        int taskNum = length / 1000 + 1;
        if (taskNum == 1) {
            final ArrayList<T> resList = CloudUtils.convertEntityMetas2FileCaches(oriEntityMetas,
                    0, 1000, isNeedFilter);
            resultFileList.addAll(resList);
        } else {
            // One count per chunk: each worker appends its chunk under the shared lock, then
            // counts down, and the caller blocks in await until all have done so.
            final CountDownLatch countDownLatch = new CountDownLatch(taskNum);
            final Object lock = new Object();
            for (int i = 0; i < taskNum; i++) {
                FilesLogger.i(TAG, "executeCommonThread: getResultFileList_" + i);
                final int finalI = i;
                CommonFileHelper.executeQueryCategoryStorageThread(new Runnable() {
                    @Override
                    public void run() {
                        // In the multi-thread case chunks are appended in completion order, so the
                        // result order can differ from the input order.
                        final ArrayList<T> temp = CloudUtils.convertEntityMetas2FileCaches(
                                oriEntityMetas, finalI * 1000, (finalI + 1) * 1000,
                                isNeedFilter);
                        synchronized (lock) {
                            resultFileList.addAll(temp);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            FilesLogger.i(TAG, "getResultFileList countDownLatch end");
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                FilesLogger.i(TAG, "queryFromFolder countDownLatch await exception");
                // The interrupt flag is restored, and a copy of the chunks appended so far is
                // returned, taken under the lock so that later worker appends do not change it.
                Thread.currentThread().interrupt();
                synchronized (lock) {
                    return new ArrayList<>(resultFileList);
                }
            }
        }
        return resultFileList;
    }

    public static <T extends CommonFileBean> ArrayList<T>
        convertEntityMetas2FileCaches(List<EntityMeta> oriResultFileList, int start, int end,
        boolean isNeedFilter) {
        ArrayList<T> resList = new ArrayList<>();
        // Both bounds are checked, so an end past the list size, as in the last chunk, is safe to
        // pass.
        for (int j = start; j < end && j < oriResultFileList.size(); j++) {
            EntityMeta entityMeta = oriResultFileList.get(j);
            // When isNeedFilter is false, every entry is converted.
            if (!isNeedFilter || isCloudOnlyFile(entityMeta.getStatus().intValue(),
                    entityMeta.getGuid(), entityMeta.getFilePath())) {
                resList.add(convertEntityMeta2FileCache(entityMeta));
            }
        }
        return resList;
    }

    public static <T extends CommonFileBean> T convertEntityMeta2FileCache(EntityMeta entityMeta) {
        // The bean is built from the file path, then overwritten with the cloud fields; its status
        // goes through formatState(EntityMeta), so a stored 2 can become 0 or -2.
        FileCache fileCache = new FileCache(new File(entityMeta.getFilePath()));
        fileCache.setCloudStatus(formatState(entityMeta));
        fileCache.setCloudId(entityMeta.getId());
        fileCache.setGuid(entityMeta.getGuid());
        fileCache.setFileParent(entityMeta.getParentPath());
        fileCache.setCloudThumbnailPath(entityMeta.getThumbnail());
        fileCache.setLastModified(entityMeta.getModifyTime());
        fileCache.setFileSize(entityMeta.getSize());
        fileCache.setIsFile(entityMeta.getIsDir() == 0);
        // The object is a FileCache whatever T the caller names; the cast is unchecked.
        return (T) fileCache;
    }

    /**
     * 递归查询文件夹下是否包含未下载文件
     * @param folderPath folderPath
     * @return boolean,true为包含
     */
    public static boolean isContainUndownloadFile(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }

        File dir = new File(folderPath);
        if (!dir.exists()) {
            // A folder missing locally is reported as containing undownloaded content without
            // querying its children.
            return true;
        }

        List<EntityMeta> metaList =
                CloudSyncManager.getInstance().querySyncMetaData(folderPath);
        if (metaList.size() > 0) {
            for (EntityMeta subFile : metaList) {
                switch (subFile.getStatus()) {
                    case 0:
                    case 3:
                    case 4:
                        // Statuses 0, 3 and 4 end the search at the first matching child.
                        return true;
                    case 2:
                        // A downloaded subfolder is searched recursively; other statuses, such as
                        // 1, are ignored.
                        if (subFile.getIsDir() == 1 && isContainUndownloadFile(subFile.getFilePath())) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    public static boolean isCloudFileByStatus(CommonFileBean originData) {
        if (originData == null) {
            return false;
        }
        // -100 is what formatState(EntityMeta) gives a meta without a guid and what checkFile2Sync
        // gives local-only folders.
        return originData.getCloudStatus() != -100;
    }

    /**
     * Counts the files larger than 1000000000 among the inputs and, for directories, across their
     * cloud and local subtrees. A folder holding a cloud file of 2000000000, a local-only file of
     * 1500000000 and a cloud file of 500 gives 2.
     */
    public static int checkFile2Sync(List<FileCache> dataInfos) {
        if (dataInfos == null || dataInfos.size() == 0) {
            return 0;
        }
        int ret = 0;
        for (int i = 0; i < dataInfos.size(); i++) {
            FileCache dataInfo = dataInfos.get(i);
            if (dataInfo.isDirectory()) {
                String filePath = dataInfo.getFilePath();
                if (filePath == null) {
                    continue;
                }
                List<FileCache> cloudFiles = new ArrayList<>();
                List<String> localFiles = new ArrayList<>();
                // Cloud children are read only for folders whose status is not -100; their paths
                // go into localFiles so the local scan below does not count them twice.
                if (isCloudFileByStatus(dataInfo)) {
                    // 云侧
                    List<EntityMeta> metaList = CloudSyncManager
                            .getInstance().querySyncMetaData(filePath);
                    for (EntityMeta subFile : metaList) {
                        if (subFile.getIsDir() == 1) {
                            FileCache cache = new FileCache();
                            cache.setFilePath(subFile.getFilePath());
                            cache.setIsFile(false);
                            cache.setCloudStatus(formatState(subFile));
                            cloudFiles.add(cache);
                        } else {
                            // Cloud file sizes are counted here even when the local folder does
                            // not exist.
                            if (subFile.getSize() > 1000000000L) {
                                ret++;
                            }
                        }
                        localFiles.add(subFile.getFilePath());
                    }
                }
                // 本地侧
                File dir = new File(filePath);
                if (dir.exists()) {
                    File[] localSubFiles = dir.listFiles();
                    if (localSubFiles != null) {
                        for (File file : localSubFiles) {
                            String path = file.getPath();
                            if (!localFiles.contains(path)) {
                                if (file.isDirectory()) {
                                    FileCache cache = new FileCache();
                                    cache.setFilePath(path);
                                    cache.setIsFile(false);
                                    // Local-only subfolders are marked -100 so the recursive call
                                    // skips the cloud query for them.
                                    cache.setCloudStatus(-100);
                                    cloudFiles.add(cache);
                                } else {
                                    if (file.length() > 1000000000L) {
                                        ret++;
                                    }
                                }
                            }
                        }
                    }
                    // Subfolders are descended only when the local folder exists, and the
                    // recursive count is added to this level's count.
                    int childReturn = checkFile2Sync(cloudFiles);
                    if (childReturn < 0) {
                        return childReturn;
                    }
                    ret += childReturn;
                }
            } else if (dataInfo.getFileSize() > 1000000000L) {
                ret++;
            }
        }
        return ret;
    }

    public static <T extends CommonFileBean> Collection<T> formatStateList(Collection<T> resInfoList) {
        if (resInfoList == null || resInfoList.isEmpty()) {
            return new ArrayList<>();
        }
        // The collection is copied before the stream, but the beans are the same objects and each
        // has its status rewritten from the meta found by its path; a path with no meta gives -100
        // through formatState's null check.
        return new ArrayList<>(resInfoList).stream()
                .peek(resInfo -> resInfo.setCloudStatus(CloudUtils.formatState(
                        CloudSyncManager.getInstance().querySyncMetaByPath(resInfo.getFilePath()))))
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
