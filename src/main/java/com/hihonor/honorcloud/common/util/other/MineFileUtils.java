/*
 * Builds the "My Files" root listing shown as a single RecentFileBean group and keeps a
 * content-provider table of auto-bookmarked files in step with the disk. getMineFileList takes
 * local entries from the My Files directory and cloud metadata entries from CloudSyncManager (via
 * queryFromFolder and getResultFileList), puts one summary auto-bookmark entry first, filters them
 * by the configured switch types and attaches search label types. The bookmark helpers read every
 * row of the provider table, skip rows whose fileStatus is 3, and write status 3 back for rows
 * whose files no longer exist, so listing also updates that table. Lists longer than 1000 items
 * are split into 1000-item chunks on worker threads, merged under a lock and joined with a
 * CountDownLatch. getAllFileNum counts local files recursively and adds a cloud-only count.
 */
package com.hihonor.honorcloud.common.util.other;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.util.concurrent.Uninterruptibles;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.ClassifySuffix;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/**
 *
 * Tool Classes
 *
 */
public class MineFileUtils {
    private static final String TAG = "MineFileUtils";

    /**
     * Threads with a thousand sets of data
     */
    private static final int THOUSAND = 1000;

    /**
     * Put between the My Files root constant and child names when building entry paths and parent
     * paths, so the bookmark folders get paths like root + "/" + label + "/" + package.
     */
    private static final String SPILT_SEPARATE = "/";

    /**
     * Returns a one-group list holding a single entry flagged empty, with the same group fields
     * getMineFileList sets but without touching disk, the cloud store or the bookmark provider.
     */
    public static ArrayList<RecentFileBean> getMineFileEmptyList() {
        RecentFileBean mineRecentFileBean = new RecentFileBean();
        mineRecentFileBean.setGroupId(0);
        String mineFilePath = ConfigConstants.EMULATED_MY_FILE_PATH + SPILT_SEPARATE;
        mineRecentFileBean.setPath(mineFilePath);
        mineRecentFileBean.setType(9);
        mineRecentFileBean.setNeedCheckFile(true);
        // Update time is kept in whole seconds by integer division, so a clock reading of 5,999 ms
        // becomes 5.
        mineRecentFileBean.setLastUpdateTime(System.currentTimeMillis() / 1000);
        // Title and primary directory come from the parent of the My Files path, not from that
        // path itself; when the path has no parent both stay unset.
        File parentFile = new File(ConfigConstants.EMULATED_MY_FILE_PATH).getParentFile();
        if (parentFile != null) {
            mineRecentFileBean.setTitle(parentFile.getName());
            mineRecentFileBean.setPrimaryDirectory(parentFile.getPath());
        }
        ArrayList<FileCache> fileList = new ArrayList<>();
        FileCache fileCache = new FileCache();
        // The caller gets one empty-flagged entry instead of an empty file list.
        fileCache.setEmpty(true);
        fileList.add(fileCache);
        mineRecentFileBean.setFileList(fileList);
        ArrayList<RecentFileBean> mineRecentFileList = new ArrayList<>();
        mineRecentFileList.add(mineRecentFileBean);
        return mineRecentFileList;
    }

    /**
     * Builds the populated root group: bookmark summary first, then local and cloud entries, then
     * switch-type filtering, then label types. Each call queries the bookmark provider and the
     * cloud store, and may write status 3 to provider rows whose files are gone.
     */
    public static ArrayList<RecentFileBean> getMineFileList() {
        RecentFileBean mineRecentFileBean = new RecentFileBean();
        mineRecentFileBean.setGroupId(0);
        String mineFilePath = ConfigConstants.EMULATED_MY_FILE_PATH + SPILT_SEPARATE;
        mineRecentFileBean.setPath(mineFilePath);
        mineRecentFileBean.setType(9);
        mineRecentFileBean.setNeedCheckFile(true);
        mineRecentFileBean.setLastUpdateTime(System.currentTimeMillis() / 1000);
        File emulatedMyfile = new File(ConfigConstants.EMULATED_MY_FILE_PATH);
        File parentFile = emulatedMyfile.getParentFile();
        if (parentFile != null) {
            mineRecentFileBean.setTitle(parentFile.getName());
            mineRecentFileBean.setPrimaryDirectory(parentFile.getPath());
        }
        // Fetched before the folder scan because its presence decides whether queryFromFolder may
        // add an empty placeholder; a null here means no placeholder is suppressed.
        FileCache autoBookMarkFileCache = getAutoBookMarkFileCache(AppManager.getInstance().getApplicationContext());
        // Passing true only when no bookmark entry exists keeps the placeholder from sitting
        // beside a real bookmark entry in an otherwise empty list.
        ArrayList<FileCache> fileList = queryFromFolder(emulatedMyfile, autoBookMarkFileCache == null);
        if (null != autoBookMarkFileCache) {
            // Inserted at index 0 after the folder entries are sorted, so this entry stays first
            // whatever the sort order of the rest.
            fileList.add(0, autoBookMarkFileCache);
        }
        mineRecentFileBean.setFileList(filterData(fileList));
        ArrayList<RecentFileBean> mineRecentFileList = new ArrayList<>();
        mineRecentFileList.add(mineRecentFileBean);
        // Set the label type of each file
        ConcurrentHashMap<String, Integer> labelInfos = SearchServiceLabelManager.getInstance().getLabelMap();
        for (RecentFileBean recentFileBean : mineRecentFileList) {
            for (FileCache fileCache : recentFileBean.getFileList()) {
                // Placeholder entries and entries without a backing File get no label type.
                if (fileCache.isEmpty() || fileCache.getFile() == null) {
                    continue;
                }
                // Lookup is by absolute path; a path missing from the label map gets type 0.
                Integer type = labelInfos.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
                if (type != null) {
                    fileCache.setFileLabelType(type);
                }
            }
        }
        return mineRecentFileList;
    }

