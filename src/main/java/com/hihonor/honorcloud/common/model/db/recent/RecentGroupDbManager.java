/*
 * Builds the recent-files card list from two provider tables: group rows from
 * ConfigConstants.RECENT_GROUP_URI and item rows from the recent item table, turning each group
 * into a RecentFileBean that holds FileCache entries. getRecentGroupFromDB is the main path: it
 * reads groups newest-added first, drops shielded rows, can send the first ten groups early
 * through RecentDbDataObserver, attaches items with queryRecentItemFromDB, removes empty groups,
 * sorts, and sets search labels. When the group table has no rows, updateRecentGroupDB rebuilds
 * groups from item rows and writes item group ids through batchCommit. Both read paths also fill
 * RecentFileUtil's package and primary-directory caches as a side effect.
 */
package com.hihonor.honorcloud.common.model.db.recent;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants.CheckFileMode;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.path.AllMountedPaths;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily created singleton whose only shared state is the exception flag and the two fixed sort
 * clauses, so every query method opens and closes its own cursor and builds its own lists.
 */
public class RecentGroupDbManager {
    /**
     * Caps the empty-table retries in getRecentGroupFromDB: starting from index 0, an empty read
     * raises it to 1, then 2, and the check index < 2 then fails, so at most two rebuilds run.
     */
    private static final int BLANK_RETRY_TIME_MAX = 2;

    private static final String TAG = "RecentGroupDbManager";

    private static volatile RecentGroupDbManager instance;

    /**
     * Set to true when getRecentGroupFromDB catches an exception; nothing in this class sets it
     * back to false, so only an outside setDbHasException call clears it.
     */
    private boolean mDbHasException = false;

    /**
     * Sort clause "date_added DESC" used for every group-table query, so groups come back newest
     * added first.
     */
    private String orderByAdded = new StringBuilder(16).append("date_added").append(" DESC").toString();

    /**
     * Sort clause "date_modified DESC" used when rebuilding groups and as the first sort key for
     * item reads.
     */
    private String orderByModified = new StringBuilder(16).append("date_modified").append(" DESC").toString();

    public void setDbHasException(boolean pDbHasException) {
        mDbHasException = pDbHasException;
    }

    public boolean getDbHasException() {
        return mDbHasException;
    }

