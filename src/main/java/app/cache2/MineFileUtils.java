/*
 * Builds the item lists that a file browser shows for ROOT_PATH. Local files and cloud-only sync
 * entries are turned into FileCache items in ranges of 1000, run on the query thread pool when
 * there is more than one range, and then sorted. An automatic bookmark folder is assembled from
 * rows of a file-info content provider; rows are grouped by package name, and the two browser
 * package names are merged into one. Reading those rows also rewrites rows whose files are gone to
 * status 3 through batchUpdateStatus. getAutoBookMarkFolders ties this together: it builds the
 * bookmark folder, loads the root, prepends the folder, applies the user's type filter and then
 * label types, and a bare favorite-flagged FileCache fills any list that would be empty.
 */
package app.cache2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.util.concurrent.Uninterruptibles;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.resources.StringIds2;

import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file3.CommonFileHelper;
import app.feature.SpanLayoutHelper;
import app.file4.FileTypeUtils;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import app.log3.FileLog;
import app.path.PathUtils;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import model.FileItem;
import model.PackageRecord;

public class MineFileUtils {
    private static final String TAG = "MineFileUtils";

    /**
     * Turns a directory listing into FileCache items and blocks the caller until every range has
     * been added. A null or empty array returns an empty list without touching the pool.
     */
    public static ArrayList<FileCache> queryFilesInBatches(boolean isLoadingThumbnail, File[] files, int locationType) {
        ArrayList<FileCache> onResult = new ArrayList<>();

        final int filesLength = files == null ? 0 : files.length;
        if (1 > filesLength) {
            return onResult;
        }

        final int QUERY_INTERVAL_THRESHOLD = 1000;
        // Integer division plus one gives the number of ranges. 999 files give 1 step, handled
        // inline on this thread. 2500 files give 3 steps covering [0,1000), [1000,2000) and
        // [2000,3000), the last clipped to the array length inside convertFiles. Exactly 1000
        // files also give 2 steps, and the second produces an empty batch.
        int totalStep = filesLength / QUERY_INTERVAL_THRESHOLD + 1;
        if (1 == totalStep) {
            onResult.addAll(convertFiles(isLoadingThumbnail, files, 0, QUERY_INTERVAL_THRESHOLD, locationType));
        } else {
            // The latch is sized to the step count, so the wait below returns only after each
            // submitted task has called countDown.
            final CountDownLatch latch = new CountDownLatch(totalStep);
            final Object lock = new Object();
            for (int step = 0; totalStep > step; ++step) {
                // step keeps changing, so each task gets its own effectively final copy of the
                // range index to capture.
                final int index = step;
                CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> result =
                                convertFileBatch(
                                isLoadingThumbnail,
                                files,
                                index * QUERY_INTERVAL_THRESHOLD,
                                (index + 1) * QUERY_INTERVAL_THRESHOLD,
                                locationType
                        );
                        // ArrayList is not thread-safe, so batches finishing on different pool
                        // threads append under one shared lock. They arrive in any order, which
                        // the final sort evens out.
                        synchronized (lock) {
                            onResult.addAll(result);
                        }
                        latch.countDown();
                    }
                });
            }
            FileLog.info(TAG, "MineFileUtils queryFromFolder countDownLatch end");
            // Waits without reacting to interruption; the Guava helper re-asserts an interrupt on
            // the thread once the latch opens.
            Uninterruptibles.awaitUninterruptibly(latch);
        }
        // Every item's sort position is set to 7 before sorting. Because sorted() is a barrier,
        // peek has run on all items before any comparison, so a comparison that reads the sort
        // position sees 7.
        return onResult.stream()
                .peek(MineFileUtils::applySortPositionToFile)
                .sorted()
                .collect(Collectors.toCollection(() -> new ArrayList<FileCache>()));
    }

    /**
     * Counts regular files under parent depth-first, passing the running total through the count
     * argument. A call with count 5 on a folder holding two files and a subfolder with three
     * returns 10. A path that cannot be listed returns count unchanged.
     */
    public static int countFilesRecursively(final String parent, int count) {
        File file = new File(parent);
        File[] files = file.listFiles();
        if (null == files) {
            return count;
        }

        boolean showSystemFiles = SpanLayoutHelper.isShowSystemFiles();
        for (File f : files) {
            // Hidden entries are skipped unless system files are shown, and a hidden folder is
            // skipped with its whole subtree. The setting is read once per directory visited.
            if (!f.isHidden() || showSystemFiles) {
                if (f.isDirectory()) {
                    count = countFilesRecursively(PathUtils.getPath(f), count);
                } else {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Returns true only when the package is installed and carries FLAG_SYSTEM. A null context, an
     * empty name or an unknown package gives false; the unknown package is logged first.
     */
    public static boolean isSystemApp(Context context, String pkgName) {
        if (null == context || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (null == appInfo) {
                Logger.e(TAG, "isPackageExist, appInfo is null");
                return false;
            }
            return 0 != (appInfo.flags & ApplicationInfo.FLAG_SYSTEM);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "NameNotFoundException in isSystemApp.");
        }
        return false;
    }

    public static int countCloudFiles() {
        List<EntityMeta> list = CloudSyncManager.getInstance().queryAllSyncMetaData();
        // An entry is counted only if it is a file, passes isCloudOnlyFile and has a status other
        // than 1.
        if (0 == list.size()) {
            return 0;
        }

        // The filters run in order, so isCloudOnlyFile is consulted only for non-directory
        // entries. The long count is narrowed to int.
        Stream<EntityMeta> targetList = list.stream()
                .filter(e -> isFileEntry(e))
                .filter(e -> isCloudEntityUsable(e))
                .filter(e -> hasNormalStatus(e));
        return (int) targetList.count();
    }

    public static boolean isFileEntry(EntityMeta entityMeta) {
        // An entry counts as a file exactly when its directory flag is 0; any other value is
        // treated as a folder.
        int temp = entityMeta.getIsDir();
        return 0 == temp;
    }

    public static boolean isCloudEntityUsable(EntityMeta entityMeta) {
        return CloudUtils.isCloudOnlyFile(entityMeta.getStatus(), entityMeta.getGuid(), entityMeta.getFilePath());
    }

    public static boolean hasNormalStatus(EntityMeta entityMeta) {
        return 1 != entityMeta.getStatus();
    }

    /**
     * 计算文件总数
     * @return 所有本地以及云端文件数目
     */
    public static int countTotalFiles() {
        // The local walk honors the show-system-files setting, while the cloud count does not
        // consult it; both are recomputed on every call.
        return countFilesRecursively(ConfigConstants.ROOT_PATH, 0)
                + countCloudFiles();
    }

    /**
     * Builds one folder entry per bookmarking package, newest first. Each package costs a provider
     * query in buildPackageBookmark, which also marks missing files as status 3. Packages left
     * with no usable files are dropped.
     */
    public static ArrayList<FileCache> getAutoBookMarkList(final Context context) {
        if (null == context) {
            FileLog.error(TAG, "getAutoBookMarkList fail, context or contentResolver is null");
            return new ArrayList<>();
        }
        final Set<String> pkgNamePathList = getAutoBookMarkPackageList(context);
        if (pkgNamePathList.isEmpty()) {
            FileLog.error(TAG, "getAutoBookMarkList fail, pkgNames is empty");
            return new ArrayList<>();
        }

        // Parent path given to each package folder: ROOT_PATH, a separator, then the localized
        // bookmark category name.
        final String autoBookMarkPath =
                ConfigConstants.ROOT_PATH
                + File.separator
                + context.getString(StringIds2.category_auto_bookmark);

        // The parallel stream runs the per-package queries concurrently, so the final order comes
        // only from the sort. It reverses lastModified, so times 300, 100 and 200 end up as 300,
        // 200, 100.
        return pkgNamePathList.parallelStream()
                .map(packageName -> buildPackageBookmark(context, autoBookMarkPath, packageName))
                .filter(Objects::nonNull)
                .sorted(Comparator.comparingLong(FileItem::getLastModified).reversed())
                .collect(Collectors.toCollection(() -> new ArrayList<>()));

    }

    /**
     * Reads the provider rows of one package as bookmarked FileCache items, newest first, skipping
     * rows already at status 3. Rows whose file has vanished are left out and their uuids
     * collected by createFileCacheFromCursor. Those uuids are set to status 3 in one batch after
     * the cursor is read. Any exception is logged, and the items gathered so far are returned.
     */
    public static ArrayList<FileCache> queryAutoBookMarkFiles(Context context, String pkgNamePath) {
        ContentResolver cr = context.getContentResolver();
        if (cr == null || TextUtils.isEmpty(pkgNamePath)) {
            return new ArrayList<>();
        }

        ArrayList<FileCache> fileCaches = new ArrayList<>();

        // Label map keyed by file path; it supplies each item's label type, with 0 when a path has
        // no entry.
        ConcurrentHashMap<String, Integer> filePathMap = SearchServiceLabelManager.getInstance().getLabelMap();
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");

        // 使用参数化查询
        String sortOrder = "modifyTime DESC";
        String selection;
        String[] selectionArgs;
        // The two browser package names are treated as one package, so asking for either returns
        // rows stored under both. This matches the single merged name produced by
        // getAutoBookMarkPackageList.
        if (pkgNamePath.equals("com.hihonor.baidu.browser") || pkgNamePath.equals("com.honor.browser")) {
            selection = "(packageName = ? OR packageName = ?) AND fileStatus != ?";
            selectionArgs = new String[]{"com.hihonor.baidu.browser", "com.honor.browser", String.valueOf(3)};
        } else {
            selection = "packageName = ? AND fileStatus != ?";
            selectionArgs = new String[]{pkgNamePath, String.valueOf(3)};
        }

        try {
            // 使用 try-with-resources 确保 Cursor 被关闭
            try (Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder)) {
                if (cursor != null && cursor.getCount() != 0) {

                    // Column indexes are looked up once before the loop and passed to
                    // createFileCacheFromCursor for every row.
                    int uuidIndex = cursor.getColumnIndex("_uuid");
                    int modifyTimeIndex = cursor.getColumnIndex("modifyTime");
                    int fileNameIndex = cursor.getColumnIndex("fileName");
                    int filePathIndex = cursor.getColumnIndex("filePath");
                    int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                    int fileSizeIndex = cursor.getColumnIndex("fileSize");
                    int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");
                    // Collects uuids of rows whose file is gone; the Set keeps each uuid once
                    // before the batch update.
                    Set<String> uuidsToUpdate = new HashSet<>();

                    while (cursor.moveToNext()) {
                        FileCache fileCache = createFileCacheFromCursor(cursor, uuidIndex, modifyTimeIndex,
                                fileNameIndex, filePathIndex, fileStatusIndex, fileSizeIndex,
                                modifyFilePathIndex, uuidsToUpdate, filePathMap, context, pkgNamePath);

                        if (fileCache != null) {
                            fileCaches.add(fileCache);
                        }
                    }

                    // 批量更新状态
                    batchUpdateStatus(context, uri, uuidsToUpdate);
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getAutoBookMarkList error: " + e.getMessage());
        }

        return fileCaches;
    }

    /**
     * Reconciles every provider row with the disk. Status 0 rows on a /data/user path are gathered
     * and passed to the provider's getPrivate call. Status 2 rows whose modified copy is gone are
     * relinked to a same-named file under ROOT_PATH or SECONDARY_ROOT_PATH when one exists. Other
     * rows whose file is missing are set to status 3 in one update. Returns false when the query
     * or the processing throws, and true otherwise, including when there are no rows.
     */
    public static boolean refreshAutoBookMarkDatabase(Context context) {
        if (null == context) {
            FileLog.error(TAG, "refreshAutoMarkDatabase context is null");
            return false;
        }

        boolean isSqlExeSuccess = true;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
        } catch (Exception e) {
            FileLog.error(TAG, "getAutoBookMarkList SQLiteCantOpenDatabaseException.");
            isSqlExeSuccess = false;
        }
        // The IN list grows by one placeholder per stale uuid. After three uuids it reads _uuid in
        // (?,?,?, and the last comma is then dropped and a bracket added, giving _uuid in (?,?,?).
        StringBuilder uuidWhereClause = new StringBuilder("_uuid in (");
        List<String> uuids = new ArrayList<>();
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return isSqlExeSuccess;
            }

            int uuidIndex = cursor.getColumnIndex("_uuid");
            int filePathIndex = cursor.getColumnIndex("filePath");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");
            int fileNameIndex = cursor.getColumnIndex("fileName");

            List<String> removedPrivateList = new ArrayList<>();

            while (cursor.moveToNext()) {

                int fileStatus = cursor.getInt(fileStatusIndex);
                if (3 == fileStatus) {
                    // 源文件已经被删除时，无需处理书签
                    continue;
                }
                String uuid = cursor.getString(uuidIndex);
                String modifyFilePath = cursor.getString(modifyFilePathIndex);
                File modifyFile = null;
                if (!TextUtils.isEmpty(modifyFilePath)) {
                    modifyFile = new File(modifyFilePath);
                }
                String filePath = cursor.getString(filePathIndex);

                // Private-path rows with status 0 are neither checked on disk nor marked; they are
                // only handed to the provider below.
                if (0 == fileStatus && filePath.startsWith("/data/user")) {
                    removedPrivateList.add(filePath);
                } else if (2 == fileStatus && (modifyFile != null && !modifyFile.exists())) {
                    // A status 2 row whose modified copy no longer exists is looked up by file
                    // name directly under the two roots, ROOT_PATH first. A hit rewrites
                    // modifyFilePath for that row alone, using its own update.
                    final String cellPath = ConfigConstants.ROOT_PATH + File.separator + cursor.getString(fileNameIndex);
                    final String bildPath = ConfigConstants.SECONDARY_ROOT_PATH + File.separator + cursor.getString(fileNameIndex);
                    if (new File(cellPath).exists()) { // 处理移动/重命名情况
                        updateModifyFilePath(context, uri, uuid, cellPath);
                        continue;
                    } else if (new File(bildPath).exists()) { // 处理移动/重命名情况
                        updateModifyFilePath(context, uri, uuid, bildPath);
                        continue;
                    } else { // 进行删除状态更新
                        // Neither root holds the name, so the row joins the status 3 batch.
                        uuidWhereClause.append("?,");
                        uuids.add(uuid);
                    }
                } else if (!(2 == fileStatus && modifyFile != null) && (!filePath.startsWith("/data/user")) && (!new File(filePath).exists())) {
                    // Remaining case: a row that is not status 2 with a modified path and not
                    // under /data/user is marked when filePath is missing. A status 2 row whose
                    // modified copy still exists is left untouched, as is a /data/user row that
                    // reaches this point.
                    uuidWhereClause.append("?,");
                    uuids.add(uuid);
                }
            }
            if (!uuids.isEmpty()) {
                uuidWhereClause.deleteCharAt(uuidWhereClause.length() - 1);
                uuidWhereClause.append(")");
                String[] selectionArgs = uuids.toArray(new String[uuids.size()]);
                ContentValues values = new ContentValues();
                values.put("fileStatus", 3);
                context.getContentResolver().update(uri, values, uuidWhereClause.toString(), selectionArgs);
            }

            if (!removedPrivateList.isEmpty()) {
                // The provider receives the private paths and this app's package name in a Bundle.
                // A failure of this call is logged and does not change the returned result.
                Bundle bundle = new Bundle();
                // Both casts hold because both lists are created as ArrayList in this method.
                bundle.putStringArrayList("filePathList", (ArrayList<String>) removedPrivateList);
                List<String> pckList = new ArrayList<>();
                pckList.add(AppManager.getInstance().getContext().getPackageName());
                bundle.putStringArrayList("pckList", (ArrayList<String>) pckList);
                try {
                    contentResolver.call(Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info"), "getPrivate",
                            "", bundle);
                } catch (Exception e) {
                    FileLog.error(TAG, "call FILE_INFO_URI_PREFIX Exception");
                }
            }
        } catch (Exception e) {
            // Any other failure during the scan or the update returns false, and the finally block
            // still closes the cursor.
            FileLog.error(TAG, "getAutoBookMarkList error.");
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isSqlExeSuccess;
    }

    /**
     * Points one row, matched by _uuid, at a new modified-file path; the row's status is not
     * changed.
     */
    public static void updateModifyFilePath(Context context, Uri uri, String uuid, String modifyFilePath) {
        ContentValues values = new ContentValues();
        values.put("modifyFilePath", modifyFilePath);
        context.getContentResolver().update(uri, values, "_uuid = ?", new String[]{uuid});
    }

    /**
     * Lists the distinct package names that have at least one row not at status 3. The two browser
     * names are merged into the first when it is a system app, and into the second otherwise. A
     * null resolver, a null cursor or a missing column gives an empty set. An exception mid-read
     * keeps the names gathered so far.
     */
    public static Set<String> getAutoBookMarkPackageList(final Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            FileLog.error(TAG, "getAutoBookMarkPackageList: contentResolver is null");
            return Collections.emptySet();
        }

        // 1. 构建查询
        final String[] projection = {"DISTINCT packageName"};
        // DISTINCT in the projection asks for each package name once. The HashSet still
        // deduplicates, which matters once both browser names map to the same value.
        final String selection = "fileStatus != ?";
        final String[] selectionArgs = {String.valueOf(3)};
        final Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");

        // 2. 使用 HashSet 去重
        final Set<String> pkgNamePathList = new HashSet<>(32);

        try {
            try (Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)) {
                if (cursor == null) {
                    return pkgNamePathList;
                }

                final int packageNameIndex = cursor.getColumnIndex("packageName");
                if (packageNameIndex == -1) { // 索引验证
                    FileLog.error(TAG, "packageName column not found");
                    return pkgNamePathList;
                }

                // 3. 处理结果集
                while (cursor.moveToNext()) {
                    final String pkgPath = cursor.getString(packageNameIndex);
                    if (!TextUtils.isEmpty(pkgPath)) {
                        if ("com.hihonor.baidu.browser".equals(pkgPath)
                                || "com.honor.browser".equals(pkgPath)) {
                            // isSystemApp is called for every browser row. Whichever name it
                            // picks, queryAutoBookMarkFiles later expands it back to both.
                            if (isSystemApp(context, "com.hihonor.baidu.browser")) {
                                pkgNamePathList.add("com.hihonor.baidu.browser");
                            } else {
                                pkgNamePathList.add("com.honor.browser");
                            }
                        } else {
                            pkgNamePathList.add(pkgPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getAutoBookMarkPackageList error: " + e.getMessage());
        }

        FileLog.info(TAG, "getAutoBookMarkPackageList size: " + pkgNamePathList.size());
        return pkgNamePathList;
    }

    /**
     * Summarizes one package as a bookmark folder entry, or returns null when the package has no
     * usable files; getAutoBookMarkList filters those nulls out.
     */
    public static FileCache buildPackageBookmark(Context context, String autoBookMarkPath, String packageName) {

        List<FileCache> fileCaches = queryAutoBookMarkFiles(context, packageName);

        if (fileCaches.isEmpty()) {
            return null;
        }

        // Its last-modified time is taken from the first file, the newest because of the query's
        // sort order.
        FileItem firstFile = fileCaches.get(0);
        FileCache packageNameCache = new FileCache();
        packageNameCache.setIsFile(false);
        packageNameCache.setLastModified(firstFile.getLastModified());
        // The size field holds the number of files, not bytes.
        packageNameCache.setFileSize(fileCaches.size());
        packageNameCache.setFileName(packageName);
        // Name and path are both the raw package name, not a filesystem path.
        packageNameCache.setFilePath(packageName);
        packageNameCache.setMarked(true);
        packageNameCache.setSortPosition(7);
        packageNameCache.setAutoBookMarkPackage(true);
        packageNameCache.setFileParent(autoBookMarkPath);
        return packageNameCache;
    }

    /**
     * Builds the single root record for the favorites view: a pinned type 9 record for ROOT_PATH.
     * Its items are the automatic bookmark folder, if any, followed by the root's local files and
     * cloud-only entries. These are filtered by the current type switches and tagged with search
     * label types.
     */
    public static ArrayList<PackageRecord> getAutoBookMarkFolders() {

        ArrayList<PackageRecord> localFileTree = new ArrayList<>();

        // 生成根目录
        PackageRecord packageRecord = new PackageRecord();
        packageRecord.setSize(0);
        packageRecord.setPath(ConfigConstants.ROOT_PATH + File.separator);
        packageRecord.setType(9);
        packageRecord.setPinned(true);
        // The update time is stored in whole seconds.
        packageRecord.setLastUpdateTime(System.currentTimeMillis() / 1000L);

        File rootFile = new File(ConfigConstants.ROOT_PATH);
        // Title and summary describe the parent of ROOT_PATH, not ROOT_PATH itself. With no
        // parent, both stay unset.
        File file = rootFile.getParentFile();
        if (null != file) {
            packageRecord.setTitle(file.getName());
            packageRecord.setSummary(file.getPath());
        }

        // 检索autoMark
        FileCache autoMark = createAutoBookMark(AppManager.getInstance().getContext());
        // The empty-state entry is requested only when there is no bookmark folder. An empty root
        // with bookmarks therefore yields just the folder, not the folder plus an empty-state
        // entry.
        boolean isFavorite = true;
        if (null != autoMark) {
            isFavorite = false;
        }
        ArrayList<FileCache> cloudCels = loadDirectoryContents(rootFile, isFavorite);

        if (null != autoMark) {
            // Inserted at index 0 after sorting, so the bookmark folder comes first. The list from
            // loadDirectoryContents is an ArrayList, so the insert is allowed.
            cloudCels.add(0, autoMark);
        }
        // Filtering runs after the insert. With a type filter active, the marked bookmark folder
        // survives through the folder switch, or when its name's suffix matches a selected
        // extension group.
        packageRecord.setItems(filterFileCaches(cloudCels));

        // 结果集
        localFileTree.add(packageRecord);

        ConcurrentHashMap<String, Integer> filePathMap = SearchServiceLabelManager.getInstance().getLabelMap();
        for (PackageRecord pr : localFileTree) {
            // Favorite-flagged items, such as the empty-state entry, are skipped. Every other item
            // with a File gets the label type stored for its absolute path, or 0 when none is
            // stored.
            for (FileCache item : pr.getItems()) {
                if (item.isFavorite()) {
                    continue;
                }
                if (null != item.getFile()) {
                    Integer labelType = filePathMap.getOrDefault(item.getFile().getAbsolutePath(), 0);
                    if (null != labelType) {
                        item.setFileLabelType(labelType);
                    }
                }
            }
        }

        return localFileTree;
    }

    /**
     * Scans every provider row once to decide whether the automatic bookmark folder exists and
     * what it shows. Status 3 rows are skipped, and rows failing isFileAccessible are collected
     * and set to status 3 in one batch. The remaining rows contribute their package name and
     * modifyTime. Returns null when no usable row remains, when the provider returns nothing, or
     * when anything throws.
     */
    public static FileCache createAutoBookMark(Context context) {

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        Cursor cursor = null;
        // Starts at Integer.MIN_VALUE so any real timestamp replaces it. modifyTime is parsed from
        // a string with Long.valueOf; a non-numeric value throws and turns the whole result into
        // null.
        long lastModifiedTime = Integer.MIN_VALUE;
        Set<String> packageNames = new HashSet<>();
        Set<String> uuidsToUpdate = new HashSet<>(); // 批量更新UUID列表

        // The browser name is resolved once before the loop, so the package manager is asked once
        // per call instead of once per row.
        String bdBrowserPkg = isSystemApp(context, "com.hihonor.baidu.browser") ?
                "com.hihonor.baidu.browser" : "com.honor.browser";

        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            int fileModifyTimeIndex = cursor.getColumnIndex("modifyTime");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int packageNameIndex = cursor.getColumnIndex("packageName");
            int filePathIndex = cursor.getColumnIndex("filePath");
            int modifyFilePathIndex = cursor.getColumnIndex("modifyFilePath");
            int uuidIndex = cursor.getColumnIndex("_uuid");

            while (cursor.moveToNext()) {
                int fileStatus = cursor.getInt(fileStatusIndex);
                if (3 == fileStatus) {
                    continue;
                }

                // 分开获取路径和状态
                String modifyFilePath = cursor.getString(modifyFilePathIndex);
                String filePath = cursor.getString(filePathIndex);

                // 一次性检查文件有效性
                if (!isFileAccessible(fileStatus, modifyFilePath, filePath)) {
                    // 添加到待更新列表
                    uuidsToUpdate.add(cursor.getString(uuidIndex));
                    continue;
                }

                String packageName = cursor.getString(packageNameIndex);
                // 包名处理和添加
                if (!packageNames.contains(packageName)) {
                    // Both browser names count as one package: rows from both browsers plus one
                    // other package give a folder size of 2.
                    if ("com.hihonor.baidu.browser".equals(packageName) ||
                            "com.honor.browser".equals(packageName)) {
                        packageNames.add(bdBrowserPkg);
                    } else {
                        packageNames.add(packageName);
                    }
                }

                long longLastModifiedTime = Long.valueOf(cursor.getString(fileModifyTimeIndex));
                if (lastModifiedTime < longLastModifiedTime) {
                    lastModifiedTime = longLastModifiedTime;
                }
            }

            // 批量处理无效文件的状态更新
            batchUpdateStatus(context, uri, uuidsToUpdate);

            // 创建书签文件夹
            if (!packageNames.isEmpty()) {
                FileCache autoBookmarkFileCache = new FileCache();
                autoBookmarkFileCache.setIsFile(false);
                autoBookmarkFileCache.setLastModified(lastModifiedTime);
                // The sort modify time is pinned to Integer.MAX_VALUE, while lastModified keeps
                // the real newest time.
                autoBookmarkFileCache.setSortModifyTime(Integer.MAX_VALUE);
                autoBookmarkFileCache.setFileSize(packageNames.size());
                autoBookmarkFileCache.setFileName(context.getString(StringIds2.category_auto_bookmark));
                autoBookmarkFileCache.setFilePath(context.getString(StringIds2.category_auto_bookmark));
                autoBookmarkFileCache.setMarked(true);
                autoBookmarkFileCache.setFileParent(ConfigConstants.ROOT_PATH);
                return autoBookmarkFileCache;
            }
            return null;
        } catch (Exception e) {
            FileLog.error(TAG, "addAutoBookMark error.");
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * A status 2 row with a non-empty modifyFilePath passes exactly when that file exists. Paths
     * under /data/user pass without a disk check. Every other row needs filePath itself to exist.
     */
    public static boolean isFileAccessible(int fileStatus, String modifyFilePath, String filePath) {
        File modifyFile = null;
        if (!TextUtils.isEmpty(modifyFilePath)) {
            modifyFile = new File(modifyFilePath);
        }

        if (2 == fileStatus && null != modifyFile) {
            return modifyFile.exists();
        }

        if (filePath.startsWith("/data/user")) {
            return true;
        }

        return new File(filePath).exists();
    }

    /**
     * Sets fileStatus to 3 for each uuid in the set, choosing the statement shape by size. One
     * uuid uses _uuid = ?, up to 500 share one IN list, and larger sets are split into IN lists of
     * at most 500. For example, 1200 uuids give three updates of 500, 500 and 200. A null or empty
     * set only logs. An exception stops the remaining batches, and batches already sent stay
     * applied.
     */
    public static void batchUpdateStatus(Context context, Uri uri, Set<String> uuidsToUpdate) {
        if (uuidsToUpdate == null || uuidsToUpdate.isEmpty()) {
            FileLog.warn(TAG, "batchUpdateStatus: empty uuids");
            return;
        }

        ContentValues values = new ContentValues();
        values.put("fileStatus", 3);

        try {
            if (uuidsToUpdate.size() == 1) {
                String uuid = uuidsToUpdate.iterator().next();
                String whereClause = "_uuid = ?";
                String[] selectionArgs = new String[]{uuid};

                int rows = context.getContentResolver().update(uri, values, whereClause, selectionArgs);
                FileLog.debug(TAG, "singleUpdate: updated " + rows + " records for uuid:" + uuid);
                return;
            }

            // 统一处理所有批量更新
            String columnName = "_uuid";
            final int BATCH_SIZE = 500;

            // 分批处理
            if (uuidsToUpdate.size() <= BATCH_SIZE) {
                // 小批量处理
                String[] uuidArray = uuidsToUpdate.toArray(new String[0]);
                String whereClause = columnName + " IN (" +
                        String.join(",", Collections.nCopies(uuidsToUpdate.size(), "?")) + ")";

                int updatedRows = context.getContentResolver().update(uri, values, whereClause, uuidArray);
                FileLog.debug(TAG, "smallBatchUpdate: updated " + updatedRows + " records");
            } else {
                // 大批量处理
                List<String> uuidList = new ArrayList<>(uuidsToUpdate);
                int totalUpdated = 0;

                // subList gives a view of the copied list, so each batch covers [i, min(i + 500,
                // size)) and is copied only by toArray.
                for (int i = 0; i < uuidList.size(); i += BATCH_SIZE) {
                    List<String> batch = uuidList.subList(
                            i, Math.min(i + BATCH_SIZE, uuidList.size()));

                    String[] batchArray = batch.toArray(new String[0]);
                    String whereClause = columnName + " IN (" +
                            String.join(",", Collections.nCopies(batch.size(), "?")) + ")";

                    int updatedRows = context.getContentResolver().update(
                            uri, values, whereClause, batchArray);

                    totalUpdated += updatedRows;
                }
                FileLog.info(TAG, "largeBatchUpdate: total updated " + totalUpdated + " records");
            }

        } catch (Exception e) {
            FileLog.error(TAG, "updateStatus error: " + e.getMessage());
        }
    }

    /**
     * Builds one bookmarked FileCache from the current cursor row, or returns null and records the
     * row's uuid in uuidsToDelete when the file it points at is missing. Any exception, such as a
     * non-numeric modifyTime, is logged and yields null without recording the uuid.
     */
    public static FileCache createFileCacheFromCursor(Cursor cursor, int uuidIndex,
            int modifyTimeIndex, int fileNameIndex, int filePathIndex, int fileStatusIndex, int fileSizeIndex,
            int modifyFilePathIndex, Set<String> uuidsToDelete,
            ConcurrentHashMap<String, Integer> filePathMap, Context context, String pkgName) {
        if (uuidsToDelete == null) {
            FileLog.error(TAG, "createFileCacheFromCursor: uuidsToUpdate is null");
            return null;
        }

        try {
            FileCache item = new FileCache();
            item.setIsFile(true);
            item.setSortSuffix(cursor.getString(uuidIndex)); // 用于存储UUID
            item.setLastModified(Long.valueOf(cursor.getString(modifyTimeIndex)));

            int fileStatus = cursor.getInt(fileStatusIndex);
            String modifyFilePath = cursor.getString(modifyFilePathIndex);
            if (2 == fileStatus && !TextUtils.isEmpty(modifyFilePath)) {
                // For status 2 rows with a modified path, the fileName and filePath columns are
                // not read; the item is built from that File.
                File file = new File(modifyFilePath);
                if (file.exists()) {
                    item.setFile(file);
                    item.setFileLabelType(filePathMap.getOrDefault(modifyFilePath, 0));
                } else {
                    uuidsToDelete.add(item.getSortSuffix());
                    return null;
                }
            } else {
                item.setFileName(cursor.getString(fileNameIndex));
                String fp = cursor.getString(filePathIndex);
                item.setFilePath(fp);
                // Paths under /data/user are marked private and kept as they are. They get only
                // name, path and the private flag, with no disk check, File or size.
                item.setPrivateFlag(fp.startsWith("/data/user"));
                if (!item.isPrivate()) {
                    File file = new File(fp);
                    if (file.exists()) {
                        item.setFileSize(file.length());
                        item.setFile(file);
                        item.setFileLabelType(filePathMap.getOrDefault(fp, 0));
                    } else {
                        uuidsToDelete.add(item.getSortSuffix());
                        return null;
                    }
                }
            }

            item.setBookmarked(true);
            item.setSortPosition(7);
            item.setModifyFilePath(modifyFilePath);
            // Parent path is ROOT_PATH, the localized bookmark category and then the package name,
            // one level below the parent given to package folders in getAutoBookMarkList.
            item.setFileParent(ConfigConstants.ROOT_PATH + File.separator
                    + context.getString(StringIds2.category_auto_bookmark) + File.separator + pkgName);
            return item;
        } catch (Exception e) {
            FileLog.error(TAG, "createFileCache error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Applies the user's file-type switches to a list of items. Filter type 1 returns the input
     * list itself, adding a favorite-flagged entry when it is empty. Otherwise a new list keeps
     * items whose suffix is in a selected extension group. Folders, marked items and bookmark
     * packages are kept when the folder switch is set, and items with no known extension under the
     * other switch. If the input holds a favorite-flagged item, the input is returned unfiltered.
     */
    public static ArrayList<FileCache> filterFileCaches(ArrayList<FileCache> initialCloudCels) {
        ArrayList<FileCache> noDirFilelist = new ArrayList<>();
        int currFilterType = FilterConfigConstants.getMyFileSwitchTypes();

        if (currFilterType == 1) {
            FileLog.info(TAG, "filterData size is:" + initialCloudCels.size());
            if (initialCloudCels.isEmpty()) {
                FileCache fileCache = new FileCache();
                fileCache.setFavorite(true);
                initialCloudCels.add(fileCache);
            }
            return initialCloudCels;
        }
        ArrayList<FileCache> filterResult = new ArrayList<>();
        ArrayList<ArrayList<String>> classifySuffix = new ArrayList<>();
        int otherFileMask = FilterConfigConstants.getStorageFileType(2);
        // i walks the label types from 2 up to the second to last. The mask starts at the bit for
        // type 2 and doubles each step, and a set bit selects extension group i - 2. Given enough
        // label types, a starting mask of 4 and a filter of 20 add groups 0 and 2: 4 and 16 match,
        // 8 does not.
        for (int i = 2; i < FilterConfigConstants.LABEL_TYPE_ARRAY.length - 1; i++) {
            //按位与，跳过未选中的类型
            if ((currFilterType & otherFileMask) != 0) {
                classifySuffix.add(new ArrayList<>(Arrays.asList((String[]) FileTypeUtils.getExtensionGroups().get(i - 2))));
            }
            otherFileMask <<= 1;
        }
        FileLog.info(TAG, "classifySuffix size is:" + classifySuffix.size());
        for (int i = 0; i < initialCloudCels.size(); i++) {
            if (initialCloudCels.get(i).isFavorite()) {
                return initialCloudCels;
            }
            // The suffix is everything after the last dot, lower-cased: a/b.PDF gives pdf. A path
            // with no dot gives the whole path lower-cased.
            String suffix = initialCloudCels.get(i).getFilePath().substring(initialCloudCels.get(i).getFilePath().lastIndexOf(".") + 1).toLowerCase();
            boolean isMatched = false;
            for (int j = 0; j < classifySuffix.size(); j++) {
                if (classifySuffix.get(j).contains(suffix)) {
                    filterResult.add(initialCloudCels.get(i));
                    isMatched = true;
                    break;
                }
            }
            if (isMatched) {
                continue;
            }
            //按位与，判断是否选中文件夹选项
            if ((FilterConfigConstants.getLabelFileType(1) & currFilterType) != 0 &&
                    (initialCloudCels.get(i).isDirectory() || initialCloudCels.get(i).isMarked() || initialCloudCels.get(i).isAutoBookMarkPackage())) {
                // Folder switch: keeps directories, marked items and bookmark package folders
                // whose suffix matched no selected group.
                filterResult.add(initialCloudCels.get(i));
            } else if ((FilterConfigConstants.getLabelFileType(8) & currFilterType) != 0 &&
                    !FileTypeUtils.getAllExtensions().contains(suffix) &&
                    !initialCloudCels.get(i).isDirectory() && !initialCloudCels.get(i).isMarked() &&
                    !initialCloudCels.get(i).isAutoBookMarkPackage()) {
                // Other switch: keeps plain files whose suffix is absent from every known
                // extension, so a file of a known but unselected type is dropped.
                filterResult.add(initialCloudCels.get(i));
            }
        }

        FileLog.info(TAG, "afterFilteringFileCaches size is:" + filterResult.size());
        // The empty-state entry goes into a new list, and the input list is left unchanged on this
        // path.
        if (filterResult.isEmpty()) {
            FileCache fileCache = new FileCache();
            fileCache.setFavorite(true);
            noDirFilelist.add(fileCache);
            return noDirFilelist;
        }
        return filterResult;

    }

    /**
     * Merges the local listing of directory with the cloud-only root sync entries, each converted
     * in batches. Every sort position is then set to 7 and the combined list is sorted. When both
     * sources are empty, it returns an empty list, or a single favorite-flagged entry if
     * showFavorite is set. Cloud states are refreshed after the list is built.
     */
    public static ArrayList<FileCache> loadDirectoryContents(File directory, boolean showFavorite) {

        List<EntityMeta> cloudMetaList = getCloudMetaList();

        File[] queryFiles = directory.listFiles();
        // A null listing counts as zero local files, so an unreadable directory with no cloud
        // entries takes this path.
        if (1 > (null == queryFiles ? 0 : queryFiles.length) && (null == cloudMetaList || cloudMetaList.size() < 1)) {
            ArrayList<FileCache> noDirFilelist = new ArrayList<>();
            if (showFavorite) {
                FileCache fileCache = new FileCache();
                fileCache.setFavorite(true);
                noDirFilelist.add(fileCache);
            }
            return noDirFilelist;
        }

        // Both conversions use the location type of the same directory path. A null queryFiles
        // with cloud entries present still works, because queryFilesInBatches returns an empty
        // list for null.
        ArrayList<FileCache> cloudCels = convertCloudMetasInBatches(
                false, cloudMetaList, HiDiskCommonUtil.getLocationType(directory.getPath()));
        ArrayList<FileCache> localCels = queryFilesInBatches(
                false, queryFiles, HiDiskCommonUtil.getLocationType(directory.getPath()));

        ArrayList<FileCache> tempCloudCels = new ArrayList<>();
        // Local items go before cloud items, but the sort below decides the final order.
        tempCloudCels.addAll(localCels);
        tempCloudCels.addAll(cloudCels);

        ArrayList<FileCache> result = tempCloudCels.stream()
                .peek(MineFileUtils::applySortPositionToItem)
                .sorted()
                .collect(Collectors.toCollection(() -> new ArrayList<FileCache>()));
        CloudSyncManager.getInstance().refreshCloudStates();
        return result;
    }

    /**
     * Refreshes the sync state before reading the root metadata, then keeps only entries that
     * CloudUtils treats as cloud-only.
     */
    public static List<EntityMeta> getCloudMetaList() {
        CloudSyncManager.getInstance().refreshSyncState();
        return CloudUtils.filterCloudOnlyMetas(CloudSyncManager.getInstance().queryRootSyncMetaData());
    }

    /**
     * Same batching as queryFilesInBatches, applied to sync metadata, and the list must be
     * non-null. 1500 entries give two pool tasks, for [0,1000) and for [1000,2000) clipped to 1500
     * in convertCloudMetas.
     */
    public static ArrayList<FileCache> convertCloudMetasInBatches(boolean isLoadingThumbnail, List<EntityMeta> entityMetaList, int locationType) {
        ArrayList<FileCache> fileList = new ArrayList<>();

        final int QUERY_INTERVAL_THRESHOLD = 1000; // 每批查询数量阈值
        int totalStep = entityMetaList.size() / QUERY_INTERVAL_THRESHOLD + 1;
        if (1 == totalStep) {
            fileList.addAll(convertCloudMetas(isLoadingThumbnail, entityMetaList, 0, QUERY_INTERVAL_THRESHOLD, locationType));
        } else {
            final CountDownLatch latch = new CountDownLatch(totalStep);
            final Object lock = new Object();
            for (int step = 0; totalStep > step; ++step) {
                final int index = step;
                CommonFileHelper.executeOnQueryThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> result =
                                convertCloudMetaBatch(
                                    isLoadingThumbnail,
                                    entityMetaList,
                                    index * QUERY_INTERVAL_THRESHOLD,
                                    (index + 1) * QUERY_INTERVAL_THRESHOLD,
                                    locationType
                                );
                        synchronized (lock) {
                            fileList.addAll(result);
                        }
                        latch.countDown();
                    }
                });
            }
            FileLog.info(TAG, "MineFileUtils queryFromFolder countDownLatch end");
            Uninterruptibles.awaitUninterruptibly(latch);
        }
        // Sort positions set here are set again by loadDirectoryContents on the merged list.
        return fileList.stream()
                .peek(MineFileUtils::applySortPositionToEntry)
                .sorted()
                .collect(Collectors.toCollection(() -> new ArrayList<FileCache>()));
    }

    /**
     * Forwards to convertCloudMetas with the same half-open range.
     */
    public static ArrayList<FileCache> convertCloudMetaBatch(boolean isLoadingThumbnail, List<EntityMeta> entityMetaList, int startIndex, int endIndex, int locationType) {
        return convertCloudMetas(isLoadingThumbnail, entityMetaList, startIndex, endIndex, locationType);
    }

    /**
     * Converts entries in [startIndex, endIndex), clipped to the list size. Entries whose local
     * path is hidden are skipped regardless of the show-system-files setting. Each item is created
     * from the local path and then overwritten with the entry's cloud status, ids, parent,
     * thumbnail, time, size and file flag, so the values shown come from the metadata, not from
     * disk.
     */
    public static ArrayList<FileCache> convertCloudMetas(boolean isLoadingThumbnail, List<EntityMeta> entityMetaList, int startIndex, int endIndex, int locationType) {
        ArrayList fileList = new ArrayList<>();
        for (int i = startIndex; i < endIndex && i < entityMetaList.size(); ++i) {
            EntityMeta entity = entityMetaList.get(i);
            File file = new File(entity.getFilePath());
            if (file.isHidden()) {
                continue;
            }
            FileItem fileItem = FileCacheHelper.createItem(isLoadingThumbnail, locationType, file, true);
            fileItem.setCloudStatus(CloudUtils.calcCloudStatus(entity));
            fileItem.setCloudId(entity.getId());
            fileItem.setGuid(entity.getGuid());
            fileItem.setFileParent(entity.getParentPath());
            fileItem.setCloudThumbnailPath(entity.getThumbnail());
            fileItem.setLastModified(entity.getModifyTime());
            fileItem.setFileSize(entity.getSize());
            fileItem.setIsFile(0 == entity.getIsDir());
            fileList.add(fileItem);
        }
        return fileList;
    }

    public static ArrayList<FileCache> convertFileBatch(boolean isLoadingThumbnail, File[] files, int startIndex, int endIndex, int locationType) {
        return convertFiles(isLoadingThumbnail, files, startIndex, endIndex, locationType);
    }

    /**
     * Converts files[startIndex, endIndex), clipped to the array length, and keeps hidden files
     * only when system files are shown. Cloud status is looked up by path only when file sync is
     * enabled and the path lies under ROOT_PATH; every other item gets -100.
     */
    public static ArrayList<FileCache> convertFiles(boolean isLoadingThumbnail, File[] files, int startIndex, int endIndex, int locationType) {
        ArrayList fileList = new ArrayList<>();
        for (int i = startIndex; i < endIndex && i < files.length; ++i) {
            File file = files[i];
            if (file.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) {
                continue;
            }
            FileItem fileItem = FileCacheHelper.createItem(isLoadingThumbnail, locationType, file, true);
            if (CloudSyncManager.getInstance().isFileSyncEnabled()
                    && !TextUtils.isEmpty(fileItem.getFilePath())
                    && fileItem.getFilePath().startsWith(ConfigConstants.ROOT_PATH)) {
                int cloudStatus = CloudUtils.calcCloudStatus(
                        CloudSyncManager.getInstance().querySyncMetaByPath(fileItem.getFilePath()));
                fileItem.setCloudStatus(cloudStatus);
            } else {
                fileItem.setCloudStatus(-100);
            }
            fileList.add(fileItem);
        }
        return fileList;
    }

    /**
     * Sets the fixed sort position 7. applySortPositionToEntry and applySortPositionToFile do the
     * same, each serving as the method reference in one of the stream pipelines.
     */
    public static void applySortPositionToItem(FileCache item) {
        item.setSortPosition(7);
    }

    public static void applySortPositionToEntry(FileCache item) {
        item.setSortPosition(7);
    }

    public static void applySortPositionToFile(FileCache fileItem) {
        fileItem.setSortPosition(7);
    }

    /**
     * Prepends the automatic bookmark folder when createAutoBookMark finds one, so cels must be
     * mutable. The call also performs the status 3 updates made by createAutoBookMark.
     */
    public static void insertAutoBookMark(Context context, ArrayList<FileCache> cels) {
        FileCache autoMark = createAutoBookMark(context);
        if (null != autoMark) {
            cels.add(0, autoMark);
        }
    }

    /**
     * 获取文件夹列表
     * @return 文件夹列表
     */
    public static ArrayList<PackageRecord> createDefaultBookMarkFolderList() {

        ArrayList<PackageRecord> localFileTree = new ArrayList<>();

        // Same pinned type 9 root record as getAutoBookMarkFolders, but built without any provider
        // or disk query. Its items are just one favorite-flagged entry.
        PackageRecord record = new PackageRecord();
        record.setSize(0);
        String rootPath = ConfigConstants.ROOT_PATH + File.separator;
        record.setPath(rootPath);
        record.setType(9);
        record.setPinned(true);
        record.setLastUpdateTime(System.currentTimeMillis() / 1000L);

        File rootFile = new File(ConfigConstants.ROOT_PATH);
        File file = rootFile.getParentFile();
        if (null != file) {
            record.setTitle(file.getName());
            record.setSummary(file.getPath());
        }

        // 设置 PackageRecord 的 items
        ArrayList<FileCache> noDirFilelist = new ArrayList<>();
        FileCache fileCache = new FileCache();
        fileCache.setFavorite(true);
        noDirFilelist.add(fileCache);
        record.setItems(noDirFilelist);

        localFileTree.add(record);

        return localFileTree;
    }


}