    /**
     * Keeps only entries allowed by the switch-type bit mask. A mask of exactly 1 passes the list
     * through unchanged. Any other mask keeps files whose suffix is in an enabled suffix group,
     * plus folders, marked and bookmark-package entries when the label type 1 bit is set, plus
     * files of unlisted suffixes when the label type 8 bit is set. A result with nothing left
     * becomes a single empty placeholder.
     */
    private static ArrayList<FileCache> filterData(ArrayList<FileCache> fileList) {
        int fileSwitchTypes = FilterConfigConstants.getMyFileSwitchTypes();
        // Pass-through branch: no entry is dropped; only an empty list is given a placeholder.
        if (fileSwitchTypes == 1) {
            FilesLogger.i(TAG, "filterData size is:" + fileList.size());
            if (fileList.isEmpty()) {
                FileCache fileCache = new FileCache();
                fileCache.setEmpty(true);
                fileList.add(fileCache);
            }
            return fileList;
        } else {
            ArrayList<FileCache> afterFilteringFileCaches = new ArrayList<>();
            ArrayList<List<String>> classifySuffix = new ArrayList<>();
            // Bit for LABEL_TYPE_ARRAY index 2; each later index shifts it left once, so index 3
            // tests that bit shifted by one and maps to ALL_SUFFIX group 1 (index minus 2).
            int bitState = FilterConfigConstants.getStorageFileType(2);
            // Covers indices 2 up to but not including the last array slot; each index whose bit
            // is set in the mask adds one copied suffix group.
            for (int index = 2;
                 index < FilterConfigConstants.LABEL_TYPE_ARRAY.length - 1; index++) {
                if ((fileSwitchTypes & bitState) != 0) {
                    classifySuffix.add(
                        new ArrayList<>(Arrays.asList(ClassifySuffix.ALL_SUFFIX.get(index - 2))));
                }
                bitState <<= 1;
            }
            FilesLogger.i(TAG, "classifySuffix size is:" + classifySuffix.size());
            for (int index1 = 0; index1 < fileList.size(); index1++) {
                FileCache fileCache = fileList.get(index1);
                // An empty placeholder is only added as the sole item when there is no bookmark
                // entry, so meeting one returns the list as is.
                if (fileCache.isEmpty()) {
                    return fileList;
                }
                boolean isSpecialFile = false;
                // Text after the last dot, lower-cased: "/a/Report.PDF" gives "pdf". With no dot,
                // lastIndexOf gives -1 and the whole path is used, so "/a/readme" stays
                // "/a/readme"; a dot in a folder name yields "b/c" for "/a.b/c".
                String suffix = fileCache.getFilePath()
                    .substring(fileCache.getFilePath().lastIndexOf(".") + 1)
                    .toLowerCase();
                // Stops at the first group holding the suffix, so an entry is added once even when
                // several enabled groups list the same suffix.
                for (int index2 = 0; index2 < classifySuffix.size(); index2++) {
                    List<String> suffixes = classifySuffix.get(index2);
                    if (suffixes.contains(suffix)) {
                        isSpecialFile = true;
                        afterFilteringFileCaches.add(fileList.get(index1));
                        break;
                    }
                }
                // Fallback for entries not matched by suffix: the type 1 bit admits folders,
                // marked entries and bookmark packages, and the type 8 bit admits plain files
                // whose suffix is not in any known format list. An entry matching neither rule is
                // dropped.
                if (!isSpecialFile) {
                    if ((FilterConfigConstants.getLabelFileType(1)
                        & fileSwitchTypes) != 0 && (fileCache.isDirectory() || fileCache.isMarked()
                        || fileCache.isAutoBookMarkPackage())) {
                        afterFilteringFileCaches.add(fileList.get(index1));
                    } else if ((FilterConfigConstants.getLabelFileType(8) & fileSwitchTypes) != 0
                        && !ClassifySuffix.FORMANT_ALL_SUFFIX_LIST.contains(suffix)
                        && (!fileCache.isDirectory()) && (!fileCache.isMarked())
                        && (!fileCache.isAutoBookMarkPackage())) {
                        afterFilteringFileCaches.add(fileList.get(index1));
                    }
                }
            }
            FilesLogger.i(TAG, "afterFilteringFileCaches size is:" + afterFilteringFileCaches.size());
            ArrayList<FileCache> emptyList = new ArrayList<>();
            // A fresh one-item list is returned here, not the filtered list.
            if (afterFilteringFileCaches.isEmpty()) {
                FileCache fileCache = new FileCache();
                fileCache.setEmpty(true);
                emptyList.add(fileCache);
                return emptyList;
            }
            return afterFilteringFileCaches;
        }
    }

