/*
 * Static helpers that map cloud-sync metadata (EntityMeta) onto local FileItem and FileCache
 * objects and decide whether an entry exists only in the cloud. calcCloudStatus and
 * isCloudOnlyFile combine the synced status code with a check of the local file path. The list
 * builders (getFileListRange, queryFileListParallel, getNeedDownloadFile) rely on them to filter
 * and convert entries. Other helpers query CloudSyncManager for child metadata, open pages of the
 * cloud app, and check whether that app is an enabled system app. No mutable state is shared
 * between calls.
 */
package app.util3;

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

import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.path.PathUtils;
import app.resources.StringIds2;

import com.hihonor.android.hncloud.ability.OpenAbility;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import model.FileItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudUtils {

    /**
     * Entries per page when queryFileListParallel splits a metadata list across query-pool tasks.
     */
    private static final int DB_QUERY_PAGE_SIZE = 1000;

    private static final String TAG = "CloudUtils";

    /**
     * Empty paths and paths outside ConfigConstants.ROOT_PATH count as recent; inside that root,
     * only paths starting with the ".recent" folder prefix do.
     */
    public static boolean isRecentFile(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith(ConfigConstants.ROOT_PATH)) {
            return true;
        }
        return path.startsWith(ConfigConstants.ROOT_PATH + "/" + ".recent");
    }

    /**
     * check whether is cloud only file
     * @param entityMeta an instance of EntityMeta
     * @return true if the file is only available in the cloud
     */
    public static boolean isCloudOnlyMeta(EntityMeta entityMeta) {
        // Requires a non-null entityMeta; isCloudOnlyEntity is the null-tolerant variant.
        return CloudUtils.isCloudOnlyFile(entityMeta.getStatus(), entityMeta.getGuid(), entityMeta.getFilePath());
    }

    /**
     * Looks up the sync record for the item's path and stores the derived status on the same
     * object; a missing record yields -100 through calcCloudStatus.
     */
    public static void refreshCloudStatus(FileItem fileCache) {
        int cloudStatus = calcCloudStatus(CloudSyncManager.getInstance().querySyncMetaByPath(fileCache.getFilePath()));
        fileCache.setCloudStatus(cloudStatus);
    }

    /**
     * Passed as the callback to OpenAbility.open, logging whatever JSON string it delivers.
     */
    public static void logJson(String json) {
        Log.i(TAG, "json = " + json);
    }

    /**
     * Asks the cloud service to start its sync-switch flow for this app by passing a JSON
     * parameter object through OpenAbility; a null context is logged and ignored.
     */
    public static void openSyncSwitchPage(Context context) {
        if (context == null) {
            Log.e(TAG, "openSyncSwitchPage():context is null");
            return;
        }
        try {
            OpenAbility openAbility = new OpenAbility(context);
            JSONObject param = new JSONObject();
            param.put("action", "start");
            param.put("app_name", "HnFileService");
            param.put("app_desc", "HnFileService_cloudSync");
            openAbility.open(param.toString(), CloudUtils::logJson);
        } catch (JSONException e) {
            Log.e(TAG, "openSyncSwitchPage():json exception");
        }
    }

    /**
     * Opens a deep link restricted to the cloud app's package; does nothing for a null context.
     */
    public static void openVipPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and Android requires a new task when
        // an activity is started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.hihonor.hncloud");
        intent.setData(Uri.parse("hihonor://com.hihonor.hncloud/route?srcChannel=filemanager&routerPath=vipmain"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Can't find activity to handle intent; ignoring");
        }
    }

    /**
     * Builds a FileCache from one metadata row; the cast to T is unchecked, so T must be a type
     * FileCache actually is, or the caller gets a ClassCastException on assignment.
     */
    public static <T extends FileItem> T createFileCache(EntityMeta entityMeta) {
        T fileCache = (T) new FileCache(new File(entityMeta.getFilePath()));
        fileCache.setCloudStatus(calcCloudStatus(entityMeta));
        fileCache.setCloudId(entityMeta.getId());
        fileCache.setGuid(entityMeta.getGuid());
        fileCache.setFileParent(entityMeta.getParentPath());
        fileCache.setCloudThumbnailPath(entityMeta.getThumbnail());
        fileCache.setLastModified(entityMeta.getModifyTime());
        fileCache.setFileSize(entityMeta.getSize());
        // An isDir of 0 marks a file; any other value is treated as a directory.
        fileCache.setIsFile(entityMeta.getIsDir() == 0);
        return fileCache;
    }

    /**
     * Converts the half-open index range [startIndex, endIndex) of tempList, clipped to the list
     * size, so an endIndex past the end is harmless. With isCloudOnly set, entries that are not
     * cloud-only are skipped. For example, a 2500-item list with range 2000 to 3000 converts items
     * 2000 to 2499.
     */
    public static <T extends FileItem> ArrayList<T> getFileListRange(List<EntityMeta> tempList, int startIndex, int endIndex, boolean isCloudOnly) {
        ArrayList<T> tempFileList = new ArrayList<>();
        int loopIndex = startIndex;
        while (loopIndex < endIndex && loopIndex < tempList.size()) {
            EntityMeta entityMeta = tempList.get(loopIndex);
            if (!isCloudOnly || isCloudOnlyFile(entityMeta.getStatus(), entityMeta.getGuid(), entityMeta.getFilePath())) {
                T fileCache = createFileCache(entityMeta);
                tempFileList.add(fileCache);
            }
            loopIndex++;
        }
        return tempFileList;
    }

    /**
     * Keeps only the entries isCloudOnlyMeta accepts, preserving their order; a null element
     * throws.
     */
    public static List<EntityMeta> filterCloudOnlyMetas(List<EntityMeta> sourceList) {
        return sourceList.stream()
                .filter(CloudUtils::isCloudOnlyMeta)
                .collect(Collectors.toList());
    }

    /**
     * Treats a downloaded record (2) whose guid is set but whose local file is gone as not
     * downloaded (0); every other combination returns rawStatus unchanged. For example, (2, "g1",
     * missing path) gives 0, while (2, "", missing path) stays 2.
     */
    public static int normalizeCloudStatus(int rawStatus, String guid, String filePath) {
        if (rawStatus == 2 && !TextUtils.isEmpty(guid) && !new File(filePath).exists()) {
            return 0;
        }
        return rawStatus;
    }

    /**
     * Normalizes the status already stored on the cache entry, without consulting sync metadata.
     */
    public static int getNormalizedCloudStatus(FileCache fileCache) {
        return normalizeCloudStatus(fileCache.getCloudStatus(), fileCache.getGuid(), fileCache.getFilePath());
    }

    /**
     * Returns -100 for a null record or one without a guid, meaning no cloud status;
     * hasCloudStatus tests for that value.
     */
    public static int calcCloudStatus(EntityMeta entityMeta) {
        if (entityMeta == null || TextUtils.isEmpty(entityMeta.getGuid())) {
            return -100;
        }
        int cloudStatus = entityMeta.getStatus();
        // A downloaded record becomes 0 when the local copy is missing and -2 when the copy exists
        // but is dirty. The missing-file check runs first, so a missing dirty file gives 0.
        if (cloudStatus == 2) {
            if (!new File(entityMeta.getFilePath()).exists()) {
                return 0;
            }
            if (entityMeta.getDirty() == 1) {
                return -2;
            }
        }
        return cloudStatus;
    }

    /**
     * Refreshes every item's status in place and returns the same item objects in a fresh
     * ArrayList; null or empty input gives a new empty list.
     */
    public static <T extends FileItem> Collection<T> refreshCloudStatuses(Collection<T> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(fileList).stream()
                .peek(CloudUtils::refreshCloudStatus)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     *  get total file size
     * @param entityMeta  instance of EntityMeta
     * @param includeDirectories whether each directory counts as one
     * @return the total size
     */
    public static long getTotalSize(EntityMeta entityMeta, boolean includeDirectories) {
        // Files return their own size, while a directory recurses over the children
        // CloudSyncManager reports for its path. For example, a folder holding files of 10 and 20
        // bytes gives 30, or 31 with includeDirectories.
        if (entityMeta.getIsDir() == 0) {
            return entityMeta.getSize();
        }
        long totalSize = includeDirectories ? 1L : 0;
        List<EntityMeta> entityMetaList = CloudSyncManager.getInstance().querySyncMetaData(entityMeta.getFilePath());
        for (EntityMeta entity : entityMetaList) {
            totalSize += getTotalSize(entity, includeDirectories);
        }
        return totalSize;
    }

    /**
     * Concatenates the getNeedDownloadFile results for each selected file, in selection order.
     */
    public static List<Pair<Integer, Long>> getNeedDownloadList(List<FileCache> selectFiles) {
        List<Pair<Integer, Long>> list = new LinkedList<>();
        for (FileCache fileCache : selectFiles) {
            list.addAll(getNeedDownloadFile(fileCache));
        }
        return list;
    }

    /**
     * Each pair holds a cloud id and a size. A directory contributes itself only if cloud-only,
     * followed by whatever CloudSyncManager.querySyncMetas returns for its path; a plain file
     * contributes itself only when cloud-only. Null input gives an empty list.
     */
    public static List<Pair<Integer, Long>> getNeedDownloadFile(FileItem fileCache) {
        List<Pair<Integer, Long>> fileList = new LinkedList<>();
        if (fileCache == null) {
            Log.e(TAG, "getNeedDownLoadFile():fileCache is null ");
            return fileList;
        }
        if (fileCache.isDirectory()) {
            if (isCloudOnlyCache(fileCache)) {
                fileList.add(new Pair<>(fileCache.getCloudId(), fileCache.getFileSize()));
            }
            fileList.addAll(CloudSyncManager.getInstance().querySyncMetas(fileCache.getFilePath()));
        } else if (isCloudOnlyCache(fileCache)) {
            fileList.add(new Pair<>(fileCache.getCloudId(), fileCache.getFileSize()));
        }
        return fileList;
    }

    /**
     * Returns null for an empty parent path, so callers must handle a missing clause. For example,
     * a'b becomes parent_path= 'a''b'.
     */
    public static String buildParentPathWhere(String parentPath) {
        if (TextUtils.isEmpty(parentPath)) {
            return null;
        }
        // escape quotes so the path stays inside the SQL string literal
        return "parent_path= '" + parentPath.replace("'", "''") + "'";
    }

    /**
     * Converts tempList to file items, splitting it into DB_QUERY_PAGE_SIZE pages run on the query
     * thread pool once it holds 1000 or more entries, and blocks until every page has finished.
     */
    public static <T extends FileItem> ArrayList<T> queryFileListParallel(List<EntityMeta> tempList, boolean isCloudOnly) {
        ArrayList<T> tempFileList = new ArrayList<>();
        int tempListSize = tempList.size();
        if (tempListSize == 0) {
            return tempFileList;
        }
        // calculate asycTask count
        int asyncTaskCount = tempListSize / DB_QUERY_PAGE_SIZE + 1;
        if (asyncTaskCount == 1) {
            // A single page runs on the calling thread without using the pool.
            tempFileList.addAll(getFileListRange(tempList, 0, DB_QUERY_PAGE_SIZE, isCloudOnly));
        } else {
            // synchronize asynctask
            CountDownLatch countDownLatch = new CountDownLatch(asyncTaskCount);
            // Guards tempFileList, a plain ArrayList that several pool tasks write to.
            Object lock = new Object();
            for (int index = 0; index < asyncTaskCount; index++) {
                // Copied to an effectively final local so the anonymous Runnable can capture it.
                int pageIndex = index;
                FileLog.info(TAG, "executeCommonThread: getResultFileList_" + pageIndex);
                CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        List<T> list = CloudUtils.getFileListRange(tempList,  pageIndex * DB_QUERY_PAGE_SIZE, (pageIndex + 1) * DB_QUERY_PAGE_SIZE, isCloudOnly);
                        synchronized (lock) {
                            // Pages are appended in the order the tasks finish, so the combined
                            // list need not follow tempList's order.
                            tempFileList.addAll(list);
                        }
                        // The count drops only after the add, so await cannot return before this
                        // page is in the list.
                        countDownLatch.countDown();
                    }
                });
            }
            FileLog.info(TAG, "getResultFileList countDownLatch end");
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                FileLog.info(TAG, "queryFromFolder countDownLatch await exception");
                // Restores the interrupt flag and returns a snapshot of the pages finished so far;
                // tasks still running may go on adding to the original list.
                Thread.currentThread().interrupt();
                synchronized (lock) {
                    return new ArrayList<>(tempFileList);
                }
            }
        }
        return tempFileList;
    }

    /**
     * Reads the last sync time in milliseconds from CloudSyncManager's sync info, formats it
     * relative to now, and inserts it into the message_time_update string.
     */
    public static String getUpdateTimeMessage(Resources res) {
        CloudSyncManager cloudSyncManager = CloudSyncManager.getInstance();
        long lastUpdateTimeMills = cloudSyncManager.getSyncInfo().getLong("keyLastSyncTime");
        String lastUpdateTimeAgo = CommonUtils.formatRelativeTime(lastUpdateTimeMills, Calendar.getInstance(), false);
        Object[] args = new Object[]{lastUpdateTimeAgo};
        return res.getString(StringIds2.message_time_update, args);
    }


    /**
     * True only when the package is installed, carries the system or updated-system flag, and is
     * enabled. A null manager, an empty name or an unknown package gives false.
     */
    public static boolean isSystemAppAvailable(PackageManager packageManager, String pkgName) {
        if (packageManager == null || TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "isAvailableSystemApp():pkgName is empty:" + pkgName);
            return false;
        }
        boolean result = false;
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(pkgName, 0);
            if (ai != null) {
                boolean isEnable = (ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                        && ai.enabled;
                if (isEnable) {
                    result = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "isAvailableSystemApp():NameNotFoundException:" + pkgName);
            return false;
        }
        Log.i(TAG, "isAvailableSystemApp():is available system app:" + result);
        return result;
    }

    /**
     * Only a null guid counts as absent here, whereas calcCloudStatus also treats an empty guid as
     * absent.
     */
    public static boolean hasGuidMeta(EntityMeta entityMeta) {
        if (entityMeta == null) {
            return false;
        }
        return entityMeta.getGuid() != null;
    }

    public static boolean hasGuidCache(FileItem fileCache) {
        if (fileCache == null) {
            return false;
        }
        return fileCache.getGuid() != null;
    }

    /**
     * -100 is the value calcCloudStatus returns when there is no cloud status.
     */
    public static boolean hasCloudStatus(FileItem fileCache) {
        if (fileCache == null) {
            return false;
        }
        int cloudStatus = fileCache.getCloudStatus();
        return cloudStatus != -100;
    }

    // cloud status: 0 undownloaded, 1 deleted, 2 downloaded, 3 loading, 4 download error
    public static boolean isCloudOnlyFile(int cloudStatus, String guid, String filePath) {
        Log.w(TAG, "isCloudOnlyFile():path = " + PathUtils.formatForLog(filePath) + ", cloudStatus = "
                + cloudStatus + ", guid = " + guid);
        // Status 0 counts only when the local file is missing. With the file present it falls
        // through to the final check, which requires status 2 and so returns false.
        if (cloudStatus == 0 && !isFileExist(filePath)) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = UNDOWNLOAD");
            return true;
        }
        // A loading entry stays cloud-only until its local file appears.
        if (cloudStatus == 3) {
            boolean isFileExist = isFileExist(filePath);
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = LOADING, file exist = " + isFileExist);
            return !isFileExist;
        }
        if (cloudStatus == 4) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = DOWNLOAD_ERROR");
            return true;
        }
        if (cloudStatus == 1) {
            Log.w(TAG, "isCloudOnlyFile():cloudStatus = CLOUD_FILE_STATE_DELETE");
            return true;
        }
        // Any other status, including -2 and -100, is cloud-only only when it is 2 with a
        // non-empty guid and no local file.
        boolean isFileExist = isFileExist(filePath);
        boolean result = (cloudStatus == 2 && !TextUtils.isEmpty(guid) && !isFileExist);
        Log.i(TAG, "isCloudOnlyFile():cloudStatus = DOWNLOAD, file exist = " +
                isFileExist + ", guid is " + guid);
        return result;
    }

    /**
     * Null-tolerant counterpart of isCloudOnlyMeta.
     */
    public static boolean isCloudOnlyEntity(EntityMeta entityMeta) {
        if (entityMeta == null) {
            return false;
        }
        return CloudUtils.isCloudOnlyFile(entityMeta.getStatus(), entityMeta.getGuid(), entityMeta.getFilePath());
    }

    public static boolean isCloudOnlyCache(FileItem fileCache) {
        if (fileCache == null) {
            return false;
        }
        return CloudUtils.isCloudOnlyFile(fileCache.getCloudStatus(), fileCache.getGuid(), fileCache.getFilePath());
    }

    /**
     * True when the path is missing locally, or when a synced child is undownloaded (0), loading
     * (3) or failed (4), or when a downloaded (2) child directory holds such an entry. Deleted (1)
     * and other children are ignored, and an empty path gives false.
     */
    public static boolean containsCloudFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // A path with no local copy is taken to live in the cloud, without querying metadata.
        if (!new File(filePath).exists()) {
            return true;
        }
        List<EntityMeta> entityMetaList = CloudSyncManager.getInstance().querySyncMetaData(filePath);
        if (entityMetaList.size() <= 0) {
            return false;
        }
        for (EntityMeta entity : entityMetaList) {
            int cloudStatus = entity.getStatus();
            switch (cloudStatus) {
                case 0:
                case 3:
                case 4:
                    return true;
                case 2:
                    // Recurses only into directories; a downloaded child file never makes the
                    // result true.
                    boolean result = (entity.getIsDir() == 1) && containsCloudFile(entity.getFilePath());
                    if (result) {
                        return true;
                    }
                    continue;
                default:
                    continue;
            }
        }
        return false;
    }

    /**
     * Checks through Files.exists. An empty path, or one Paths.get rejects with
     * InvalidPathException, is reported as missing, and the rejection is also logged.
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean isExist = false;
        try {
            isExist = Files.exists(Paths.get(filePath));
        } catch (Exception e) {
            FileLog.error(TAG, "isFileExist exception ");
        }
        return isExist;
    }

    /**
     * Delegates to isSystemAppAvailable with the cloud app's package; a null context gives false.
     */
    public static boolean isHonorCloudInstalled(Context context) {
        if (context == null) {
            Log.e(TAG, "isHonorCloudAppExist():honor cloud not exist");
            return false;
        }
        return isSystemAppAvailable(context.getPackageManager(), "com.hihonor.hncloud");
    }

}