    /**
     * Double-checked locking; the volatile field makes sure a thread that sees a non-null instance
     * also sees it fully built.
     */
    public static RecentGroupDbManager getInstance() {
        if (instance == null) {
            synchronized (RecentGroupDbManager.class) {
                if (instance == null) {
                    instance = new RecentGroupDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除近期文件所有数据
     */
    public void cleanTable() {
        // Passing null selection and arguments deletes every row in the group table; an
        // SQLException is only logged, so callers get no signal of failure.
        Context appContext = AppManager.getInstance().getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        try {
            contentResolver.delete(ConfigConstants.RECENT_GROUP_URI, null, null);
        } catch (SQLException pE) {
            FilesLogger
                .e(TAG, "refreshTable ERROR");
        }
    }

    /**
     * 扫描文件入库，创建最近文件夹
     *
     * @param handler          回调所用的Handler
     * @param needGetRecentGroup 是否需要查询上次最大的组id
     * @return 总是返回true
     */
    private boolean updateRecentGroupDB(Handler handler, boolean needGetRecentGroup) {
        FilesLogger.i(TAG, "updateRecentGroupDB:needGetRecentGroup:" + needGetRecentGroup);
        Context appContext = AppManager.getInstance().getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        // Only items whose date_added is past the cutoff from getRecentSelectionWithTime are
        // regrouped.
        String selection = getRecentSelectionWithTime("date_added");
        Cursor cur = null;
        String failReason = "";
        long maxGroupId;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        try {
            // Items come newest-modified first; because each new card is put at index 0, the card
            // made most recently is the first one compared against the next item.
            cur = contentResolver
                .query(RecentDbItemTableContants.ITEM_TABLE_URI, null, selection, null,
                    orderByModified);
            if (cur != null && cur.getCount() != 0) {
                ArrayList<RecentFileBean> cardList;
                // With needGetRecentGroup false the card list starts empty, so every item either
                // joins a card made earlier in this same loop or starts a new one.
                cardList = getRecentFileBeans(handler, needGetRecentGroup);
                maxGroupId = RecentFileUtil.getMaxGroupId(cardList);
                int filePathIndex = cur.getColumnIndex("file_path");
                int parentPathIndex = cur.getColumnIndex("parent_path");
                int pkgIndex = cur.getColumnIndex("package");
                int dataModifiedIndex = cur.getColumnIndex("date_modified");
                int mediaTypeIndex = cur.getColumnIndex("media_type");
                while (cur.moveToNext()) {
                    String filePath = cur.getString(filePathIndex);
                    // Keeps the trailing separator, so "/a/b/c.txt" gives "/a/b/"; a path without
                    // a separator is used as a whole.
                    String parentPath = getFileParent(filePath,
                        filePath.lastIndexOf(File.separator));
                    int mediaType = cur.getInt(mediaTypeIndex);
                    long dateModified = cur.getLong(dataModifiedIndex);
                    String pkg = cur.getString(pkgIndex);
                    boolean interpolation;
                    String primaryDirectory = cur.getString(parentPathIndex);
                    interpolation = false;
                    // An item joins the first card with the same media type and the same day by
                    // isSameDay; if the item has a package the package names must match, otherwise
                    // its primary directory must equal the card's.
                    for (RecentFileBean cardData : cardList) {
                        long groupId = cardData.getGroupId();
                        boolean timeEqual = cardData.isSameDay(dateModified);
                        if (mediaType == cardData.getType() && timeEqual) {
                            if (pkg != null) {
                                if (pkg.equals(cardData.getPkgName())) {
                                    // Queues an update of this item's group_id; the list is only
                                    // applied by batchCommit after the cursor is closed.
                                    interpolation = updateRecentItem(operationList, groupId,
                                        filePath);
                                    break;
                                }
                            } else {
                                boolean secondaryDirectory = (primaryDirectory != null
                                    && primaryDirectory.equals(cardData.getPrimaryDirectory()));
                                if (secondaryDirectory) {
                                    interpolation = updateRecentItem(operationList, groupId,
                                        filePath);
                                    break;
                                }
                            }
                        }
                    }
                    // No card matched, so a new card gets the next id after the current maximum,
                    // taking this item's type, time, package and parent folder.
                    if (!interpolation) {
                        maxGroupId++;
                        RecentFileBean recentFileBean = new RecentFileBean();
                        // A card tied to a package stores an empty primary directory; an
                        // empty-string package still goes to the package branch at matching time,
                        // yet keeps its primary directory here, since isEmpty treats it as absent.
                        recentFileBean
                            .setPrimaryDirectory(!TextUtils.isEmpty(pkg)
                                ? "" : primaryDirectory);
                        recentFileBean.setType(mediaType);
                        recentFileBean.setPkgName(pkg);
                        recentFileBean.setLastUpdateTime(dateModified);
                        recentFileBean.setDateModified(dateModified);
                        recentFileBean.setGroupId(maxGroupId);
                        recentFileBean.setPath(parentPath);
                        cardList.add(0, recentFileBean);
                    }
                }
                // Saves the whole list, including cards loaded from the group table and ones made
                // in this pass.
                RecentFileUtil.saveRecentGroupData(cardList);
            }
        } catch (Exception pE) {
            // Any failure inside the loop is only logged; the operations queued before it are
            // still committed below.
            FilesLogger.e(TAG, "updateRecentGroupDB ERROR");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // Runs even after an exception or when no items were found, in which case the list is
        // empty and nothing is applied.
        batchCommit(contentResolver, operationList);
        return TextUtils.isEmpty(failReason);
    }

    /**
     * Existing groups are read without shield filtering and without items; only their ids, types,
     * dates, packages and directories matter for matching.
     */
    private ArrayList<RecentFileBean> getRecentFileBeans(Handler handler,
        boolean isQueryGroup) {
        ArrayList<RecentFileBean> recentGroups;
        if (isQueryGroup) {
            recentGroups = getRecentGroupFromDB(handler, 0,
                false, true, true);
        } else {
            recentGroups = new ArrayList<>();
        }
        return recentGroups;
    }

    /**
     * Applies the updates in chunks of 500; a failed chunk is logged and the later chunks are
     * still applied, so a partial write is possible.
     */
    private void batchCommit(ContentResolver contentResolver,
        ArrayList<ContentProviderOperation> operationList) {
        if (operationList == null) {
            return;
        }

        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        for (ContentProviderOperation operation : operationList) {
            // The size check comes before the add, so a full chunk is sent only when the 501st
            // operation arrives; 1200 operations go out as 500, 500 and a final 200.
            if (list.size() == 500) {
                try {
                    contentResolver
                        .applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", list);
                } catch (OperationApplicationException pE) {
                    FilesLogger.e(TAG,
                        "updateRecentItem  OperationApplicationException");
                } catch (Exception pE) {
                    FilesLogger.e(TAG, "updateRecentItem  Exception");
                }
                list.clear();
            }
            list.add(operation);
        }
        // Sends whatever is left after the loop, which is every operation when there are 500 or
        // fewer.
        if (list.size() > 0) {
            try {
                contentResolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", list);
            } catch (RemoteException pE) {
                FilesLogger.e(TAG,
                    "updateRecentItem RemoteException");
            } catch (OperationApplicationException pE) {
                FilesLogger.e(TAG,
                    "updateRecentItem  OperationApplicationException");
            } catch (Exception pE) {
                FilesLogger.e(TAG, "updateRecentItem  Exception");
            }
        }
    }

    private String getFileParent(String filePath, int index) {
        String parentPath;
        if (index != -1) {
            parentPath = filePath.substring(0, index + 1);
        } else {
            parentPath = filePath;
        }
        return parentPath;
    }

    /**
     * Always returns true, which is what marks the item as placed in updateRecentGroupDB; with a
     * null list nothing is queued but the result is the same.
     */
    private boolean updateRecentItem(ArrayList<ContentProviderOperation> operationList,
        long groupId, String filePath) {
        if (operationList != null) {

            ContentValues values = new ContentValues();
            values.put("group_id", groupId);
            operationList.add(ContentProviderOperation.newUpdate(RecentDbItemTableContants.ITEM_TABLE_URI)
                .withValues(values)
                .withSelection("file_path = ?",
                    new String[] {filePath}).build());
        }
        return true;
    }


    /**
     * Reads every group row with no shield filtering and no items, fills the path caches, and
     * returns an empty list on error or when the table has no rows.
     */
    public ArrayList<RecentFileBean> getRecentGroup(ContentResolver contentResolver) {
        ArrayList<RecentFileBean> cardList = new ArrayList<>();
        Cursor cur = null;
        try {

            cur = contentResolver.query(ConfigConstants.RECENT_GROUP_URI, null, null, null,
                orderByAdded);
            if (cur != null && cur.getCount() != 0) {
                int idIndex = cur.getColumnIndex("_id");
                int dateIndex = cur.getColumnIndex("date_added");
                int filePathIndex = cur.getColumnIndex("file_path");
                int fileTypeIndex = cur.getColumnIndex("file_type");
                int dataModifiedIndex = cur.getColumnIndex("card_date_modified");
                int pkgIndex = cur.getColumnIndex("app_pkg");
                int parentPathIndex = cur.getColumnIndex("primary_directory");
                // Mount paths and custom folder names are fetched once before the loop and reused
                // to build each card title.
                AllMountedPaths allMountedStoragePaths = PathManager.getInstance()
                    .getAllMountedStoragePaths();
                Map<String, String> folderCustomNameMap = HiDiskCommonUtil
                    .getFolderCustomNameMap();
                while (cur.moveToNext()) {
                    RecentFileBean recentFileBean = new RecentFileBean();
                    int groupId = cur.getInt(idIndex);
                    long time = cur.getLong(dateIndex);
                    String filePath = cur.getString(filePathIndex);
                    String pkg = cur.getString(pkgIndex);
                    String primaryDirectory = cur.getString(parentPathIndex);
                    cachePkgAndPrimaryDir(filePath, pkg, primaryDirectory);
                    recentFileBean.setLastUpdateTime(time);
                    int type = cur.getInt(fileTypeIndex);
                    recentFileBean.setGroupId(groupId);
                    recentFileBean.setPath(filePath);
                    recentFileBean.setType(type);
                    recentFileBean.setTitle(RecentFileUtil
                        .getGroupName(pkg, primaryDirectory,
                            allMountedStoragePaths, folderCustomNameMap));

                    recentFileBean.setPrimaryDirectory(primaryDirectory);
                    // Unlike getRecentGroupFromDB, the identified flag here comes from the
                    // package, not from the file path.
                    recentFileBean.setIsIdentifed(HiDiskCommonUtil.isFolder(pkg));
                    recentFileBean.setPkgName(pkg);
                    // The card's date comes from the group table's own card_date_modified column,
                    // which the other group read does not fill in.
                    recentFileBean.setDateModified(cur.getLong(dataModifiedIndex));
                    cardList.add(recentFileBean);
                }
            }
        } catch (Exception pE) {
            FilesLogger.e(TAG, "getRecentGroup  ERROR");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return cardList;
    }

    /**
     * The package cache is keyed by the path as stored, while the primary-directory cache uses the
     * path lowercased with a fixed English locale so the key doesn't change with the device
     * language; null or empty paths are skipped.
     */
    private void cachePkgAndPrimaryDir(String filePath, String pkg, String primaryDirectory) {
        if (!TextUtils.isEmpty(filePath)) {
            RecentFileUtil.getPkgHash().put(filePath, pkg);
            RecentFileUtil.getPrimaryDirHash()
                .put(filePath.toLowerCase(Locale.ENGLISH), primaryDirectory);
        }
    }

    /**
     * 获取最近列表文件
     *
     * @param handler        回调所用的Handler
     * @param index          无数据时的重试次数
     * @param hasEmptyGroup  是否查询组内文件并移除空组
     * @param isFirstForTime 为true时不过滤屏蔽来源
     * @param needQueryVideo 无数据时是否初始化近期卡片列表
     * @return 近期文件组列表
     */
    public ArrayList<RecentFileBean> getRecentGroupFromDB(Handler handler, int index,
        boolean hasEmptyGroup, boolean isFirstForTime, boolean needQueryVideo) {
        // Short form that skips file checks and does not deliver the first ten groups early.
        return getRecentGroupFromDB(handler, index, hasEmptyGroup, isFirstForTime,
            CheckFileMode.NO_CHECK, false, needQueryVideo);
    }

    /**
     * Both NEED_CHECK and FIRST_PAGE_CHECK start with checking on; FIRST_PAGE_CHECK turns it off
     * after ten groups.
     */
    private boolean isNeedCheckFile(@NonNull CheckFileMode checkFileMode) {
        return checkFileMode == CheckFileMode.NEED_CHECK
            || checkFileMode == CheckFileMode.FIRST_PAGE_CHECK;
    }

    /**
     * 获取最近列表文件
     *
     * @param handler        回调所用的Handler
     * @param index          无数据时的重试次数
     * @param hasEmptyGroup  是否查询组内文件并移除空组
     * @param isFirstForTime 为true时不过滤屏蔽来源
     * @param checkFileMode  是否需要校验文件
     * @param isForFirstTime 是否先回调前十组数据
     * @param needQueryVideo 无数据时是否初始化近期卡片列表
     * @return 近期文件组列表
     */
    public ArrayList<RecentFileBean> getRecentGroupFromDB(Handler handler, int index,
        boolean hasEmptyGroup, boolean isFirstForTime, @NonNull CheckFileMode checkFileMode,
        boolean isForFirstTime, boolean needQueryVideo) {
        // Groups are read, filtered and sorted, and items are attached only when hasEmptyGroup is
        // true or during the early first-ten delivery; exceptions are caught and set the exception
        // flag, so a partly built list can still be returned.
        ArrayList<RecentFileBean> recentGroups;
        FilesLogger.i(TAG, "getRecentGroupFromDB start, needInit=" + needQueryVideo);
        recentGroups = new ArrayList<>();
        Context appContext = AppManager.getInstance().getApplicationContext();
        Cursor cur = null;
        HashMap<Integer, RecentFileBean> cardHash = new HashMap<>();
        ContentResolver contentResolver = appContext.getContentResolver();
        Map<String, String> allShieldSource = RecentShieldManager.getInstance(appContext)
            .getAllShieldSource();
        boolean isUpdateGroup = false;
        boolean hasQueriedGroup = false;
        // Holds the negation of RecentFileUtil.isFirstLoadEnd(), so the retry and card-list init
        // paths below run only while that call returns true.
        boolean isFirstLoadEnd = !RecentFileUtil.isFirstLoadEnd();
        boolean isNeedCheckFile = isNeedCheckFile(checkFileMode);

        try {
            cur = contentResolver.query(ConfigConstants.RECENT_GROUP_URI, null, null, null,
                orderByAdded);
            boolean hasData = cur != null && cur.getCount() != 0;
            boolean hasMountedPath = SPUtil.getHasPathForClone();
            boolean hasMountedClone = PathManager.getInstance().getMountedPathForClone() != null;
            AllMountedPaths allMountedStoragePaths = PathManager.getInstance()
                .getAllMountedStoragePaths();
            // Stays null until the first ten groups are delivered; needFirstShowTen requires it to
            // be null, so the early delivery happens at most once per call.
            String notInSql = null;
            if (hasData) {
                // 进入此分支后即使出错也视为已查询过组
                hasQueriedGroup = true;
                Map<String, String> folderCustomNameMap = HiDiskCommonUtil
                    .getFolderCustomNameMap();
                int filePathIndex = cur.getColumnIndex("file_path");
                int pkgIndex = cur.getColumnIndex("app_pkg");
                int parentPathIndex = cur.getColumnIndex("primary_directory");
                int idIndex = cur.getColumnIndex("_id");
                int dateIndex = cur.getColumnIndex("date_added");
                int fileTypeIndex = cur.getColumnIndex("file_type");
                while (cur.moveToNext()) {
                    int type = cur.getInt(fileTypeIndex);
                    String filePath = cur.getString(filePathIndex);
                    String pkg = cur.getString(pkgIndex);
                    // Rows of a shielded type in a shielded subdirectory are skipped before their
                    // package and directory are cached.
                    boolean isForbidden = RecentFileUtil
                        .shieldSubdirectoryFileType(filePath, type,
                            pkg);
                    if (isForbidden) {
                        continue;
                    }
                    String primaryDirectory = cur.getString(parentPathIndex);
                    cachePkgAndPrimaryDir(filePath, pkg, primaryDirectory);
                    // Overwritten for each row that reaches here, so after the loop it holds the
                    // result for the last such row, and that value feeds the empty-result check
                    // below.
                    isUpdateGroup = isUpdateGroup(isFirstForTime,
                        allShieldSource, pkg, primaryDirectory);
                    if (isUpdateGroup) {
                        continue;
                    }
                    int dbGroupId = cur.getInt(idIndex);
                    long time = cur.getLong(dateIndex);
                    RecentFileBean recentFileBean = new RecentFileBean();
                    recentFileBean.setLastUpdateTime(time);
                    recentFileBean.setGroupId(dbGroupId);
                    recentFileBean.setPath(filePath);
                    recentFileBean.setType(type);
                    recentFileBean.setTitle(
                        RecentFileUtil.getGroupName(pkg, primaryDirectory,
                            allMountedStoragePaths, folderCustomNameMap));

                    recentFileBean
                        .setPrimaryDirectory(primaryDirectory);
                    recentFileBean
                        .setIsIdentifed(
                            HiDiskCommonUtil.isFolderIdentified(
                                filePath, hasMountedPath,
                                hasMountedClone));
                    recentFileBean.setPkgName(pkg);
                    recentFileBean.setNeedCheckFile(isNeedCheckFile);
                    // Keyed by group id, so a repeated id replaces the earlier card.
                    cardHash.put(dbGroupId, recentFileBean);
                    // 第一页需要校验文件
                    if (needUpdateCheckFile(isNeedCheckFile, checkFileMode, cardHash)) {
                        isNeedCheckFile = false;
                    }
                    // Triggers when exactly ten groups have been collected, early delivery was
                    // asked for, and it has not happened yet.
                    if (needFirstShowTen(cardHash, isForFirstTime, notInSql)) {
                        // Loads items only for these ten group ids, e.g. " and group_id
                        // in(4,9,...)".
                        queryRecentItemFromDB(cardHash, getSelectionInGroup(cardHash, "in"));
                        recentGroups.addAll(cardHash.values());
                        removeEmptyGroup(recentGroups, hasEmptyGroup);
                        RecentItemTableManager.removeSystemGroup(recentGroups);
                        Collections.sort(recentGroups);
                        FilesLogger.i(TAG,
                            "getRecentGroupFromDB first size= " + recentGroups.size());
                        Message msg = Message.obtain();
                        msg.what = 32;
                        msg.arg1 = 28;
                        msg.arg2 = RecentFileUtil.getRecentCardStatus();
                        ArrayList<RecentFileBean> firstTen = new ArrayList<>();
                        // The copy is sent, so adding later groups to recentGroups does not change
                        // the list the callback received.
                        firstTen.addAll(recentGroups);
                        msg.obj = firstTen;
                        // The handler's hash code picks the callback; a null handler would throw
                        // here, and the catch below would end the whole read.
                        RecentDbDataObserver.getInstance().doCallback(handler.hashCode(), msg);
                        // The ids already delivered are excluded from the later item query.
                        // cardHash is then cleared so that it holds only groups read after the
                        // first ten, while recentGroups keeps the first ten and has the rest
                        // appended at the end.
                        notInSql = getSelectionInGroup(cardHash, "not in");
                        cardHash.clear();
                    }
                }
                FilesLogger.i(TAG, "getRecentGroupFromDB mid");
                if (hasEmptyGroup) {
                    // Without early delivery notInSql is still null, so every item in the time
                    // window is read and the cardHash lookup keeps only items of the collected
                    // groups.
                    queryRecentItemFromDB(cardHash, notInSql);
                }
                recentGroups.addAll(cardHash.values());
                // Also runs on the first ten again; they already have items and sorted lists, so
                // only the newly added groups change.
                removeEmptyGroup(recentGroups, hasEmptyGroup);
                RecentItemTableManager.removeSystemGroup(recentGroups);
                Collections.sort(recentGroups);
            } else {
                FilesLogger.i(TAG,
                    "getRecentGroupFromDB group has no data");
                // No group rows: rebuild the group table from item rows, then call again with
                // index raised by one, empty groups removed, no shield bypass and card init
                // allowed.
                if (!isFirstLoadEnd && index < BLANK_RETRY_TIME_MAX) {
                    index++;
                    updateRecentGroupDB(handler, false);
                    // The recursive call runs before the finally block, so this call's cursor
                    // stays open until the retry returns, and the label loop below is applied only
                    // inside the retry.
                    return getRecentGroupFromDB(handler, index, true, false, checkFileMode,
                        isForFirstTime, true);
                }
            }

        } catch (Exception pE) {
            // Any failure, including from the item query, sets the exception flag; groups already
            // added to recentGroups are still returned.
            setDbHasException(true);
            FilesLogger.e(TAG, "getRecentGroupFromDB ERROR");
        } finally {
            BaseCommonUtil.closeStream(cur);
        }
        // Card init runs only when group rows existed yet nothing survived filtering, the last
        // checked row was not shielded, the retry limit is not reached and init was asked for.
        if ((recentGroups.size() == 0)
            && !isFirstLoadEnd
            && !isUpdateGroup
            && hasQueriedGroup
            && index < BLANK_RETRY_TIME_MAX
            && needQueryVideo) {
            FilesLogger.i(TAG, "item table has no data");
            try {
                RecentItemTableManager.getInstance().initRecentCardList(1, handler);
            } catch (Exception pE) {
                FilesLogger.e(TAG, "initRecentCardList exception");
            }
            // Runs whether or not initRecentCardList threw.
            RecentItemTableManager.getInstance().resetStatus();
        }
        FilesLogger.i(TAG, "getRecentGroupFromDB end size= " + recentGroups.size());
        // Sets each file's label from the search label map keyed by absolute path, with 0 for
        // paths that are not in the map.
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance()
            .getLabelMap();
        for (RecentFileBean recentFileBean : recentGroups) {
            for (FileCache fileCache : recentFileBean.getFileList()) {
                if (fileCache.getFile() == null) {
                    continue;
                }
                Integer orDefault = labelMap.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
                if (orDefault != null) {
                    fileCache.setFileLabelType(orDefault);
                }
            }
        }
        return recentGroups;
    }

    /**
     * True only at the exact moment cardHash reaches ten entries, with early delivery requested
     * and no "not in" clause built yet.
     */
    private boolean needFirstShowTen(HashMap<Integer, RecentFileBean> pCardHash,
        boolean isForFirstTime, String notInSql) {
        return pCardHash.size() == 10
            && notInSql == null && isForFirstTime;
    }

    /**
     * True once ten groups are collected in FIRST_PAGE_CHECK mode while checking is still on,
     * which ends checking for later groups.
     */
    private boolean needUpdateCheckFile(boolean isNeedCheckFile, CheckFileMode checkFileMode,
        HashMap<Integer, RecentFileBean> pCardHash) {
        return isNeedCheckFile
            && checkFileMode == CheckFileMode.FIRST_PAGE_CHECK
            && pCardHash.size() == 10;
    }

    /**
     * Builds an extra clause to append to a selection, e.g. ids {3,7} with "in" give " and
     * group_id in(3,7)"; the shown callers always pass exactly ten ids.
     */
    private String getSelectionInGroup(HashMap<Integer, RecentFileBean> pCardHash,
        String in) {
        StringBuilder file = new StringBuilder(" and ").append("group_id").append(" ")
            .append(in).append("(");
        Set<Integer> ids = pCardHash.keySet();
        int count = 0;
        int countNumber = ids.size();
        for (Integer id : ids) {
            // A comma follows every id except the last one in the set's iteration order.
            int realNum = ++count;
            if (realNum != countNumber) {
                file.append(id).append(",");
            } else {
                file.append(id);
            }
        }
        file.append(")");
        return file.toString();
    }

    /**
     * Does nothing unless hasEmptyGroup is true; groups with a null or empty file list are
     * collected first and removed after the loop so the list is not changed while iterating.
     */
    private void removeEmptyGroup(ArrayList<RecentFileBean> groups,
        boolean hasEmptyGroup) {
        if (hasEmptyGroup && groups != null && groups.size() > 0) {
            ArrayList<RecentFileBean> removeList = new ArrayList<>();
            for (RecentFileBean cardData : groups) {
                if (cardData.getFileList() == null || cardData.getFileList().size() == 0) {
                    removeList.add(cardData);
                } else {
                    // The first file is the newest loaded one, because items are read by
                    // date_modified descending; its time replaces the group time when positive and
                    // different.
                    long usedTime = cardData.getFileList().get(0).getDateModify();
                    // 用组内第一个文件的修改时间更新组时间
                    if (usedTime > 0 && cardData.getLastUpdateTime() != usedTime) {
                        FilesLogger.i(TAG, "update group time");
                        cardData.setLastUpdateTime(usedTime);
                    }
                    // Then re-sorts the files by FileCache's own ordering, which may differ from
                    // the query order.
                    Collections.sort(cardData.getFileList());
                }
            }
            groups.removeAll(removeList);
        }
    }

    /**
     * 是否需要更新组
     *
     * @param isFirstForTime 为true时不过滤屏蔽来源
     * @param shieldList     屏蔽文件夹
     * @param pkg            pkg
     * @param parentPath     parentPath
     * @return boolean
     */
    public static boolean isUpdateGroup(boolean isFirstForTime, Map<String, String> shieldList,
        String pkg, String parentPath) {
        if (shieldList != null) {
            if (TextUtils.isEmpty(pkg)) {
                if (shieldList.containsValue(parentPath) && !isFirstForTime) {
                    return true;
                }
            } else if (shieldList.containsValue(pkg) && !isFirstForTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询最近文件item库
     *
     * @param pCardHash 当前文件夹合集
     * @param groupId   附加的组筛选条件
     */
    public void queryRecentItemFromDB(@NonNull HashMap<Integer, RecentFileBean> pCardHash,
        String groupId) {
        // Reads items changed after the cutoff, optionally narrowed by an extra group clause, and
        // appends each one to the matching card's file list; exceptions from the query or the loop
        // reach the caller.
        FilesLogger.i(TAG, "getRecentItemFromDB start");
        Context appContext = AppManager.getInstance().getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        // Ties on date_modified are broken by _rid, both descending, giving a stable newest-first
        // order.
        String sort = new StringBuilder(orderByModified)
            .append(",")
            .append("_rid").append(" DESC")
            .toString();

        String selection = getRecentSelectionWithTime("date_modified");
        if (groupId != null) {
            selection = new StringBuilder(selection).append(groupId).toString();
        }

        Cursor recentItemCur = contentResolver.query(RecentDbItemTableContants.ITEM_TABLE_URI, null,
            selection, null, sort);
        if (recentItemCur != null && recentItemCur.getCount() != 0) {
            int cardIdIndex = recentItemCur.getColumnIndex("group_id");
            int filePathIndex = recentItemCur.getColumnIndex("file_path");
            int mediaTypeIndex = recentItemCur.getColumnIndex("media_type");
            int idIndex = recentItemCur.getColumnIndex("_id");
            int ridIndex = recentItemCur.getColumnIndex("_rid");
            int datatakenIndex = recentItemCur.getColumnIndex("datetaken");
            int deletedIndex = recentItemCur.getColumnIndex("deleted");
            int durationIndex = recentItemCur.getColumnIndex("duration");
            int streamSizeIndex = recentItemCur.getColumnIndex("file_size");
            int dateTimeIndex = recentItemCur.getColumnIndex("date_modified");
            FilesLogger
                .i(TAG, "getRecentItemFromDB cur.getCount()=" + recentItemCur.getCount());
            while (recentItemCur.moveToNext()) {
                // Rows with deleted equal to 1 are in the recycle bin and are not shown.
                boolean isRecycle = recentItemCur.getInt(deletedIndex) == 1;
                if (isRecycle) {
                    continue;
                }
                // Items whose group is not among the given cards are skipped, which keeps an
                // unfiltered query safe to use.
                RecentFileBean card = pCardHash.get(recentItemCur.getInt(cardIdIndex));
                if (card == null) {
                    continue;
                }
                ArrayList<FileCache> fileList = card.getFileList();
                // A card's file list is created on its first item, so cards that get no items keep
                // whatever list they had.
                if (fileList == null) {
                    fileList = new ArrayList<>();
                    card.setFileList(fileList);
                }
                String filePath = recentItemCur.getString(filePathIndex);

                // 无需展示的文件名跳过
                if (filePath
                    .contains(RecentFileUtil.HIVIEW_PATH) || filePath
                    .contains(RecentFileUtil.BETA_CLUB_PATH) || filePath
                    .contains(RecentFileUtil.HIVIEW_PATH2) || filePath
                    .contains(RecentFileUtil.HIVIEW_PATH_TUNNEL)) {
                    continue;
                }
                // Each FileCache is built from the path, then filled from the item row, with DRM
                // state checked first.
                FileCache fileCache = FileCacheHelper.createFromPath(filePath, false);
                DRMUtil.checkDrm(fileCache);
                fileCache.setId(recentItemCur.getInt(idIndex));
                fileCache.setRid(recentItemCur.getInt(ridIndex));
                fileCache.setDateModify(recentItemCur.getInt(dateTimeIndex));
                fileCache.setDateTaken(recentItemCur.getLong(datatakenIndex));
                int type = recentItemCur.getInt(mediaTypeIndex);
                // Media type 0 marks a picture; the same type value is also stored as the file
                // type byte and the category.
                boolean isImage = type == 0;
                fileCache.setPicture(isImage);
                fileCache.setFileType((byte) type);
                fileCache.setFileCategory(type);
                fileCache.setBig(true);
                fileCache.setFromRecent(true);
                fileCache.setFileSize(recentItemCur.getLong(streamSizeIndex));
                fileCache.setDuration(recentItemCur.getInt(durationIndex));
                fileCache.setIsFile(true);
                fileList.add(fileCache);
            }
            FilesLogger.i(TAG, "getRecentItemFromDB end " + pCardHash.size());
        }

        try {
            if (recentItemCur != null) {
                recentItemCur.close();
            }
        } catch (Exception pE) {
            FilesLogger.e(TAG, "getRecentListFromDB ERROR");
        }
    }

    /**
     * Builds "<column> > <cutoff>", where the cutoff comes from RecentFileUtil.getTimeFromDays
     * with the current time and 30; callers pass either date_added or date_modified.
     */
    private String getRecentSelectionWithTime(String pDateAdded) {
        long dateFrom = RecentFileUtil
            .getTimeFromDays(System.currentTimeMillis(), 30);
        return new StringBuilder(24).append(pDateAdded)
            .append(" > ")
            .append(dateFrom)
            .toString();
    }

}