    /**
     * Add the Auto Book Mark option
     * @param context context
     * @param fileList file list
     */
    public static void addAutoBookMark(Context context, ArrayList<FileCache> fileList) {
        FileCache fileCache = getAutoBookMarkFileCache(context);
        // getAutoBookMarkFileCache returns null when the table is empty, has no surviving rows or
        // the read fails; nothing is added then.
        if (fileCache != null) {
            fileList.add(0, fileCache);
        }
    }

    /**
     * Change the data and status to be deleted
     *
     * @param context context
     * @return boolean
     */
    public static boolean refreshAutoMarkDatabase(Context context) {
        // A null context gives false at once, before any provider access.
        if (context == null) {
            FilesLogger.e(TAG, "refreshAutoMarkDatabase context is null");
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Ends false only when the database cannot be opened or the scan throws; a null cursor or
        // an empty table gives true.
        boolean result = true;
        final Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        Cursor cursor = null;
        try {
            // On this exception the cursor stays null, the scan below is skipped and false is
            // returned; other exceptions from query are not caught here.
            cursor = contentResolver.query(uri, null, null, null, null);
        } catch (SQLiteCantOpenDatabaseException e) {
            result = false;
            FilesLogger.e(TAG, "getAutoBookMarkList SQLiteCantOpenDatabaseException.");
        }
        // Placeholder list for one batched update: each queued uuid adds "?," and the final comma
        // is replaced by ")".
        StringBuilder sb = new StringBuilder("_uuid in (");
        ArrayList<String> privatePathList = new ArrayList<>();
        ArrayList<String> uuids = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    // An empty table is a success; the finally block still closes the cursor.
                    return true;
                }
                int indexFileUuid = cursor.getColumnIndex("_uuid");
                int indexFilePath = cursor.getColumnIndex("filePath");
                int indexFileStatus = cursor.getColumnIndex("fileStatus");
                int indexModifyFilePath = cursor.getColumnIndex("modifyFilePath");
                int indexFileName = cursor.getColumnIndex("fileName");
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(indexFileStatus);
                    // Rows already at status 3 are neither checked nor queued again.
                    if (status == 3) {
                        continue;
                    }
                    String uuid = cursor.getString(indexFileUuid);
                    String modifyFilePath = cursor.getString(indexModifyFilePath);
                    File modifyFile = null;
                    if (!TextUtils.isEmpty(modifyFilePath)) {
                        modifyFile = new File(modifyFilePath);
                    }
                    String filePath = cursor.getString(indexFilePath);
                    // Status 0 rows under /data/user are not checked on disk; their paths are
                    // handed to the provider's "getPrivate" call below.
                    if (status == 0 && filePath.startsWith("/data/user")) {
                        privatePathList.add(filePath);
                    } else if (status == 2 && modifyFile != null && !modifyFile.exists()) {
                        // Status 2 row whose modified copy is gone: look for a file of the same
                        // name in the My Files root, then in the second copy directory, and
                        // re-point the row to the first one found. Only when neither exists is the
                        // row queued for status 3.
                        boolean isDelete = true;
                        String fileName = cursor.getString(indexFileName);
                        String path = ConfigConstants.EMULATED_MY_FILE_PATH + SPILT_SEPARATE + fileName;
                        String wechatCopyPath = ConfigConstants.EMULATED_MY_FILE_WECHAT_COPY_PATH
                            + SPILT_SEPARATE + fileName;
                        File file = new File(path);
                        if (file.exists()) {
                            isDelete = false;
                            // Each recovered row gets its own provider update during the scan,
                            // before the batched status update.
                            updatePath(context, uri, uuid, path);
                        } else {
                            File wechatCopyFile = new File(wechatCopyPath);
                            if (wechatCopyFile.exists()) {
                                isDelete = false;
                                updatePath(context, uri, uuid, wechatCopyPath);
                            }
                        }
                        if (isDelete) {
                            sb.append("?,");
                            uuids.add(uuid);
                        }
                    } else {
                        // Other rows are queued for status 3 when their original non-private path
                        // no longer exists. A status 2 row whose modified copy exists is kept.
                        if (filePath.startsWith("/data/user") || (status == 2 && modifyFile != null)) {
                            continue;
                        }
                        // Reached for non-private rows other than status 2 with a modified copy; a
                        // missing original path queues the row.
                        if (!new File(filePath).exists()) {
                            sb.append("?,");
                            uuids.add(uuid);
                        }
                    }
                }
                // Two queued uuids give the selection "_uuid in (?,?)" with both uuids as
                // arguments, sent as a single update that sets fileStatus to 3.
                if (!uuids.isEmpty()) {
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(")");
                    ContentValues values = new ContentValues();
                    values.put("fileStatus", 3);
                    context.getContentResolver().update(uri, values, sb.toString(), uuids.toArray(new String[uuids.size()]));
                }
                // Status 0 private paths go to the provider in one call, together with a one-item
                // package list holding this app's package name.
                if (!privatePathList.isEmpty()) {
                    Bundle binArgs = new Bundle();
                    binArgs.putStringArrayList("filePathList", privatePathList);
                    ArrayList<String> packages = new ArrayList<>();
                    packages.add(AppManager.getInstance().getApplicationContext().getPackageName());
                    binArgs.putStringArrayList("pckList", packages);
                    final Uri fileInfoProvider = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
                    contentResolver.call(fileInfoProvider, "getPrivate", "", binArgs);
                }
            }
        } catch (Exception e) {
            // Any exception in the scan, for example a null path column or a failed update,
            // returns false; path updates issued before it are not undone.
            FilesLogger.e(TAG, "getAutoBookMarkList error.");
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Updates the row with this uuid to point modifyFilePath at the recovered file; the row's
     * status is not changed.
     */
    private static void updatePath(Context context, Uri uri, String uuid, String path) {
        ContentValues values = new ContentValues();
        values.put("modifyFilePath", path);
        context.getContentResolver().update(uri, values, "_uuid = ?",
            new String[] {uuid});
    }

    /**
     * Summarises the provider table as one folder-like entry: its size is the number of distinct
     * package names among surviving rows and its time the newest modifyTime. Rows failing
     * checkExit are set to status 3 as they are met. Returns null for a null cursor, an empty
     * table, no surviving rows or any exception while scanning.
     */
    public static FileCache getAutoBookMarkFileCache(Context context) {
        ContentResolver cr = context.getContentResolver();
        final Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        Cursor cursor = cr.query(uri, null, null, null, null);
        // Starts at the smallest int widened to long, so the first surviving row's time replaces
        // it.
        long modifyTime = Integer.MIN_VALUE;
        int indexFileUuid;
        int indexPackageName;
        int indexModifyDate;
        int indexFilePath;
        int indexModifyFilePath;
        long tmpMaxModifyTime;
        // Used only as a set of package names; the stored value stays 0.
        HashMap<String, Integer> packageName2Size = new HashMap<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    return null;
                }
                indexFileUuid = cursor.getColumnIndex("_uuid");
                indexPackageName = cursor.getColumnIndex("packageName");
                indexModifyDate = cursor.getColumnIndex("modifyTime");
                indexFilePath = cursor.getColumnIndex("filePath");
                indexModifyFilePath = cursor.getColumnIndex("modifyFilePath");
                int indexFileStatus = cursor.getColumnIndex("fileStatus");
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(indexFileStatus);
                    if (status == 3) {
                        continue;
                    }
                    String modifyFilePath = cursor.getString(indexModifyFilePath);
                    String filePath = cursor.getString(indexFilePath);
                    // Each row that fails the existence check gets its own status 3 update and
                    // does not count toward the package total.
                    if (!checkExit(status, modifyFilePath, filePath)) {
                        updateStatus(context, uri, cursor.getString(indexFileUuid));
                        continue;
                    }
                    String packageName = cursor.getString(indexPackageName);
                    if (packageName2Size.get(packageName) == null) {
                        packageName2Size.put(packageName, 0);
                    }
                    String tmpDateTime = cursor.getString(indexModifyDate);
                    // modifyTime is read as text and parsed; a null or non-numeric value throws,
                    // the catch logs it and the method returns null.
                    tmpMaxModifyTime = Long.valueOf(tmpDateTime);
                    if (modifyTime < tmpMaxModifyTime) {
                        modifyTime = tmpMaxModifyTime;
                    }
                }
                if (packageName2Size.size() <= 0) {
                    return null;
                }
                FileCache fileCache = new FileCache();
                fileCache.setIsFile(false);
                fileCache.setLastModified(modifyTime);
                // Given the largest int value as sort time, while lastModified keeps the real
                // newest row time.
                fileCache.setSortModifyTime(Integer.MAX_VALUE);
                // Example: three surviving rows for package A and one for B give a size of 2, not
                // 4.
                fileCache.setFileSize(packageName2Size.size());
                fileCache.setFileName(context.getString(R.string.category_auto_bookmark));
                fileCache.setFilePath(context.getString(R.string.category_auto_bookmark));
                fileCache.setMarked(true);
                // During classification, identify the Auto Book Mark file and place it in the Mine File root directory, rather than the subdirectory
                fileCache.setFileParent(ConfigConstants.EMULATED_MY_FILE_PATH);
                return fileCache;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "addAutoBookMark error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Groups surviving provider rows into one folder entry per package, with size equal to that
     * package's row count and time equal to its newest modifyTime, then returns them newest first.
     * Rows failing checkExit are set to status 3 on the way. An exception stops the scan and
     * returns the groups built so far.
     */
    public static ArrayList<FileCache> getAutoBookMarkList(Context context) {
        ContentResolver cr = context.getContentResolver();
        final Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        Cursor cursor = cr.query(uri, null, null, null, null);
        int indexFileStatus;
        int indexPackageName;
        int indexFilePath;
        int indexModifyDate;
        Long modifyTime;
        FileCache tmpFileCache;
        int indexModifyFilePath;
        int indexFileUuid;
        HashMap<String, FileCache> packageName2FileCache = new HashMap<>();
        try {
            if (cursor != null && cursor.getCount() != 0) {
                indexModifyDate = cursor.getColumnIndex("modifyTime");
                indexPackageName = cursor.getColumnIndex("packageName");
                indexFilePath = cursor.getColumnIndex("filePath");
                indexModifyFilePath = cursor.getColumnIndex("modifyFilePath");
                indexFileStatus = cursor.getColumnIndex("fileStatus");
                indexFileUuid = cursor.getColumnIndex("_uuid");
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(indexFileStatus);
                    if (status == 3) {
                        continue;
                    }
                    String modifyFilePath = cursor.getString(indexModifyFilePath);
                    String filePath = cursor.getString(indexFilePath);
                    if (!checkExit(status, modifyFilePath, filePath)) {
                        updateStatus(context, uri, cursor.getString(indexFileUuid));
                        continue;
                    }
                    String tmpDateTime = cursor.getString(indexModifyDate);
                    modifyTime = Long.valueOf(tmpDateTime);
                    String packageName = cursor.getString(indexPackageName);
                    tmpFileCache = packageName2FileCache.get(packageName);
                    // The first row of a package creates its entry with count 1 and that row's
                    // time.
                    if (tmpFileCache == null) {
                        tmpFileCache = new FileCache();
                        tmpFileCache.setIsFile(false);
                        tmpFileCache.setLastModified(modifyTime);
                        tmpFileCache.setFileSize(1);
                        tmpFileCache.setFileName(packageName);
                        tmpFileCache.setFilePath(packageName);
                        tmpFileCache.setMarked(true);
                        tmpFileCache.setSortPosition(7);
                        tmpFileCache.setAutoBookMarkPackage(true);
                        tmpFileCache.setFileParent(ConfigConstants.EMULATED_MY_FILE_PATH + SPILT_SEPARATE
                            + context.getString(R.string.category_auto_bookmark));
                        packageName2FileCache.put(packageName, tmpFileCache);
                        // Skips the update below so the creating row is not counted twice.
                        continue;
                    }
                    // Later rows raise the time only when newer and add one to the count: rows
                    // A(t=5), A(t=9), B(t=7) give A with 2 rows at 9 and B with 1 row at 7.
                    if (tmpFileCache.getLastModified() < modifyTime) {
                        tmpFileCache.setLastModified(modifyTime);
                    }
                    tmpFileCache.setFileSize(tmpFileCache.getFileSize() + 1);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getAutoBookMarkList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sort by time
        ArrayList<FileCache> fileCaches = new ArrayList<>(packageName2FileCache.values());
        // Newest first: a larger lastModified sorts earlier and equal times compare as 0, so the
        // A, B example above stays in that order.
        Collections.sort(fileCaches, (o1, o2) -> {
            if (o1.getLastModified() == o2.getLastModified()) {
                return 0;
            }
            return (o1.getLastModified() < o2.getLastModified()) ? 1 : -1;
        });
        return fileCaches;
    }

    /**
     * A status 2 row with a modified copy passes exactly when that copy exists. Otherwise returns
     * false when a non-private original path is missing; paths under /data/user always pass.
     */
    private static boolean checkExit(int status, String modifyFilePath, String filePath) {
        // A null or empty modifyFilePath leaves modifyFile null, so a status 2 row without a copy
        // path is judged by its original path.
        File modifyFile = null;
        if (!TextUtils.isEmpty(modifyFilePath)) {
            modifyFile = new File(modifyFilePath);
        }
        if (status == 2 && modifyFile != null) {
            return modifyFile.exists();
        }
        if (!filePath.startsWith("/data/user")) {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets status 3 on one row by uuid; callers issue one such update for each failed row while
     * their cursor is still open.
     */
    private static void updateStatus(Context context, Uri uri, String uuid) {
        ContentValues values = new ContentValues();
        values.put("fileStatus", 3);
        context.getContentResolver().update(uri, values, "_uuid = ?", new String[] {uuid});
    }

    /**
     * Lists the files bookmarked for one package, newest first. Each surviving row becomes a file
     * entry backed by its modified copy (status 2 with a copy path) or by its original path. Rows
     * whose backing file is gone are set to status 3 and skipped. Paths under /data/user are kept
     * without a disk check and without a File.
     */
    public static ArrayList<FileCache> getAutoBookMarkPackageList(Context context, String packageName) {
        ContentResolver cr = context.getContentResolver();
        final Uri uri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_info");
        // Only rows whose packageName equals the argument are read; statuses are filtered in the
        // loop.
        Cursor cursor = cr.query(uri, null, "packageName = ? ",
            new String[] {packageName}, null);
        FileCache tmpFileCache;
        int indexModifyFilePath;
        int indexFileStatus;
        int indexFileSize;
        int indexFileName;
        int indexFilePath;
        int indexFileUuid;
        int indexModifyDate;
        ArrayList<FileCache> autoBookMarkPackageList = new ArrayList<>();
        ConcurrentHashMap<String, Integer> labelInfos = SearchServiceLabelManager.getInstance().getLabelMap();
        try {
            if (cursor != null && cursor.getCount() != 0) {
                indexFileUuid = cursor.getColumnIndex("_uuid");
                indexModifyDate = cursor.getColumnIndex("modifyTime");
                indexFileName = cursor.getColumnIndex("fileName");
                indexFilePath = cursor.getColumnIndex("filePath");
                indexFileStatus = cursor.getColumnIndex("fileStatus");
                indexFileSize = cursor.getColumnIndex("fileSize");
                indexModifyFilePath = cursor.getColumnIndex("modifyFilePath");
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(indexFileStatus);
                    if (status == 3) {
                        continue;
                    }
                    String tmpDateTime = cursor.getString(indexModifyDate);
                    Long modifyTime = Long.valueOf(tmpDateTime);

                    tmpFileCache = new FileCache();
                    tmpFileCache.setIsFile(true);
                    tmpFileCache.setUuid(cursor.getString(indexFileUuid));
                    // Size from the table; kept for private rows and status 2 copies, and replaced
                    // by the on-disk length for other rows.
                    tmpFileCache.setFileSize(cursor.getLong(indexFileSize));
                    tmpFileCache.setLastModified(modifyTime);

                    String modifyFilePath = cursor.getString(indexModifyFilePath);
                    File modifyFile = null;
                    if (!TextUtils.isEmpty(modifyFilePath)) {
                        modifyFile = new File(modifyFilePath);
                    }

                    // Copy branch: the entry is backed by the modified copy and labelled by that
                    // path. The name and original path are not set here.
                    if (status == 2 && modifyFile != null) {
                        if (!modifyFile.exists()) {
                            updateStatus(context, uri, cursor.getString(indexFileUuid));
                            continue;
                        }
                        tmpFileCache.setFile(modifyFile);
                        Integer labelType = labelInfos.getOrDefault(modifyFilePath, 0);
                        if (labelType != null) {
                            tmpFileCache.setFileLabelType(labelType);
                        }
                    } else {
                        tmpFileCache.setFileName(cursor.getString(indexFileName));
                        String filePath = cursor.getString(indexFilePath);
                        tmpFileCache.setFilePath(cursor.getString(indexFilePath));
                        // A /data/user original path marks the entry private; such entries skip
                        // the existence check and get no File or label.
                        if (tmpFileCache.getFilePath().startsWith("/data/user")) {
                            tmpFileCache.setPrivateFlag(true);
                        }
                        if (!tmpFileCache.isPrivate()) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                updateStatus(context, uri, cursor.getString(indexFileUuid));
                                continue;
                            }
                            // The actual file length replaces the size column once the file is
                            // known to exist.
                            tmpFileCache.setFileSize(file.length());
                            tmpFileCache.setFile(file);
                            Integer labelType = labelInfos.getOrDefault(filePath, 0);
                            if (labelType != null) {
                                tmpFileCache.setFileLabelType(labelType);
                            }
                        }
                    }
                    tmpFileCache.setBookmarked(true);
                    tmpFileCache.setSortPosition(7);
                    // Recorded for every kept row, including rows that are backed by their
                    // original path.
                    tmpFileCache.setModifyFilePath(modifyFilePath);
                    // Parent path nests under the bookmark folder, e.g. root + "/" + label + "/" +
                    // packageName, matching the fileParent of the package entries from
                    // getAutoBookMarkList.
                    tmpFileCache.setFileParent(ConfigConstants.EMULATED_MY_FILE_PATH + SPILT_SEPARATE
                        + context.getString(R.string.category_auto_bookmark) + SPILT_SEPARATE + packageName);
                    autoBookMarkPackageList.add(tmpFileCache);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getAutoBookMarkList error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sort by time
        Collections.sort(autoBookMarkPackageList, (o1, o2) -> {
            // Same newest-first ordering as getAutoBookMarkList, with equal times compared as 0.
            if (o1.getLastModified() == o2.getLastModified()) {
                return 0;
            }
            return (o1.getLastModified() < o2.getLastModified()) ? 1 : -1;
        });
        return autoBookMarkPackageList;
    }

    /**
     * Merges local children of root with root-level cloud metadata entries into one sorted list,
     * then refreshes directory-level cloud states. With no local children and no cloud entries the
     * result is empty, or one placeholder when needAddItem is true.
     */
    private static ArrayList<FileCache> queryFromFolder(File root, boolean needAddItem) {
        // Get all the files from the cloud to be processed
        List<EntityMeta> cloudSyncFiles = getCloudDataList();
        // listFiles gives null for an unreadable or missing directory; that counts as no local
        // files.
        File[] allFiles = root.listFiles();
        // The placeholder is only needed when both sources are empty; one non-empty source skips
        // it.
        if ((allFiles == null || allFiles.length < 1) && (cloudSyncFiles == null || cloudSyncFiles.size() < 1)) {
            ArrayList<FileCache> emptyList = new ArrayList<>();
            if (needAddItem) {
                FileCache fileCache = new FileCache();
                fileCache.setEmpty(true);
                emptyList.add(fileCache);
            }
            return emptyList;
        }
        // Passed on to FileCacheHelper.createItem; the sort position of each entry is later set to
        // 7 before sorting.
        int sortPosition = HiDiskCommonUtil.getSortPositionFromPath(root.getPath());
        // Entries from the cloud
        ArrayList<FileCache> cloudOnlyFiles =
            getResultFileList(false, cloudSyncFiles, sortPosition);
        // Entries from the local folder
        ArrayList<FileCache> files = getResultFileList(false, allFiles, sortPosition);
        ArrayList<FileCache> tmpFileCaches = new ArrayList<>();
        tmpFileCaches.addAll(files);
        // Additional cloud files were added on top of that
        tmpFileCaches.addAll(cloudOnlyFiles);
        // Entries come back sorted from each source and are sorted again together, so local and
        // cloud entries interleave by FileCache's natural ordering.
        ArrayList<FileCache> fileCaches = (ArrayList<FileCache>) tmpFileCaches.stream()
                .peek(data -> data.setSortPosition(7)).sorted()
                .collect(Collectors.toCollection(ArrayList::new));
        // Update cloud synchronization status at directory level
        CloudSyncManager.getInstance().refreshCloudStates();
        return fileCaches;
    }

    /**
     * Refreshes sync state before reading root-level sync metadata, then passes that metadata
     * through CloudUtils.filterLocal.
     */
    public static List<EntityMeta> getCloudDataList() {
        CloudSyncManager.getInstance().refreshSyncState();
        return CloudUtils.filterLocal(CloudSyncManager.getInstance().queryRootSyncMetaData());
    }

    /**
     * Statistic cloud set quantity
     *
     * @return Integer quantity
     */
    private static int getAllCloudDataNum() {
        // Counts cloud entries that are not directories, are judged cloud-only by
        // CloudUtils.isCloudOnlyFile and do not have status 1; the long count is narrowed to int.
        List<EntityMeta> list = CloudSyncManager.getInstance().queryAllSyncMetaData();
        if (list.size() == 0) {
            return 0;
        }
        return (int) list.stream()
                .filter(it -> it.getIsDir() == 0)
                .filter(it -> CloudUtils.isCloudOnlyFile(it.getStatus(), it.getGuid(), it.getFilePath()))
                .filter(it -> it.getStatus() != 1)
                .count();
    }

    /**
     * Total shown for My Files: local files found recursively plus cloud-only files; the two
     * counts come from separate sources.
     */
    public static int getAllFileNum() {
        return queryFolderAllFileNum(ConfigConstants.EMULATED_MY_FILE_PATH, 0) + getAllCloudDataNum();
    }

    /**
     * Iterate through the directory and return all the files in the directory and subdirectories
     *
     * @param path String path
     * @param allFileNum number counted so far
     * @return int all file number
     */
    private static int queryFolderAllFileNum(String path, int allFileNum) {
        // Threads the running total through recursion: each call adds its own files and returns
        // the new total. A root with two files and one subfolder holding three files gives 5. A
        // folder that cannot be listed adds nothing.
        File rootFile = new File(path);
        File[] files = rootFile.listFiles();
        if (files == null) {
            return allFileNum;
        }
        boolean showSystemFile = LocalConfig.isShowSysFile();
        for (File tmpFile : files) {
            // Filter hidden files for 2 purposes:
            // 1. Matches the displayed list
            // 2. Hidden files cannot be categorized
            if (tmpFile.isHidden() && !showSystemFile) {
                continue;
            }
            // Directories add only the files inside them, never themselves; recursion continues
            // from the canonical path of the subfolder.
            if (tmpFile.isDirectory()) {
                String canonicalPath = FilePathUtil.getCanonicalPath(tmpFile);
                allFileNum = queryFolderAllFileNum(canonicalPath, allFileNum);
            } else {
                allFileNum++;
            }
        }
        return allFileNum;
    }

    /**
     * Get your file list from the cloud
     *
     * @param isInSambaFolder isInSambaFolder
     * @param fileAttributes  fileAttributes
     * @param sortPosition    sortPosition
     * @return doc file list
     */
    private static ArrayList<FileCache> getResultFileList(
        boolean isInSambaFolder, List<EntityMeta> fileAttributes, int sortPosition) {
        // Threads with 1000 sets of data
        int threadPages = 1000;
        ArrayList<FileCache> resultFileList = new ArrayList<>();
        // Chunks of 1000: 2500 entries give 3 tasks covering [0,1000), [1000,2000) and
        // [2000,3000), each capped at the list size. Under 1000 entries, including none, one call
        // runs on the caller's thread.
        int page = fileAttributes.size() / threadPages + 1;
        if (page == 1) {
            resultFileList.addAll(
                getFileList(isInSambaFolder, fileAttributes, 0, threadPages, sortPosition));
        } else {
            // Counted down once per task, so the wait below ends only after all chunks are merged.
            CountDownLatch countDownLatch = new CountDownLatch(page);
            Object lock = new Object();
            for (int i = 0; i < page; i++) {
                int finalI = i;
                CommonFileHelper.executeQueryCategoryStorageThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> threadFiles = getFileList(isInSambaFolder, fileAttributes,
                                finalI * threadPages, (finalI + 1) * threadPages, sortPosition);
                        // All tasks add to one shared ArrayList, so each merge runs under this
                        // lock.
                        synchronized (lock) {
                            resultFileList.addAll(threadFiles);
                        }
                        // Counting down after the merge lets the waiting thread see every chunk
                        // once the latch opens.
                        countDownLatch.countDown();
                    }
                });
            }
            FilesLogger.i(TAG, "MineFileUtils queryFromFolder countDownLatch end");
            // Blocks until every task has counted down. An interrupt does not end the wait early;
            // it is restored once every task has merged its files.
            Uninterruptibles.awaitUninterruptibly(countDownLatch);
        }
        // peek runs on every element before sorted compares them, so each entry already has sort
        // position 7 during the sort.
        ArrayList<FileCache> fileCaches = (ArrayList<FileCache>) resultFileList.stream()
                .peek(d -> d.setSortPosition(7)).sorted()
                .collect(Collectors.toCollection(ArrayList::new));
        return fileCaches;
    }

    private static ArrayList<FileCache> getResultFileList(
        boolean isInSambaFolder, File[] allFiles, int sortPosition) {
        ArrayList<FileCache> resultFileList = new ArrayList<>();
        // Threads with a thousand sets of data
        int threadPages = 1000;
        // A null or empty array returns an empty list without starting any task.
        if (allFiles == null || allFiles.length == 0) {
            return resultFileList;
        }
        // Same chunking as the metadata variant: 1500 files give 2 tasks over [0,1000) and
        // [1000,2000), the second stopping at 1500.
        int page = allFiles.length / threadPages + 1;
        if (page == 1) {
            resultFileList.addAll(getFileList(isInSambaFolder, allFiles, 0, threadPages, sortPosition));
        } else {
            CountDownLatch countDownLatch = new CountDownLatch(page);
            Object lock = new Object();
            for (int i = 0; i < page; i++) {
                int finalI = i;
                CommonFileHelper.executeQueryCategoryStorageThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> threadFiles = getFileList(isInSambaFolder, allFiles,
                                finalI * threadPages, (finalI + 1) * threadPages, sortPosition);
                        synchronized (lock) {
                            resultFileList.addAll(threadFiles);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            FilesLogger.i(TAG, "MineFileUtils queryFromFolder countDownLatch end");
            // Waits for every chunk task, as in the metadata variant, before the merged list is
            // sorted.
            Uninterruptibles.awaitUninterruptibly(countDownLatch);
        }
        ArrayList<FileCache> fileCaches = (ArrayList<FileCache>) resultFileList.stream()
            .peek(d -> d.setSortPosition(7)).sorted()
            .collect(Collectors.toCollection(ArrayList::new));
        return fileCaches;
    }

    /**
     * get file list
     *
     * @param allFiles     allFiles
     * @param sortPosition sortPosition
     * @return List< FileCache >
     */
    private static ArrayList<FileCache> getFileList(
        boolean isInSambaFolder, List<EntityMeta> allFiles, int begin,
        int maxNum, int sortPosition) {
        ArrayList<FileCache> list = new ArrayList<>();
        // Processes indices from begin up to the smaller of maxNum and the list size, so the last
        // chunk may be short.
        for (int i = begin; i < maxNum && i < allFiles.size(); i++) {
            EntityMeta metaData = allFiles.get(i);
            File file = new File(metaData.getFilePath());
            // Do not process hidden files.
            if (file.isHidden()) {
                continue;
            }
            FileCache info = FileCacheHelper.createItem(isInSambaFolder, sortPosition, file, true);
            // Fields built by createItem from the local path are overwritten with the cloud
            // record's status, ids, parent, thumbnail, time, size and file-or-folder flag.
            info.setCloudStatus(CloudUtils.formatState(metaData));
            info.setCloudId(metaData.getId());
            info.setGuid(metaData.getGuid());
            info.setFileParent(metaData.getParentPath());
            info.setCloudThumbnailPath(metaData.getThumbnail());
            info.setLastModified(metaData.getModifyTime());
            info.setFileSize(metaData.getSize());
            info.setIsFile(metaData.getIsDir() == 0);
            list.add(info);
        }
        return list;
    }

    // Display menu for local files
    private static ArrayList<FileCache> getFileList(
        boolean isInSambaFolder, File[] allFiles, int begin, int maxNum, int sortPosition) {
        ArrayList<FileCache> list = new ArrayList<>();
        // Same bounds rule as the metadata variant: from begin up to the smaller of maxNum and the
        // array length.
        for (int i = begin; i < maxNum && i < allFiles.length; i++) {
            File file = allFiles[i];
            // Hidden files are dropped only while the show-system-files setting is off; the
            // setting is read again for each file.
            boolean isHidden = file.isHidden() && !LocalConfig.isShowSysFile();
            // Do not process hidden files.
            if (isHidden) {
                continue;
            }
            FileCache info = FileCacheHelper.createItem(isInSambaFolder, sortPosition, file, true);
            // Obtain the cloud synchronization status only for local paths under the My Files path.
            if (CloudSyncManager.getInstance().isFileSyncEnabled()
                && !TextUtils.isEmpty(info.getFilePath())
                && info.getFilePath().startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                // One sync-metadata lookup per file path; the state is derived from that record
                // through CloudUtils.formatState.
                EntityMeta metaData = CloudSyncManager.getInstance().querySyncMetaByPath(info.getFilePath());
                info.setCloudStatus(CloudUtils.formatState(metaData));
            } else {
                // By default, the object is not a cloud-synched file
                info.setCloudStatus(-100);
            }
            list.add(info);
        }
        return list;
    }
}
