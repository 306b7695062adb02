/*
 * Builds and maintains recent-file cards: it queries MediaStore for files modified in the last
 * thirty days, groups them into cards by package or primary directory, file type and time, and
 * stores item rows and groups through the recent-file content provider. initRecentCardList
 * rebuilds everything in ten-day windows and wipes both tables once. updateRecentCardList compares
 * the stored _rid range, generation values and white-list or cloud entries with MediaStore,
 * deletes stale rows and adds new ones. Both post results through RecentDbDataObserver, keyed by
 * the handler's hash code. The singleton's mIsRunning flag lets stopRunning cut a full scan short.
 */
package com.hihonor.honorcloud.common.model.db.recent;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.uitl.RegionalUtils;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.AllMountedPaths;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 *
 * 最近卡片数据处理类
 */
public class RecentItemTableManager {
    private static final String TAG = "RecentItemTableManager";

    /**
     * Paths longer than this many characters are kept out of the file_path IN-list;
     * deleteTableDataByCache deletes each of them as its own row delete with the path bound as an
     * argument.
     */
    private static final int LONG_FILE_PATH_LENGTH = 1000;

    /**
     * Set true when initRecentCardList starts and cleared by stopRunning or resetStatus. The scan
     * loop, getRecentFile and generateRecentCard check it between rows and return early once it is
     * false.
     */
    private boolean mIsRunning;

    /**
     * Holds a RunningStatus value, or 0 when idle. Writes go through setStatus or resetStatus,
     * which lock on the singleton, while isRunningStatus reads it without the lock.
     */
    private int mRunningStatus;

    /**
     * Cleared by sendMessageToUI each time a card message is posted; in the code shown only
     * setReset can set it true.
     */
    private boolean mIsReset;

    /**
     * When true, updateRecentCardList posts a refresh message even if nothing was added, deleted
     * or cleaned.
     */
    private boolean mIsForceRefresh;

    // 表示数据库需要更新（卡片或组卡片）
    private boolean mNeedUpdate;

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads once the reference is published.
     */
    private static volatile RecentItemTableManager instance;
    /**
     * Caps both the number of values in one IN (...) delete selection and the number of operations
     * passed to one applyBatch call in applyDelBatch.
     */
    private static final int BATCH_DELETE_NUM_IN_ONE_SQL = 1000;
    /**
     * Values stored in RecentItemBean.operation by updateRecentItem: a path not yet in the table,
     * changed content that replaces the old row, and a cloud entry whose content matches but whose
     * file id, thumbnail or cache path changed.
     */
    private static final byte ADD_OPERATION = 1;
    private static final byte UPDATE_OPERATION = 2;
    private static final byte UPDATE_CACHE_OPERATION = 3;

    /**
     * Non-zero status codes passed to setStatus; 0, written by resetStatus, means no task is in
     * progress.
     */
    public static class RunningStatus
    {
        public static final int STATUS_SUBMIT_ITEM_TASK = 1;
        public static final int STATUS_ITEM_START = 2;

    }

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    /**
     * set需要更新最近文件的标记
     *
     * @param update boolean
     */
    public void setNeedUpdate(boolean update) {
        mNeedUpdate = update;
    }

    public boolean isReset() {
        return mIsReset;
    }

    /**
     * 设置重置标志
     *
     * @param reset boolean
     */
    public void setReset(boolean reset) {
        mIsReset = reset;
    }

    /**
     * 设置强制刷新标志
     *
     * @param isForceRefresh boolean
     */
    public void setForceRefresh(boolean isForceRefresh) {
        mIsForceRefresh = isForceRefresh;
    }

    public boolean isForceRefresh() {
        return mIsForceRefresh;
    }

    /**
     * Only clears mIsRunning; a running scan sees this at its next check and returns, and whatever
     * it already saved stays in the tables.
     */
    public void stopRunning() {
        this.mIsRunning = false;
    }

    /**
     * 获取实例
     *
     * @return RecentItemTableManager
     */
    public static RecentItemTableManager getInstance() {
        if (instance == null) {
            synchronized (RecentItemTableManager.class) {
                if (instance == null) {
                    instance = new RecentItemTableManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清理无效数据
     *
     * @param list List
     * @param skipMediaStore boolean 是否跳过媒体库删除
     */
    public void deleteTableDataByCache(CopyOnWriteArrayList<FileCache> list, boolean skipMediaStore) {
        // Null or empty input issues no MediaStore or table deletions at all.
        if (list == null || list.size() == 0) {
            return;
        }

        ArrayList<Integer> delMediaList = new ArrayList<>();
        ArrayList<Integer> delIdList = new ArrayList<>();
        ArrayList<Integer> delRidList = new ArrayList<>();
        ArrayList<String> delList = new ArrayList<>();
        ArrayList<String> delLongPathList = new ArrayList<>();
        // Each entry is routed by the key it carries: a non-zero id deletes the table row by _id.
        // With id 0, a positive rid deletes by _rid; otherwise the path itself is the key, short
        // paths going into an IN-list and longer ones into single deletes.
        for (FileCache cache : list) {
            // 跳过空路径
            if (TextUtils.isEmpty(cache.getFilePath())) {
                continue;
            }
            if (cache.getId() == 0) {
                if (cache.getRid() > 0) {
                    delRidList.add(cache.getRid());
                } else if (cache.getFilePath().length() <= LONG_FILE_PATH_LENGTH) {
                    delList.add(cache.getFilePath());
                } else {
                    delLongPathList.add(cache.getFilePath());
                }
            } else {
                delIdList.add(cache.getId());
            }

            // The MediaStore key is the rid when positive and the id when rid is exactly 0; a
            // negative rid adds nothing. For example id 7 with rid 42 deletes table row _id 7 and
            // MediaStore _id 42, while id 7 with rid -1 deletes only the table row.
            if (cache.getRid() > 0) {
                delMediaList.add(cache.getRid());
            } else if (cache.getRid() == 0) {
                delMediaList.add(cache.getId());
            }
        }

        // MediaStore rows are removed before the recent table, and only when the caller does not
        // ask to skip them; buildDelSelections turns the ids into "_id in(...)" selections on the
        // external files URI.
        if (!skipMediaStore) {
            applyDelMediaStore(buildDelSelections(delMediaList, "_id"));
        }

        // An empty delIdList gives no operations, and applyDelBatch then returns at once.
        final ArrayList<ContentProviderOperation> operationList = buildDelOptList(delIdList, "_id");
        applyDelBatch(operationList);

        if (delRidList.size() > 0) {
            final ArrayList<ContentProviderOperation> operationRidList = buildDelOptList(delRidList, "_rid");
            applyDelBatch(operationRidList);
        }

        // buildDelStringSelections quotes each path and doubles its single quotes, so a path such
        // as a'b.txt appears as 'a''b.txt' inside the file_path IN-list.
        if (delList.size() > 0) {
            final ArrayList<ContentProviderOperation> operationRidList = buildDelStringOptList(delList, "file_path");
            applyDelBatch(operationRidList);
        }

        // 长路径删除
        if (delLongPathList.size() > 0) {
            // Each long path becomes its own delete with the path bound as a selection argument.
            deleteLongPathFileRecord(delLongPathList);
        }
    }

    /**
     * 删除无效数据
     *
     * @param cacheList list
     */
    public void clearExpiredata(ArrayList<FileCache> cacheList) {
        // Collects every entry's path and deletes the table rows whose file_path equals it, one
        // delete per path.
        final List<String> filePathList = cacheList.stream().map(FileCache::getFilePath).collect(Collectors.toList());
        // Collectors.toList does not promise an ArrayList; if another list type comes back,
        // nothing is deleted.
        if (!(filePathList instanceof ArrayList)) {
            return;
        }

        deleteLongPathFileRecord((ArrayList<String>) filePathList);
    }

    /**
     * Applies all operations as one batch on the recent-file provider and returns the length of
     * the result array, which has one entry per operation rather than a count of rows. Any failure
     * is logged and yields 0. The caller's list is cleared afterwards whether the batch succeeded
     * or not.
     */
    private int dataCommitBatch(ArrayList<ContentProviderOperation> operations) {
        int total = 0;
        if (operations.size() > 0) {
            try {
                Context context = AppManager.getInstance().getApplicationContext();
                ContentResolver resolver = context.getContentResolver();
                total = total + resolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider",
                        operations).length;
            } catch (RemoteException e) {
                FilesLogger.e(TAG, "sync Media  RemoteException");
            } catch (OperationApplicationException e) {
                FilesLogger.e(TAG, "sync Media  OperationApplicationException");
            } catch (Exception e) {
                FilesLogger.e(TAG, "sync Media  Exception");
            }
            operations.clear();
        }
        return total;
    }

    /**
     * Matches MediaStore rows whose _data ends in .apk; buildBaseTypeSelection appends it to the
     * document group.
     */
    private static String selectByApk = new StringBuilder(32).append("_data")
            .append(" LIKE '%.apk'").toString();
    /**
     * Built once in the static block below from the archive MIME list plus the .rar and .7z
     * suffixes.
     */
    private static String selcByCom;

    static {
        // For two archive types a and b the result is "((mime_type='a') OR (mime_type='b') OR
        // (_data LIKE '%.rar')OR (_data LIKE '%.7z') )"; because each type ends with " OR ", the
        // two suffix tests close the chain.
        int length = FileInfoHelper.ARRAY_MIMETYPESOFARCHIVE.size();
        StringBuilder selcByComBuilder = new StringBuilder(256);
        selcByComBuilder.append("(");
        for (int i = 0; i < length; i++) {
            selcByComBuilder.append("(").append("mime_type").append("='")
                    .append(FileInfoHelper.ARRAY_MIMETYPESOFARCHIVE.get(i)).append("') OR ");
        }
        selcByCom = selcByComBuilder.append("(").append("_data").append(" LIKE '%.rar')")
                .append("OR (").append("_data").append(" LIKE '%.7z')").append(" )").toString();
    }
    /**
     * Builds the MediaStore WHERE clause shared by the full and incremental scans: files of
     * positive size outside the filtered paths, which are image, audio or video rows, or
     * documents, archives and APKs. The no-media fragment follows the document group, and the
     * shielded-subdirectory fragment comes after the outer group closes, so it applies to every
     * type. A new StringBuilder is returned on each call, so callers may append to it.
     */
    public static StringBuilder buildBaseTypeSelection() {
        StringBuilder selection = new StringBuilder();
        selection.append("(");

        //过滤0 kb 的非法数据
        selection.append("_size").append(" > 0 ");
        selection.append(") AND ");


        //过滤data 和所有的黑名单路径
        selection.append(RecentFileUtil.getNeedFilterAllPathSelection());

        selection.append(" AND ");

        // Opens the outer group. media_type 1, 2 and 3 are the MediaStore codes for image, audio
        // and video, the same ones mimeTypeConverter checks first.
        selection.append("(");
        //过滤除了没有blacckListPath 黑名单id的 不在图库中uri的
        selection.append("(media_type = 1 OR media_type = 2 OR media_type = 3)")
                .append(RecentFileUtil.getShowAllPathSelection())
                .append(" OR ");
        //document
        selection.append("(");
        //document 文档过滤
        for (int i = 0; i < FileInfoHelper.getArrayMimetypeofdoc().length; i++) {
            //跳过 html 和纯文本
            String mimeType = FileInfoHelper.getArrayMimetypeofdoc()[i];
            if ("text/html".equals(mimeType) || "text/plain".equals(mimeType)) {
                continue;
            }
            selection.append("(")
                    .append("mime_type").append("='").append(mimeType).append("') OR ");
        }
        // Strips the trailing " OR" the loop leaves but keeps the final space: "...(mime_type='x')
        // OR " becomes "...(mime_type='x') ", so the " OR " appended next joins the archive
        // clause.
        selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);

        // The closing parenthesis after selectByApk ends the group of documents, archives and APKs
        // opened before the MIME loop.
        selection.append(" OR ").append(selcByCom)
                .append(" OR ").append(selectByApk)
                .append(")")
                .append(RecentFileUtil.showNoMediaFileSql());


        //增加文件夹path过滤
        selection.append(")").append(RecentFileUtil.shieldSubdirectoryPathSql());
        return selection;
    }

    /**
     * 类型转换
     *
     * @param mediaType   int
     * @param filePath    String
     * @param mimeType String
     * @return int
     */
    public static int mimeTypeConverter(int mediaType, String filePath, String mimeType) {
        // Maps a media row to the card type codes used throughout this class: 0 image, 1 audio, 2
        // video, 5 APK, 4 archive, 3 document and 6 anything else. Branches are tried in that
        // order, so a row with media_type 1 is 0 whatever its MIME type.
        int fileType = 3;
        // && binds tighter than ||, so each branch means "media type matches, or the MIME type is
        // non-empty and has the prefix"; the prefix test ignores case, so "IMAGE/PNG" gives 0.
        if (mediaType == 1 || !TextUtils.isEmpty(mimeType)
                && mimeType.toLowerCase(Locale.ENGLISH).startsWith("image/")) {
            fileType = 0;
        } else if (mediaType == 2 || !TextUtils.isEmpty(mimeType)
                && mimeType.toLowerCase(Locale.ENGLISH).startsWith("audio/")) {
            fileType = 1;
        } else if (mediaType == 3 || !TextUtils.isEmpty(mimeType)
                && mimeType.toLowerCase(Locale.ENGLISH).startsWith("video/")) {
            fileType = 2;
        } else if (filePath != null && filePath.endsWith(".apk")) {
            // The APK test is a case-sensitive suffix check that runs before the archive check;
            // "app.APK" falls through to checkCompressFile and the later branches.
            fileType = 5;
        } else if (filePath != null && FileInfoHelper.checkCompressFile(filePath, mimeType)) {
            fileType = 4;
        } else if (FileInfoHelper.checkDocFile(mimeType)) {
            fileType = 3;
        } else {
            fileType = 6;
        }

        return fileType;
    }

    public void setStatus(int status) {
        // Locks on the singleton, the same monitor resetStatus uses, so a status write and a reset
        // do not overlap.
        synchronized (RecentItemTableManager.getInstance()) {
            FilesLogger.i(TAG, "current status: " + mRunningStatus + ", setStatus: " + status);
            mRunningStatus = status;
        }
    }

    public boolean isRunningStatus() {
        // Any non-zero value counts as running, including values outside RunningStatus.
        return mRunningStatus != 0;
    }

    public void resetStatus() {
        synchronized (RecentItemTableManager.getInstance()) {
            FilesLogger.i(TAG, "resetStatus: " + mIsRunning);
            // Clears both the status and the running flag, so an ongoing initRecentCardList also
            // stops at its next check.
            mRunningStatus = 0;
            mIsRunning = false;
        }
    }

    /**
     * Deletes MediaStore external file rows one selection at a time; a failing selection is logged
     * and skipped, and the total counts only rows removed by the selections that succeeded.
     */
    private int applyDelMediaStore(ArrayList<String> mediaSelections) {
        int total = 0;
        Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        Uri queryUri = MediaStore.Files.getContentUri("external");
        for (String selection : mediaSelections) {
            try {
                int count = resolver.delete(queryUri, selection, null);
                total += count;
            } catch (Exception e) {
                FilesLogger.e(TAG, "SystemImagesDelete Exception");
            }
        }
        FilesLogger.i(TAG, "applyDelMediaStore count =  " + total);
        return total;
    }

    /**
     * Applies delete operations in chunks of BATCH_DELETE_NUM_IN_ONE_SQL. A failed chunk is logged
     * and dropped, and later chunks still run. With 2500 operations the loop commits two batches
     * of 1000, and the call after the loop commits the last 500.
     */
    private void applyDelBatch(ArrayList<ContentProviderOperation> operationList) {
        FilesLogger.i(TAG, "applyDelBatch");
        if (operationList == null || operationList.size() == 0) {
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();
        for (ContentProviderOperation operation : operationList) {
            deleteOperations.add(operation);
            if (deleteOperations.size() >= BATCH_DELETE_NUM_IN_ONE_SQL) {
                try {
                    contentResolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider",
                            deleteOperations);
                } catch (RemoteException e) {
                    FilesLogger.e(TAG, "applyDelBatch RemoteException");
                } catch (OperationApplicationException e) {
                    FilesLogger.e(TAG, "applyDelBatch  OperationApplicationException");
                } catch (Exception e) {
                    FilesLogger.e(TAG, "applyDelBatch  Exception");
                } finally {
                    // Clearing in finally keeps a failed chunk from being sent again with the next
                    // operations.
                    deleteOperations.clear();
                }
            }
        }

        // Commits the remainder; when the count is an exact multiple of 1000 this call receives an
        // empty list.
        try {
            contentResolver.applyBatch("com.hihonor.honorcloud.filemanager.recentfileprovider", deleteOperations);
        } catch (RemoteException e) {
            FilesLogger.e(TAG, "applyDelBatch RemoteException");
        } catch (OperationApplicationException e) {
            FilesLogger.e(TAG, "applyDelBatch  OperationApplicationException");
        } catch (Exception e) {
            FilesLogger.e(TAG, "applyDelBatch  Exception");
        } finally {
            deleteOperations.clear();
        }
    }

    /**
     * 初始化最近卡片数据
     *
     * @param scanCount int
     * @param handler   Handler
     */
    public void initRecentCardList(int scanCount, Handler handler) {
        // Rebuilds the card data from MediaStore, walking back from now in ten-day windows until
        // the thirty-day cutoff. Each window's files become cards appended to cardList, and their
        // item values and group beans are buffered for saving. On a first scan (scanCount 0) a
        // partial result is posted and saved as soon as ten cards exist. The complete list is
        // posted at the end unless the scan was stopped.
        FilesLogger.i(TAG, "initRecentCardList scanCount:" + scanCount);
        final StringBuilder baseSelection = buildBaseTypeSelection();
        StringBuilder selection = new StringBuilder();
        // Later windows bound date_modified on both sides, para[1] < date_modified <= para[0]; the
        // first window uses only the lower bound from the selection below, so rows dated after now
        // are included too.
        selection.append("(").append("date_modified").append(" <= ").append("? AND ")
                .append("date_modified").append(" > ").append("?").append(")  AND ").append(baseSelection);
        StringBuilder selections = new StringBuilder();
        selections.append("(").append("date_modified").append(" > ").append("?").append(")  AND ").append(baseSelection);
        String firstSelection = selections.toString();
        String otherSelection = selection.toString();
        ArrayList<FileCache> fileList;
        ArrayList<RecentFileBean> cardList = new ArrayList<>();
        ArrayList<RecentFileBean> saveList = new ArrayList<>();
        Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String[] para = new String[2];
        Set<String> pathSet = new HashSet<>();
        // Milliseconds; each window bound is divided by 1000 because MediaStore date_modified
        // holds seconds.
        long currentModify = System.currentTimeMillis();

        // getDayZeroTime multiplies the helper's value by 1000, so lastModify can be compared with
        // currentModify in milliseconds.
        long lastModify = getDayZeroTime(currentModify, 30);
        Uri queryUri = RecentDbItemTableContants.MEDIA_FILE_URI.buildUpon().build();
        mIsRunning = true;
        // Only a first scan may post the early partial result and the extra message for more than
        // 1000 rows below.
        boolean isFirstSendHandler = scanCount == 0;
        int scanNum = 0;

        boolean mNeedFullRefresh = false;
        boolean isSendHandler = false;
        int queryNum = 0;
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        while (currentModify > lastModify) {
            // para[0] is the current boundary in seconds; currentModify then moves ten days back,
            // and para[1] is that new boundary. If each step moves exactly ten days and the
            // thirty-day value lands on the third boundary, the loop runs three times and stops
            // when currentModify equals lastModify.
            para[0] = currentModify / 1000L + "";
            currentModify = getDayZeroTime(currentModify, 10);
            para[1] = currentModify / 1000L + "";

            // 第一次10天加载
            if (queryNum == 0) {
                fileList = getRecentFile(resolver, queryUri, firstSelection, new String[]{para[1]}, pathSet);
            } else {
                fileList =
                        getRecentFile(resolver, queryUri, otherSelection, para, pathSet);
            }

            queryNum++;
            // null means no rows or a stop request. While still running, the next window is tried,
            // and because queryNum has already advanced it uses the two-sided selection.
            if (fileList == null) {
                if (!mIsRunning) {
                    return;
                }
                continue;
            }
            scanNum += fileList.size();
            // New card group ids start at getMaxGroupId(cardList) + 1, and generateRecentCard
            // appends one ContentValues per local file to valuesList, which keeps growing until it
            // is saved.
            final long maxGruopId = RecentFileUtil.getMaxGroupId(cardList);
            ArrayList<RecentFileBean> newCardList = generateRecentCard(fileList, maxGruopId, valuesList);
            cardList.addAll(newCardList);
            saveList.addAll(newCardList);
            if (!mIsRunning) {
                return;
            }

            // The early post happens once. It sends arg1 18 with the count scanned so far, empties
            // the group and item tables, saves everything buffered and clears the buffers, so
            // later windows save only their own cards. cardList is kept, so later posts still
            // carry every card.
            if (isFirstSendHandler && cardList.size() >= 10) {
                isSendHandler = true;
                sendMessageToUI(handler, 18, scanNum, cardList);
                cleanRecentData();
                getInstance().setNeedUpdate(false);
                RecentFileUtil.saveRecentItemData(valuesList);
                RecentFileUtil.saveRecentGroupData(saveList);
                saveList.clear();
                valuesList.clear();
                if (!mIsRunning) {
                    return;
                }
                // Card status 1 is recorded only after the partial save, and is skipped if a stop
                // arrived during it.
                RecentFileUtil.setRecentCardStatus(1);
                isFirstSendHandler = false;
            }

            if (!mIsRunning) {
                return;
            }
        }

        // Reached with isFirstSendHandler still set only when no early post happened. With more
        // than 1000 scanned rows an extra arg1 7 message is sent here, and the final message then
        // reports 0 instead of the count.
        if (isFirstSendHandler && scanNum > 1000) {
            mNeedFullRefresh = true;
            sendMessageToUI(handler, 7, scanNum, cardList);
        }
        // The tables are wiped at most once per rebuild: here, only if the early post did not
        // already do it.
        if (!isSendHandler) {
            cleanRecentData();
        }
        // Saves what is still buffered; after an early post these are only the cards from later
        // windows.
        RecentFileUtil.saveRecentItemData(valuesList);
        RecentFileUtil.saveRecentGroupData(saveList);
        getInstance().setNeedUpdate(false);
        if (!mIsRunning) {
            return;
        }
        // Status 2 and the final message are skipped if stopRunning was called, although the data
        // above is already saved.
        RecentFileUtil.setRecentCardStatus(2);
        sendMessageToUI(handler, 7, mNeedFullRefresh ? 0 : scanNum, cardList);
        FilesLogger.i(TAG, "initRecentCardList end");
    }

    /**
     * Deletes every row of the group table and the item table in one batch, with no selection.
     */
    private void cleanRecentData() {
        FilesLogger.i(TAG, "cleanRecentData start");
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newDelete(ConfigConstants.RECENT_GROUP_URI).build());
        operations.add(ContentProviderOperation.newDelete(RecentDbItemTableContants.ITEM_TABLE_URI).build());
        dataCommitBatch(operations);
        FilesLogger.i(TAG, "cleanRecentData end");
    }

    /**
     * Posts through RecentDbDataObserver, keyed by the handler's hash code, instead of sending on
     * the handler. what is 32, arg1 carries the caller's code, arg2 the count, and obj the list
     * after filterShieldCard removes shielded sources.
     */
    private void sendMessageToUI(Handler handler, int message, int totalAdd, ArrayList<RecentFileBean> groupList) {
        Message msg = handler.obtainMessage();
        msg.what = 32;
        msg.arg1 = message;
        msg.arg2 = totalAdd;
        msg.obj = filterShieldCard(groupList);
        setReset(false);
        RecentDbDataObserver.getInstance().doCallback(handler.hashCode(), msg);
    }

    /**
     * Reads one window of MediaStore rows in ascending date_modified order and turns each kept row
     * into a FileCache marked as a big, recent file whose rid is the MediaStore _id. Returns null
     * when the query yields no rows or a stop is seen. An exception ends the read, and the files
     * gathered so far are returned.
     */
    private ArrayList<FileCache> getRecentFile(ContentResolver resolver, Uri queryUri,
                                               String selection, String[] selectionArgs, Set<String> pathSet) {
        FilesLogger.i(TAG, "initRecentCardList getRecentFile start");
        ArrayList<FileCache> fileList = new ArrayList<>();

        Cursor cursor = null;
        try {
            FilesLogger.i(TAG, "initRecentCardList start");
            cursor = resolver.query(queryUri, RecentDbItemTableContants.RECENT_SHORT_PROJECTION,
                    selection, selectionArgs, "date_modified", null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            final int idIndex = cursor.getColumnIndex("_id");
            final int filePathIndex = cursor.getColumnIndex("_data");
            final int modifyTimeIndex = cursor.getColumnIndex("date_modified");
            final int mineTypeIndex = cursor.getColumnIndex("mime_type");
            final int mediaTypeIndex = cursor.getColumnIndex("media_type");
            final int addTimeIndex = cursor.getColumnIndex("generation_added");
            final int genertationModifiedIndex = cursor.getColumnIndex("generation_modified");
            final int durationIndex = cursor.getColumnIndex("duration");
            final int sizeIndex = cursor.getColumnIndex("_size");

            while (cursor.moveToNext()) {
                if (!mIsRunning) {
                    return null;
                }
                String filePath = cursor.getString(filePathIndex);

                // Rows whose path fails isSecurePath or is a system file are dropped before any
                // FileCache is created for them.
                if (!HiDiskCommonUtil.isSecurePath(filePath) || CommonFusionField.isSystemFile(filePath)) {
                    continue;
                }

                String fileMineTpe = cursor.getString(mineTypeIndex);
                int mediatype = cursor.getInt(mediaTypeIndex);
                final int fileType = mimeTypeConverter(mediatype, filePath, fileMineTpe);

                boolean isAddDocmentFlag = false;
                // Only type 6 rows get the extra flag in createFromPath and the MIME re-check
                // below.
                if (fileType == 6) {
                    isAddDocmentFlag = true;
                }

                FileCache file = FileCacheHelper.createFromPath(filePath, isAddDocmentFlag);

                // Skips rows that are not regular files and paths already present in pathSet.
                if (file.isFile() && !pathSet.contains(filePath)) {
                    file.setRid(cursor.getInt(idIndex));
                    file.setDateModify(cursor.getLong(modifyTimeIndex));
                    file.setGenertationAdd(cursor.getLong(addTimeIndex));
                    file.setGenertationModified(cursor.getLong(genertationModifiedIndex));
                    file.setMimeType(fileMineTpe);
                    file.setPicture(fileType == 0 ? true : false);
                    file.setFileType((byte) fileType);
                    file.setSubFileInfo("");
                    file.setBig(true);
                    file.setFromRecent(true);

                    file.setFileSize(cursor.getLong(sizeIndex));
                    file.setDuration(cursor.getInt(durationIndex));

                    boolean isLocalNeedGetMimetype = false;
                    // Needs a dot anywhere in the path, so for /a/b.c/noext the dot sits in a
                    // folder name and the lookup still runs on the whole path.
                    if (isAddDocmentFlag && filePath.lastIndexOf(".") != -1) {
                        isLocalNeedGetMimetype = true;
                    }

                    if (isLocalNeedGetMimetype) {
                        String mimeType = FileMimeTypeUtil.getFileMimeType(filePath, false).getMimeType();
                        // When setMimeType4Recent accepts the MIME type derived from the file
                        // name, it replaces the MediaStore value; otherwise setFileType works out
                        // the type from it.
                        if (HiDiskCommonUtil.setMimeType4Recent(file, mimeType)) {
                            file.setMimeType(mimeType);
                        } else {
                            HiDiskCommonUtil.setFileType(file, file.getFilePath(), mimeType, false);
                        }
                    }

                    DRMUtil.checkDrm(file);
                    fileList.add(file);
                }
            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "getRecentCardList load ERROR");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        FilesLogger.i(TAG, "initRecentCardList getRecentFile end  " + fileList.size());
        return fileList;
    }

    /**
     * Scales RecentFileUtil.getTimeFromDays by 1000; initRecentCardList treats the result as
     * milliseconds and divides by 1000 again for its date_modified arguments.
     */
    public static long getDayZeroTime(long currentModify, int day) {
        return RecentFileUtil.getTimeFromDays(currentModify, day) * 1000L;
    }

    /**
     * True only when both values are null or empty.
     */
    private boolean pkgAndPrimaryDirIsNull(String primaryDir, String pkgName) {
        return TextUtils.isEmpty(primaryDir) && TextUtils.isEmpty(pkgName);
    }

    /**
     * 按目录、类型和时间将文件分组为卡片
     */
    public ArrayList<RecentFileBean> generateRecentCard(ArrayList<FileCache> fileList, long maxIndex,
                                                        ArrayList<ContentValues> valuesList) {
        // Groups a file list sorted by ascending date into cards, newest card first. A file joins
        // the first card that has the same day and type, passes the time test, and matches on
        // package, or on primary directory when the package is null. Otherwise it starts a new
        // card at the front. Each local file adds one ContentValues row to valuesList. The input
        // list is emptied before returning, and cards with an empty package and a system primary
        // directory are removed.
        FilesLogger.i(TAG, "initRecentCardList generateRecentCard start");
        ArrayList<RecentFileBean> cardList = new ArrayList<>();
        // Passed to getPkgOrPrimaryDir as its folder-check flag, true only while the first load
        // has not finished.
        boolean needCheckForFirst = !RecentFileUtil.isFirstLoadEnd();

        boolean isSampleVersion = SPUtil.getHasPathForClone();
        boolean isMountCloneStorage = PathManager.getInstance().getMountedPathForClone() != null;

        AllMountedPaths allMountedPaths = PathManager.getInstance().getAllMountedStoragePaths();
        Map<String, String> folderMap = HiDiskCommonUtil.getFolderCustomNameMap();
        for (int i = 0; i < fileList.size(); i++) {
            FileCache file = fileList.get(i);
            // The stop flag ends the pass only for local files; a remote file is still grouped
            // after stopRunning.
            if (!mIsRunning && !file.isRemote()) {
                return cardList;
            }

            byte fileType = file.getFileType();
            String filePath = file.isRemote() ? file.getRemoteFilePath() : file.getFilePath();
            // Keeps the trailing slash, so /sdcard/Download/a.pdf gives /sdcard/Download/, which
            // is also the key for both caches.
            String parentPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
            // Fills the package and primary-directory caches for parentPath. The values are then
            // read back from them, the directory cache through the lower-cased key.
            getPkgOrPrimaryDir(parentPath, needCheckForFirst, isSampleVersion, isMountCloneStorage, allMountedPaths);
            String primaryDirectory = RecentFileUtil.getPrimaryDirHash().get(parentPath.toLowerCase(Locale.ENGLISH));
            String pkgName = RecentFileUtil.getPkgHash().get(parentPath);
            // An empty cached package is looked up again using the file path, and that result is
            // not cached.
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = FileInfoHelper.getPkgByFolder(parentPath, filePath, isSampleVersion, isMountCloneStorage);
            }

            if (RecentFileUtil.shieldSubdirectoryFileType(filePath, fileType, pkgName)) {
                continue;
            }

            long fileTime = file.getDateModify();
            int j = 0;
            boolean isFindSameCard = false;
            for (; j < cardList.size(); j++) {
                if (!mIsRunning && !file.isRemote()) {
                    return cardList;
                }
                RecentFileBean card = cardList.get(j);
                long cardTime = card.getDateModified();
                long lastUpdateTime = card.getLastUpdateTime();
                boolean isSameDay = card.isSameDay(fileTime);

                // The newest card, at index 0, also matches when the file passes isInTimeRange
                // against its last update time with bounds 0 and 3600. Every card can match
                // through its creation time with bounds 300 and 3600.
                boolean isSameCard = isSameDay && fileType == card.getType() &&
                        ((j == 0 && RecentFileUtil.isInTimeRange(fileTime, lastUpdateTime, 0L, 3600L)) ||
                                RecentFileUtil.isInTimeRange(fileTime, cardTime, 300L, 3600L));
                if (isSameCard) {
                    // A non-null package must equal the card's package. Only a null package falls
                    // back to comparing primary directories, and a null directory never matches.
                    if (pkgName != null) {
                        if (pkgName.equals(card.getPkgName())) {
                            card.setLastUpdateTime(file.getDateModify());
                            // Prepending keeps each card's file list newest first, since files
                            // arrive in ascending date order.
                            card.getFileList().add(0, file);
                            isFindSameCard = true;

                            // 最近文件入库
                            recordFileValues(valuesList, card, file);
                            break;
                        }
                    } else {
                        if (stringEquals(primaryDirectory, card.getPrimaryDirectory())) {
                            card.setLastUpdateTime(file.getDateModify());
                            card.getFileList().add(0, file);
                            isFindSameCard = true;
                            // 最近文件入库
                            recordFileValues(valuesList, card, file);
                            break;
                        }
                    }
                }
            }

            if (!isFindSameCard) {
                ArrayList<FileCache> newFileList = new ArrayList<>();
                newFileList.add(file);

                RecentFileBean newCard = new RecentFileBean();

                // With maxIndex 5 the first new card gets group id 6, the next 7, and so on within
                // this call.
                newCard.setGroupId(maxIndex + 1);
                maxIndex = maxIndex + 1;
                newCard.setPrimaryDirectory(primaryDirectory);
                newCard.setPath(parentPath);
                String name = RecentFileUtil.getGroupName(pkgName, primaryDirectory, allMountedPaths, folderMap);
                newCard.setTitle(name);
                newCard.setFileList(newFileList);
                newCard.setType(fileType);
                newCard.setPkgName(pkgName);
                newCard.setLastUpdateTime(file.getDateModify());
                newCard.setDateModified(file.getDateModify());
                // Inserting at index 0 keeps cardList newest first, so the inner loop always tries
                // the newest card first.
                cardList.add(0, newCard);

                // 最近文件入库
                recordFileValues(valuesList, newCard, file);
            }
        }

        FilesLogger.i(TAG, "initRecentCardList generateRecentCard end");
        // Clears the caller's list, so its contents are gone after this call.
        fileList.clear();
        removeSystemGroup(cardList);
        return cardList;
    }

    /**
     * 去除 groupname为空 并且路径以系统路径开头的
     *
     * @param cardList List
     */
    public static void removeSystemGroup(ArrayList<RecentFileBean> cardList) {
        // Cards with a package stay; a card is removed only when its package is empty and its
        // primary directory is a system path.
        if (cardList != null && !cardList.isEmpty()) {
            final Iterator<RecentFileBean> cardListIterator = cardList.iterator();
            while (cardListIterator.hasNext()) {
                final RecentFileBean cardItem = cardListIterator.next();
                if (TextUtils.isEmpty(cardItem.getPkgName()) &&
                        CommonFusionField.isSystemFile(cardItem.getPrimaryDirectory()) ) {
                    cardListIterator.remove();
                }
            }
        }

    }

    /**
     * Builds one item-table row from a local FileCache and its card; remote files get no row.
     * media_type stores the card type code from mimeTypeConverter rather than MediaStore's value,
     * and group_id ties the row to its card.
     */
    private void recordFileValues(ArrayList<ContentValues> valuesList, RecentFileBean bean, FileCache file) {
        // 跳过远程文件存DB
        if (file.isRemote()) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("_rid", file.getRid());
        cv.put("file_path", file.getFilePath());
        cv.put("generation_modified", file.getGenertationModified());
        cv.put("generation_added", file.getGenertationAdd());
        cv.put("date_added", file.getAddedDate());
        cv.put("date_modified", file.getDateModify());
        cv.put("mime_type", file.getMimeType());
        cv.put("media_type", file.getFileType());
        cv.put("parent_path", bean.getPrimaryDirectory());
        cv.put("package", bean.getPkgName());
        cv.put("datetaken", file.getDateTaken());
        cv.put("deleted", 0);
        cv.put("duration", file.getDuration());
        cv.put("group_id", bean.getGroupId());
        cv.put("file_size", file.getFileSize());
        valuesList.add(cv);
    }

    /**
     * Builds an item row from a RecentItemBean and also adds a matching FileCache to the card's
     * file list, creating that list when it is missing. Items without a MediaStore id get _rid -1,
     * which is what queryRecentDataByRid later selects with _rid < 0.
     */
    private void recordFileValues(ArrayList<ContentValues> valuesList, RecentFileBean bean, RecentItemBean item) {
        ContentValues cv = new ContentValues();
        String path = item.path;
        FileCache cache = FileCacheHelper.createFromPath(path, false);
        DRMUtil.checkDrm(cache);
        cache.setId(item.id);
        cache.setBig(true);
        cache.setFromRecent(true);
        cache.setIsFile(true);
        // The on-disk length goes into the FileCache. The file_size column is put again by
        // recordContentValueRecentDbItem, and the later put wins, so the row stores item.fileSize.
        cache.setFileSize(cache.getFile().length());
        cv.put("file_path", item.path);
        cv.put("file_size", cache.getFileSize());
        recordContentValueTime(item, cv);
        cache.setDateModify(item.modifyTime);
        cv.put("mime_type", item.mimeType);
        cv.put("media_type", item.mediaType);
        // Type code 0 is the image code from mimeTypeConverter.
        cache.setPicture(item.mediaType == 0);
        cache.setFileType((byte) item.mediaType);
        cache.setFileCategory(item.mediaType);
        cv.put("parent_path", bean.getPrimaryDirectory());
        cv.put("package", bean.getPkgName());
        cv.put("datetaken", item.datetaken);
        cache.setDateTaken(item.datetaken);

        recordContentValueRecentDbItem(item, cv);
        cache.setDuration(item.duration);
        cv.put("cloud_local_id", item.localId);
        if (item.hasRid) {
            cv.put("_rid", item.rid);
            cache.setRid(item.rid);
        } else {
            cv.put("_rid", -1);
            cache.setRid(-1);
        }

        ArrayList<FileCache> fileCacheList = bean.getFileList();
        if (fileCacheList == null) {
            fileCacheList = new ArrayList<>();
            bean.setFileList(fileCacheList);
        }

        fileCacheList.add(cache);

        cv.put("group_id", bean.getGroupId());
        valuesList.add(cv);
    }

    /**
     * Fills the columns shared with cloud entries; is_cloud is 1 only for isDalneTia items.
     */
    private void recordContentValueRecentDbItem(RecentItemBean item, ContentValues cv) {
        cv.put("deleted", 0);
        cv.put("is_cloud", item.isDalneTia ? 1 : 0);
        cv.put("file_size", item.fileSize);
        cv.put("file_name", item.fileName);
        cv.put("file_thumbnail_path", item.fileThumbnailPath);
        cv.put("cache_path", item.cachePath);
        cv.put("cloud_file_id", item.cloudFileId);
        cv.put("cloud_status", item.cloudStatus);
        cv.put("duration", item.duration);
    }

    private void recordContentValueTime(RecentItemBean item, ContentValues cv) {
        cv.put("date_added", item.addTime);
        cv.put("date_modified", item.modifyTime);
        cv.put("generation_added", item.genertationAdd);
        cv.put("generation_modified", item.genertationModified);
    }

    /**
     * Drops cards whose package, or whose primary directory when the package is empty, appears
     * among the shield map's values; the keys are not checked. With no shield entries it returns a
     * shallow clone, so the beans are shared but the list is separate from the caller's.
     */
    public ArrayList<RecentFileBean> filterShieldCard(ArrayList<RecentFileBean> cardList) {
        Map<String, String> shieldList = RecentShieldManager.getInstance(AppManager.getInstance().getApplicationContext()).getAllShieldSource();
        if (shieldList == null || shieldList.isEmpty()) {
            return (ArrayList<RecentFileBean>) cardList.clone();
        }

        ArrayList<RecentFileBean> newList = new ArrayList<>();
        for (RecentFileBean cardItem : cardList) {
            // Null cards are dropped only on this path; the clone above keeps them.
            if (cardItem == null) {
                continue;
            }
            final String pkgName = cardItem.getPkgName();
            if (!TextUtils.isEmpty(pkgName) && !shieldList.containsValue(pkgName)) {
                newList.add(cardItem);
            } else if (TextUtils.isEmpty(pkgName) && !shieldList.containsValue(cardItem.getPrimaryDirectory())) {
                newList.add(cardItem);
            }
        }
        return newList;

    }
    /**
     * Keeps every isDalneTia item and drops a local item when shieldSubdirectoryFileType rejects
     * its path and media type. Empty input gives an empty list.
     */
    private ArrayList<RecentItemBean> filterShieldFile(ArrayList<RecentItemBean> allFileList) {
        ArrayList<RecentItemBean> cardList = new ArrayList<>();

        if (allFileList.size() > 0) {
            boolean isSampleVersion = SPUtil.getHasPathForClone();
            boolean isMountCloneStorage = PathManager.getInstance().getMountedPathForClone() != null;
            AllMountedPaths allMountedPaths = PathManager.getInstance().getAllMountedStoragePaths();
            for (int i = 0; i < allFileList.size(); i++) {
                RecentItemBean file = allFileList.get(i);
                if (!file.isDalneTia) {
                    String filePath = file.path;
                    if (RecentFileUtil.shieldSubdirectoryFileType(filePath, file.mediaType,
                            isSampleVersion, isMountCloneStorage, allMountedPaths)) {
                        continue;
                    }
                }
                cardList.add(file);
            }
        }
        return cardList;
    }

    /**
     * Returns the MediaStore _id values between firstIndex and endIndex inclusive, for rows of
     * positive size, as keys of a sorted map whose values are unused empty strings. When isOversea
     * is true the base type selection also applies, so ids outside it are absent from the map. A
     * failed query leaves the map holding whatever was read before the failure.
     */
    private Map<Integer, String> queryMediaStoreId(ContentResolver resolver, long firstIndex, long endIndex) {
        FilesLogger.i(TAG, "queryMediaStoreId start");
        Map<Integer, String> itemMap = new TreeMap<>();
        Cursor cursor = null;
        String selection;

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(" ( ")
                    .append("_id").append(" <= ").append(endIndex).append(" AND ")
                    .append("_size").append(" > 0").append(" AND ")
                    .append("_id").append(" >= ").append(firstIndex);
            if (RegionalUtils.isOversea()) {
                final StringBuilder baseSelection = buildBaseTypeSelection();
                sb.append(" ) AND ").append(baseSelection);
            } else {
                sb.append(") ");
            }

            selection = sb.toString();
            cursor = resolver.query(RecentDbItemTableContants.MEDIA_FILE_URI, new String[]{"_id"}, selection, null,
                    "date_modified", null);
            if (cursor != null && cursor.getCount() != 0) {
                final int idIndex = cursor.getColumnIndex("_id");
                while (cursor.moveToNext()) {
                    itemMap.put(cursor.getInt(idIndex), "");
                }
            }
            FilesLogger.i(TAG, "queryMediaStoreId end");
        } catch (Exception e) {
            FilesLogger.e(TAG, "queryMediaStoreData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemMap;
    }

    /**
     * Deletes the table rows of the given items by _rid. updateRecentCardList passes the renamed
     * MediaStore entries, which are added again from itemList.
     */
    private ArrayList<ContentProviderOperation> deleteRecentItem(ArrayList<RecentItemBean> recentItemList) {
        ArrayList<Integer> delRidList = new ArrayList<>();
        for (RecentItemBean item : recentItemList) {
            delRidList.add(item.rid);
        }
        return buildDelOptList(delRidList, "_rid");
    }

    /**
     * Selects rids absent from the MediaStore map: with rids 20, 30 and 40 and map keys 20 and 40,
     * only _rid 30 is deleted. An empty map marks every rid.
     */
    private ArrayList<ContentProviderOperation> deleteRecentItem(ArrayList<Integer> recentRidList, Map<Integer, String> mediaItemMap) {
        ArrayList<Integer> delRidList = new ArrayList<>();
        for (Integer rid : recentRidList) {
            if (!mediaItemMap.containsKey(rid)) {
                delRidList.add(rid);
            }
        }
        return buildDelOptList(delRidList, "_rid");
    }

    /**
     * Creates one delete operation on the item table per IN-list chunk, so 2500 ids give three
     * operations. An empty list gives none.
     */
    private ArrayList<ContentProviderOperation> buildDelOptList(ArrayList<Integer> delRidList, String columnName) {
        final ArrayList<ContentProviderOperation> list = new ArrayList<>();
        ArrayList<String> delSelectionList = buildDelSelections(delRidList, columnName);
        Uri queryUri = RecentDbItemTableContants.ITEM_TABLE_URI;

        for (int i = 0; i < delSelectionList.size(); i++) {
            String selection = delSelectionList.get(i);
            ContentProviderOperation oper =
                    ContentProviderOperation.newDelete(queryUri).withSelection(selection, null).build();
            list.add(oper);
        }
        return list;
    }

    private ArrayList<ContentProviderOperation> buildDelStringOptList(ArrayList<String> delRidList, String columnName) {
        final ArrayList<ContentProviderOperation> list = new ArrayList<>();
        ArrayList<String> delSelectionList = buildDelStringSelections(delRidList, columnName);
        Uri queryUri = RecentDbItemTableContants.ITEM_TABLE_URI;

        for (int i = 0; i < delSelectionList.size(); i++) {
            String selection = delSelectionList.get(i);
            ContentProviderOperation oper =
                    ContentProviderOperation.newDelete(queryUri).withSelection(selection, null).build();
            list.add(oper);
        }
        return list;
    }

    /**
     * Splits values into "column in(a,b,c)" strings of up to 1000 values each; ids 5, 7 and 9 for
     * _id give the single string "_id in(5,7,9)". A string closes when the count reaches a
     * multiple of 1000 or the last value, so an empty list yields no strings.
     */
    private ArrayList<String> buildDelSelections(ArrayList<Integer> delRidList, String columnName) {
        final ArrayList<String> selectionList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append(columnName).append(" in(");
        int i = 0;
        final int size = delRidList.size();
        for (Integer rid : delRidList) {
            i++;
            if (i % BATCH_DELETE_NUM_IN_ONE_SQL == 0 || i == size) {
                sb.append(rid);
                selectionList.add(sb.append(")").toString());
                sb = new StringBuilder();
                sb.append(columnName).append(" in(");
            } else {
                sb.append(rid).append(",");
            }
        }
        return selectionList;
    }

    /**
     * Uses the same chunking as buildDelSelections, but each value is single-quoted after its
     * quotes are doubled; paths /a and /b'c give "file_path in('/a','/b''c')".
     */
    private ArrayList<String> buildDelStringSelections(ArrayList<String> delRidList, String columnName) {
        final ArrayList<String> selectionList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append(columnName).append(" in(");
        int i = 0;
        final int size = delRidList.size();
        for (String path : delRidList) {
            i++;
            // 转义单引号，避免路径破坏 SQL 语句
            String escapedPath = path.replace("'", "''");
            if (i % BATCH_DELETE_NUM_IN_ONE_SQL == 0 || i == size) {
                sb.append("'").append(escapedPath);
                selectionList.add(sb.append("')").toString());
                sb = new StringBuilder();
                sb.append(columnName).append(" in(");
            } else {
                sb.append("'").append(escapedPath).append("',");
            }
        }
        return selectionList;
    }

    /**
     * Deletes item rows path by path with the path bound as a selection argument; a failure is
     * logged and the remaining paths are still processed.
     */
    private void deleteLongPathFileRecord(ArrayList<String> delList) {
        Uri queryUri = RecentDbItemTableContants.ITEM_TABLE_URI;
        final Context context = AppManager.getInstance().getApplicationContext();
        final ContentResolver resolver = context.getContentResolver();

        for (String del : delList) {
            try {
                resolver.delete(queryUri, "file_path = ? ", new String[]{del});
            } catch (Exception e) {
                FilesLogger.e(TAG, "delete db record exception");
            }
        }
    }

    /**
     * Scans item rows with positive _rid in ascending order. From the first row whose
     * date_modified reaches lastModifyTime, it records every later rid and its time. Returns the
     * last recorded rid, or -1 when none was recorded. For rows (10,100), (20,300), (30,200),
     * (40,400) and cutoff 250 it records 20, 30 and 40 and returns 40.
     */
    private long queryRecentRid(ContentResolver resolver, TreeMap<Integer, Long> recentItemMap, ArrayList<Integer> delIds,
                                long lastModifyTime) {
        Uri queryUri = RecentDbItemTableContants.ITEM_TABLE_URI;
        long endIndex = -1;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"_rid", "date_modified"};
            cursor = resolver.query(queryUri, projection,
                    "_rid > 0 ", null, "_rid asc");
            if (cursor == null || cursor.getCount() == 0) {
                return endIndex;
            }

            final int indexColumn = cursor.getColumnIndex("_rid");
            final int indexModify = cursor.getColumnIndex("date_modified");
            boolean isFindFlag = false;
            while (cursor.moveToNext()) {
                int index = cursor.getInt(indexColumn);
                long modifyTime = cursor.getLong(indexModify);
                // Once a row meets the cutoff the flag stays set, so rows after it with older
                // times are still recorded.
                if (!isFindFlag && modifyTime >= lastModifyTime) {
                    isFindFlag = true;
                }

                if (isFindFlag) {
                    endIndex = index;
                    recentItemMap.put(index, modifyTime);
                    delIds.add(index);
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return endIndex;
    }

    /**
     * Returns the largest generation_modified stored in the item table, or -1 when no row has a
     * positive value or the query fails.
     */
    private long queryRecentGenModify(ContentResolver resolver) {
        long genModify = -1;
        Uri queryUri = RecentDbItemTableContants.ITEM_TABLE_URI;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"generation_modified", "date_modified"};
            cursor = resolver.query(queryUri, projection,
                    "generation_modified > 0 ", null, "generation_modified desc");
            if (cursor == null || cursor.getCount() == 0) {
                return genModify;
            }
            if (!cursor.moveToFirst()) {
                return genModify;
            }
            genModify = cursor.getLong(cursor.getColumnIndex("generation_modified"));

        } catch (Exception e) {
            FilesLogger.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return genModify;
    }

    /**
     * Selects MediaStore rows newer than lastModifyTime whose _id lies outside the stored rid
     * range. Time 1000 with startIndex 20 and endIndex 40 yields "(date_modified > 1000 AND (_id <
     * 20 OR _id > 40))  AND " followed by the base selection. With endIndex -1 only the time test
     * is added. A non-positive time leaves just the base selection.
     */
    private String buildQuerySelect(long lastModifyTime, long endIndex, long startIndex) {
        StringBuilder sb = new StringBuilder();
        if (lastModifyTime > 0) {
            sb.append("(").append("date_modified").append(" > ").append(lastModifyTime);
            if (endIndex > -1) {
                sb.append(" AND ").append("(").
                        append("_id").append(" < ").append(startIndex);
                // When startIndex is above endIndex only the lower test remains, e.g. "(_id <
                // 50)".
                if (startIndex <= endIndex) {
                    sb.append(" OR ").append("_id").append(" > ").append(endIndex);
                }
                sb.append(")");
            }
            sb.append(")  AND ");
        }

        return sb.append(buildBaseTypeSelection()).toString();
    }

    /**
     * Runs the new-data query in ascending date_modified order; an exception leaves the returned
     * list empty.
     */
    private ArrayList<RecentItemBean> queryNewDataInMediaStore(ContentResolver resolver, long lastModifyTime, long endIndex,
                                                               long startIndex) {
        ArrayList<RecentItemBean> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = buildQuerySelect(lastModifyTime, endIndex, startIndex);

            cursor = resolver.query(RecentDbItemTableContants.MEDIA_FILE_URI,
                    RecentDbItemTableContants.RECENT_SHORT_PROJECTION, selection, null, "date_modified", null);
            resultList = getNewDataResultList(cursor);

        } catch (Exception e) {
            FilesLogger.e(TAG, "queryMediaStoreData load ERROR");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * Turns MediaStore rows into RecentItemBeans with rid taken from _id and hasRid set. System
     * files are skipped, and so are files vaildFile rejects while HiDiskCommonUtil.atomicNotify is
     * non-zero. mediaType holds the card type code, not MediaStore's value.
     */
    private ArrayList<RecentItemBean> getNewDataResultList(Cursor cursor) {
        ArrayList<RecentItemBean> resultList = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0) {
            return resultList;
        }
        final int idIndex = cursor.getColumnIndex("_id");
        final int filePathIndex = cursor.getColumnIndex("_data");
        final int mineTypeIndex = cursor.getColumnIndex("mime_type");
        final int mediaTypeIndex = cursor.getColumnIndex("media_type");
        final int durationIndex = cursor.getColumnIndex("duration");
        final int addTimeIndex = cursor.getColumnIndex("generation_added");
        final int genertationModifiedIndex = cursor.getColumnIndex("generation_modified");
        final int sizeIndex = cursor.getColumnIndex("_size");
        boolean getMimeTypeFromSearch = HiDiskCommonUtil.atomicNotify.get() != 0;
        while (cursor.moveToNext()) {

            String filePath = cursor.getString(filePathIndex);
            if (CommonFusionField.isSystemFile(filePath)) {
                continue;
            }
            if (getMimeTypeFromSearch && !HiDiskCommonUtil.vaildFile(filePath)) {
                continue;
            }
            String fileMineTpe = cursor.getString(mineTypeIndex);
            int mediatype = cursor.getInt(mediaTypeIndex);
            int fileType = mimeTypeConverter(mediatype, filePath, fileMineTpe);

            boolean isNeedGetMimeTypeForOther = false;
            // A type 6 row with a dot in its path gets a MIME type from its file name. That MIME
            // type and its type replace the row's values only when the type is not 6.
            if (fileType == 6 && !TextUtils.isEmpty(filePath) && filePath.lastIndexOf(".") != -1) {
                isNeedGetMimeTypeForOther = true;
            }
            if (isNeedGetMimeTypeForOther) {
                String mimeType = FileMimeTypeUtil.getFileMimeType(filePath, false).getMimeType();
                int type = HiDiskCommonUtil.getMimeType4RecentByNormal(mimeType);
                if (type != 6) {
                    fileType = type;
                    fileMineTpe = mimeType;
                }
            }

            final RecentItemBean item = new RecentItemBean();
            int indexModify = cursor.getColumnIndex("date_modified");

            item.rid = cursor.getInt(idIndex);
            item.genertationAdd = cursor.getLong(addTimeIndex);
            item.genertationModified = cursor.getLong(genertationModifiedIndex);
            item.path = filePath;
            item.modifyTime = cursor.getLong(indexModify);
            item.mimeType = fileMineTpe;
            item.mediaType = fileType;
            item.delete = 0;
            item.duration = cursor.getInt(durationIndex);
            item.hasRid = true;
            item.fileSize = cursor.getLong(sizeIndex);
            resultList.add(item);
        }
        return resultList;
    }

    /**
     * Merges white-list items with cloud items built from rootList, keyed by path; a cloud entry
     * replaces a white-list entry with the same key. The second argument is the time cutoff for
     * both sources, and updateRecentCardList passes lastModifyTime.
     */
    private HashMap<String, RecentItemBean> getWhiteListAndCloudData(ArrayList<FileModel> rootList, long endIndex) {
        HashMap<String, RecentItemBean> itemMap = RecentFileUtil.getWhiteRecentItemMap(endIndex);
        if (itemMap == null) {
            itemMap = new HashMap<>();
        }
        itemMap.putAll(checkFileModels(rootList, endIndex));
        return itemMap;
    }

    /**
     * 生成组卡
     *
     * @param handler    Handler
     * @param rootFileList List
     */
    public void updateRecentCardList(Handler handler, ArrayList<FileModel> rootFileList) {
        // Brings the item and group tables in line with MediaStore, the white list and the cloud
        // list, then posts one message. The steps run in this order: read the stored rid range,
        // drop expired rows, fetch new and renamed MediaStore rows, compare white-list and cloud
        // entries with the rows whose _rid is negative, delete stale rows, insert the gathered
        // items into groups, and pick the message from the counts.
        FilesLogger.i(TAG, "updateRecentCardList start");
        Context context = AppManager.getInstance().getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        long currTime = System.currentTimeMillis();
        // Cutoff in the units RecentFileUtil.getTimeFromDays returns, compared directly with
        // date_modified values.
        long lastModifyTime = RecentFileUtil.getTimeFromDays(currTime, 30);

        // 最近文件数据库第一个 index
        long firstIndex = -1;
        // 最近文件数据库最后的 index
        long endIndex = -1;

        ArrayList<RecentItemBean> itemList = new ArrayList<>();
        ArrayList<ContentProviderOperation> delList = new ArrayList<>();
        ArrayList<ContentProviderOperation> delMediaList = new ArrayList<>();

        TreeMap<Integer, Long> recentItemMap = new TreeMap<>();
        ArrayList<Integer> recentRidList = new ArrayList<>();
        // endIndex is the last rid recorded from the cutoff onward, and recentRidList holds those
        // rids in ascending order, so its first element is the lowest.
        endIndex = queryRecentRid(resolver, recentItemMap, recentRidList, lastModifyTime);
        long maxGenModify = queryRecentGenModify(resolver);
        if (recentRidList.size() > 0) {
            firstIndex = recentRidList.get(0);
        }
        // Computed from the rows just read, before cleanExpiredData deletes anything.
        boolean hasSpecialData = isHasSpecialData(recentItemMap, lastModifyTime, endIndex, firstIndex);

        // 清理过期数据
        int cleanCount = cleanExpiredData(lastModifyTime, firstIndex);
        // 查询最近文件 id index > endIndex
        ArrayList<RecentItemBean> newDataList = queryNewDataInMediaStore(resolver, lastModifyTime, endIndex, firstIndex);
        itemList.addAll(newDataList);
        // Rows inside the rid range whose generation_modified exceeds the stored maximum count as
        // renamed or modified. Their cached thumbnails are cleared and they go back in through
        // itemList, while delMediaList below deletes their old rows by _rid.
        final ArrayList<RecentItemBean> updateList = queryMediaRenameList(resolver, firstIndex, endIndex, maxGenModify);
        updateThumbnail(updateList);
        itemList.addAll(updateList);

        // 获取白名单 + 云盘元数据列表
        HashMap<String, RecentItemBean> whiteRecentItemMap = getWhiteListAndCloudData(rootFileList, lastModifyTime);
        // Rows with _rid below 0, keyed by file_path: the entries recorded earlier without a
        // MediaStore id.
        final Map<String, RecentItemBean> oldRecentItemMap = queryRecentDataByRid(resolver, 0);
        itemList.addAll(updateRecentItem(oldRecentItemMap, whiteRecentItemMap));

        // The MediaStore-based deletions run only when a positive rid range was found.
        if (endIndex > 0) {
            // 获取 media rid index < endIndex 清单
            Map<Integer, String> mediaItemMap = queryMediaStoreId(resolver, firstIndex, endIndex);
            delMediaList = deleteRecentItem(updateList);
            // 删除无效数据
            delList = deleteRecentItem(recentRidList, mediaItemMap);
        }
        // Also removes negative-rid rows that are gone from the white-list and cloud data, or that
        // are about to be rewritten as updates.
        delList.addAll(deleteRecentItem(oldRecentItemMap, whiteRecentItemMap));

        // Both counts come from dataCommitBatch, so they count delete operations, not rows.
        int delCount = dataCommitBatch(delList);
        delCount += dataCommitBatch(delMediaList);

        ArrayList<RecentFileBean> groupList = RecentGroupDbManager.getInstance().getRecentGroup(resolver);
        // updateRecentItemToDB adds new cards to groupList in place, so the arg1 29 branch below
        // can post that list without another query.
        int addCount = updateRecentItemToDB(filterShieldFile(itemList), groupList);

        FilesLogger.i(TAG,"updateRecentCardList addCount:" + addCount + " deleteCount:" + delCount + " cleanCount:" +
                cleanCount + " mIsForceRefresh:" + mIsForceRefresh + " needRefresh = " + hasSpecialData);
        Message msgToUI = handler.obtainMessage();
        msgToUI.what = 32;
        // When nothing was cleaned, added or deleted, no forced refresh is set and no special data
        // was found, arg1 is 19 with no payload. A failed clean returns -1, which passes this
        // first test but fails the cleanCount == 0 test below.
        if (cleanCount <= 0 && addCount <=0 && delCount <= 0 && !mIsForceRefresh && !hasSpecialData) {
            msgToUI.arg1 = 19;
        } else if (addCount > 0 && cleanCount == 0 && delCount == 0) {
            // 仅组卡刷则刷新组卡
            msgToUI.arg1 = 29;
            msgToUI.arg2 = addCount;
            removeEmptyGroup(groupList);
            removeSystemGroup(groupList);
            msgToUI.obj = groupList;
        } else {
            // Every other case posts arg1 7 with the groups read again from the database. An empty
            // result with the database exception flag set resets the flag and returns without
            // posting.
            msgToUI.arg1 = 7;
            msgToUI.arg2 = addCount;
            groupList = RecentGroupDbManager.getInstance().getRecentGroupFromDB(handler,
                    0, true, false,
                    RecentDbItemTableContants.CheckFileMode.NEED_CHECK, false, true);
            if (groupList.size() == 0 && RecentGroupDbManager.getInstance().getDbHasException()) {
                RecentGroupDbManager.getInstance().setDbHasException(false);
                FilesLogger.e(TAG, "updateRecentCardList query db exception, updateRecentCardList end");
                return;
            }
            msgToUI.obj = groupList;
        }

        // The table changes above are kept, but nothing is posted until the first full load has
        // ended.
        if (!RecentFileUtil.isFirstLoadEnd()) {
            FilesLogger.i(TAG, "first loading is not end, return");
            return;
        }

        RecentDbDataObserver.getInstance().doCallback(handler.hashCode(), msgToUI);
        FilesLogger.i(TAG, "updateRecentCardList end");
    }

    /**
     * For each path that is still a regular file, evicts both cached bitmap variants when present,
     * so modified files are drawn again from disk.
     */
    private void updateThumbnail(ArrayList<RecentItemBean> updateList) {
        if (updateList == null || updateList.size() <= 0) {
            return;
        }
        for (RecentItemBean item : updateList) {
            String path = item.path;
            File file = CreateFileUtil.newFile(path);
            if (!file.isFile()) {
                continue;
            }
            if (BitmapLruCacheForLocal.getInstance().getBitmap(path) != null) {
                BitmapLruCacheForLocal.getInstance().clearBitmap(file, false);
            }

            if (BitmapLruCacheForLocal.getInstance().getBitmap(path, true) != null) {
                BitmapLruCacheForLocal.getInstance().clearBitmap(file, true);
            }
        }
    }

    /**
     * Returns an empty list when no generation value is stored. Otherwise selects, within the base
     * type selection, MediaStore rows whose _id lies in [firstIndex, endIndex] and whose
     * generation_modified is above maxGenModify; range 20 to 40 with maximum 500 picks rows in
     * that range changed after generation 500.
     */
    private ArrayList<RecentItemBean> queryMediaRenameList(ContentResolver resolver, long firstIndex, long endIndex,
                                                           long maxGenModify) {
        if (maxGenModify == -1) {
            return new ArrayList<>();
        }

        ArrayList<RecentItemBean> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String baseSelections = buildBaseTypeSelection().toString();
            final StringBuilder sb = new StringBuilder();
            sb.append("(")
                    .append("_id").append(" >= ").append(firstIndex).append(" AND ")
                    .append("_id").append(" <= ").append(endIndex).append(" AND ")
                    .append("generation_modified").append(" > ").append(maxGenModify);
            sb.append(" ) AND ").append(baseSelections);

            String selection = sb.toString();
            cursor = resolver.query(RecentDbItemTableContants.MEDIA_FILE_URI,
                    RecentDbItemTableContants.RECENT_SHORT_PROJECTION, selection, null, "date_modified", null);
            resultList = getNewDataResultList(cursor);

        } catch (Exception e) {
            FilesLogger.e(TAG, "queryMediaStoreData load ERROR");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * Removes cards whose file list is null or empty.
     */
    private void removeEmptyGroup(ArrayList<RecentFileBean> groupList) {
        final Iterator<RecentFileBean> cardListIterator = groupList.iterator();
        while (cardListIterator.hasNext()) {
            final RecentFileBean cardItem = cardListIterator.next();
            if (cardItem.getFileList() == null || cardItem.getFileList().size() == 0) {
                cardListIterator.remove();
            }
        }
    }

    /**
     * Turns cloud file models into RecentItemBeans keyed by file id, which serves as both path and
     * cloud id. Models modified before the first-login time or before the cutoff passed as
     * endIndex, both in seconds, are skipped, as are models without a file id.
     */
    private Map<String, RecentItemBean> checkFileModels(ArrayList<FileModel> fileList, long endIndex) {
        // key : path, value : item
        Map<String, RecentItemBean> itemMap = new HashMap<>();
        long firstLoginTime = SPUtil.getDalneTiaFirstLoginTime() / 1000L;

        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                FileModel fileModel = fileList.get(i);
                final long modifyTime = TimeUtil.parseDateTimeToMillis(fileModel.getModifyTime()) / 1000L;
                if (modifyTime < firstLoginTime || modifyTime < endIndex) {
                    continue;
                }

                RecentItemBean item = new RecentItemBean();
                if (fileModel.getFileId() != null) {
                    item.path = fileModel.getFileId();
                    item.parentPath = fileModel.getFileParent();
                    item.addTime = modifyTime;
                    item.modifyTime = modifyTime;
                    item.mimeType = fileModel.getMimeType();
                    item.mediaType = fileModel.getFileCategory();
                    item.datetaken = modifyTime;
                    item.delete = 0;
                    item.fileSize = fileModel.getFileSize();
                    item.fileName = fileModel.getFileName();
                    item.cloudFileId = fileModel.getFileId();
                    item.isDalneTia = true;
                    item.fileThumbnailPath = fileModel.getThumbnailPath();
                    item.cachePath = fileModel.getCachePath();
                    item.localId = fileModel.getLocalId();
                    itemMap.put(item.path, item);
                }
            }
        }

        return itemMap;
    }

    /**
     * True when a recorded rid other than the first and the last is older than the cutoff. With
     * the rows from the queryRecentRid example, rid 30 at time 200 is under cutoff 250 and is
     * neither 20 nor 40, so the result is true.
     */
    private boolean isHasSpecialData(TreeMap<Integer, Long> recentItemMap, long lastModifyTime,
                                     long endIndex, long firstIndex) {
        boolean needRefresh = false;
        for (Map.Entry<Integer, Long> entry : recentItemMap.entrySet()) {
            int rid = entry.getKey();
            Long time = recentItemMap.get(rid);
            if (rid != firstIndex && rid != endIndex && time != null && time < lastModifyTime) {
                needRefresh = true;
                FilesLogger.i(TAG, "updateRecentCardList isHasSpecialData  rid = " + rid);
                break;
            }
        }
        return needRefresh;
    }

    /**
     * Deletes expired item rows using the selection below and returns the deleted row count, or -1
     * when an SQLException is thrown; any other exception is not caught here.
     */
    private int cleanExpiredData(long lastModifyTime, long firstIndex) {
        final ContentResolver resolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        int cleanCount = -1;
        try {
            final String selection = deleteExpiredDataSelection(lastModifyTime, firstIndex);
            cleanCount = resolver.delete(RecentDbItemTableContants.ITEM_TABLE_URI, selection, null);
        } catch (SQLException e) {
            FilesLogger.e(TAG, "cleanExpiredData ERROR");
        }

        return cleanCount;
    }

    /**
     * Reads every column of item rows with _rid below firstDbIndex into a map keyed by file_path;
     * when two rows share a path, the one read later replaces the earlier. A failure leaves the
     * map with what was read before it.
     */
    private Map<String, RecentItemBean> queryRecentDataByRid(ContentResolver resolver, long firstDbIndex) {
        Map<String, RecentItemBean> recentItemMap = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(RecentDbItemTableContants.ITEM_TABLE_URI, null, " ( _rid < " + firstDbIndex + ") ",
                    null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return recentItemMap;
            }

            final int indexId = cursor.getColumnIndex("_id");
            final int indexPath = cursor.getColumnIndex("file_path");
            final int indexAdd = cursor.getColumnIndex("date_added");
            final int indexTaken = cursor.getColumnIndex("datetaken");
            final int indexModify = cursor.getColumnIndex("date_modified");
            final int indexGenerationAdd = cursor.getColumnIndex("generation_added");
            final int indexGenerationModified = cursor.getColumnIndex("generation_modified");
            final int indexMediaType = cursor.getColumnIndex("media_type");
            final int indexMineTpe = cursor.getColumnIndex("mime_type");
            final int indexDeleted = cursor.getColumnIndex("deleted");
            final int indexIsOutFile = cursor.getColumnIndex("is_cloud");
            final int indexThumbnail = cursor.getColumnIndex("file_thumbnail_path");
            final int indexCacheFile = cursor.getColumnIndex("cache_path");
            final int cloudFileId = cursor.getColumnIndex("cloud_file_id");
            final int indexCloudStatus = cursor.getColumnIndex("cloud_status");
            final int indexDuration = cursor.getColumnIndex("duration");
            final int indexFileName = cursor.getColumnIndex("file_name");
            final int fileSize = cursor.getColumnIndex("file_size");
            while (cursor.moveToNext()) {
                final RecentItemBean item = new RecentItemBean();
                item.id = cursor.getInt(indexId);
                item.path = cursor.getString(indexPath);
                item.addTime = cursor.getLong(indexAdd);
                item.modifyTime = cursor.getLong(indexModify);
                item.genertationAdd = cursor.getLong(indexGenerationAdd);
                item.genertationModified = cursor.getLong(indexGenerationModified);
                item.mimeType = cursor.getString(indexMineTpe);
                item.mediaType = cursor.getInt(indexMediaType);
                item.datetaken = cursor.getLong(indexTaken);
                item.delete = cursor.getInt(indexDeleted);
                item.isDalneTia = cursor.getInt(indexIsOutFile) == 1;
                item.fileThumbnailPath = cursor.getString(indexThumbnail);
                item.cachePath = cursor.getString(indexCacheFile);
                item.cloudFileId = cursor.getString(cloudFileId);
                item.cloudStatus = cursor.getInt(indexCloudStatus);
                item.duration = cursor.getInt(indexDuration);
                item.fileName = cursor.getString(indexFileName);
                item.fileSize = cursor.getLong(fileSize);
                recentItemMap.put(item.path, item);
            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "queryRecentData load ERROR");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recentItemMap;
    }

    /**
     * Compares each white-list or cloud entry with the stored row of the same path and marks it.
     * ADD_OPERATION means no row exists, UPDATE_OPERATION means the content differs, and
     * UPDATE_CACHE_OPERATION means only the cloud file id, thumbnail or cache path changed.
     * Unchanged entries, and entries whose stored row has deleted set, are left out.
     */
    private ArrayList<RecentItemBean> updateRecentItem(Map<String, RecentItemBean> oldRecentItemMap,
                                                       Map<String, RecentItemBean> whiteRecentItemMap) {
        final ArrayList<RecentItemBean> updateList = new ArrayList<>();
        for (Map.Entry<String, RecentItemBean> newItem : whiteRecentItemMap.entrySet()) {
            String itemKey = newItem.getKey();
            RecentItemBean newItemBean = newItem.getValue();
            if (oldRecentItemMap.containsKey(itemKey)) {
                RecentItemBean oldItemBean = oldRecentItemMap.get(itemKey);
                if (oldItemBean.delete != 0) {
                    continue;
                }
                boolean isContentSame = false;
                boolean isCloudSame = false;
                // When isDalneTia differs from the stored row, isContentSame stays false and the
                // entry becomes an update.
                if (newItemBean.isDalneTia == oldItemBean.isDalneTia) {
                    if (newItemBean.isDalneTia) {
                        // A null new file name counts as a match; for cloud entries only the name
                        // and the modify time decide whether the content is the same.
                        isContentSame = newItemBean.fileName == null || newItemBean.fileName.equals(oldItemBean.fileName);
                        isContentSame = isContentSame && (newItemBean.modifyTime == oldItemBean.modifyTime);

                        // File id and thumbnail match when the new value is null or equal; the
                        // cache path must be null on both sides or equal.
                        isCloudSame = (newItemBean.cloudFileId == null || newItemBean.cloudFileId.equals(oldItemBean.cloudFileId))
                                && (newItemBean.fileThumbnailPath == null || newItemBean.fileThumbnailPath.equals(oldItemBean.fileThumbnailPath))
                                && (
                                (newItemBean.cachePath == null && oldItemBean.cachePath == null)
                                        ||
                                        (newItemBean.cachePath != null && newItemBean.cachePath.equals(oldItemBean.cachePath))
                        );

                    } else {
                        isContentSame = newItemBean.path.equals(oldItemBean.path) && newItemBean.modifyTime == oldItemBean.modifyTime
                                && newItemBean.mediaType == oldItemBean.mediaType;
                    }
                }

                if (!isContentSame) {
                    newItemBean.operation = UPDATE_OPERATION;
                    updateList.add(newItemBean);
                } else if (newItemBean.isDalneTia && !isCloudSame) {
                    newItemBean.operation = UPDATE_CACHE_OPERATION;
                    updateList.add(newItemBean);
                }
            } else {
                newItemBean.operation = ADD_OPERATION;
                updateList.add(newItemBean);
            }
        }
        return updateList;
    }

    /**
     * Collects stored rows to delete by _id: rows with no new entry under the same path, and rows
     * whose new entry is marked UPDATE_OPERATION. Rows whose entry is unchanged or needs only a
     * cache update stay.
     */
    private ArrayList<ContentProviderOperation> deleteRecentItem(Map<String, RecentItemBean> oldRecentItemMap,
                                                                 Map<String, RecentItemBean> newRecentItemMap) {
        ArrayList<Integer> delRidList = new ArrayList<>();
        for (Map.Entry<String, RecentItemBean> item : oldRecentItemMap.entrySet()) {
            RecentItemBean newItem = newRecentItemMap.get(item.getKey());
            if (newItem != null && newItem.operation != UPDATE_OPERATION) {
                continue;
            }
            RecentItemBean oldItem = item.getValue();
            if (oldItem != null) {
                delRidList.add(oldItem.id);
            }
        }
        return buildDelOptList(delRidList, "_id");
    }

    /**
     * Fills the two caches for a folder path. When neither cache holds a value, the package lookup
     * runs and its result, empty or not, is stored under the exact path. If both are still empty,
     * the primary directory is computed and stored under the lower-cased path. Nothing is
     * returned, so callers read the caches afterwards.
     */
    private void getPkgOrPrimaryDir(String filePath, boolean needCheckForFirst, boolean isSampleVersion,
                                    boolean isMountCloneStorager, AllMountedPaths allMountedPaths) {
        String primaryDirectory = RecentFileUtil.getPrimaryDirHash().get(filePath.toLowerCase(Locale.ENGLISH));
        String pkgName = RecentFileUtil.getPkgHash().get(filePath);
        if (pkgAndPrimaryDirIsNull(primaryDirectory, pkgName)) {
            pkgName = FileInfoHelper.getPkgByFolder(filePath, needCheckForFirst, isSampleVersion, isMountCloneStorager);
            RecentFileUtil.getPkgHash().put(filePath, pkgName);
        }
        if (pkgAndPrimaryDirIsNull(primaryDirectory, pkgName)) {
            primaryDirectory = PathManager.getInstance().getPrimaryDirectory(filePath, true, false, allMountedPaths);
            RecentFileUtil.getPrimaryDirHash().put(filePath.toLowerCase(Locale.ENGLISH), primaryDirectory);
        }
    }
    /**
     * 只是计算保存的group 和 item 返回 添加的数目
     *
     * @param list        List
     * @param oldGroupList ArrayList
     * @return int
     */
    private int updateRecentItemToDB(ArrayList<RecentItemBean> list, ArrayList<RecentFileBean> oldGroupList) {
        // Places each item in an existing group or a new one and records its row, then saves the
        // whole group list and all rows. The returned count is the number saveRecentItemData
        // reports, minus cache-only updates and minus items for which isUpdateGroup is true.
        int total = 0;
        if (list.size() > 0) {
            ArrayList<ContentValues> dbInsertList = new ArrayList<>();
            long maxIndex = RecentFileUtil.getMaxGroupId(oldGroupList);
            boolean isSampleVersion = SPUtil.getHasPathForClone();
            boolean isMountCloneStorager = PathManager.getInstance().getMountedPathForClone() != null;
            AllMountedPaths allMountedPaths = PathManager.getInstance().getAllMountedStoragePaths();
            Map<String, String> folderMap = HiDiskCommonUtil.getFolderCustomNameMap();
            Map<String, String> allShieldSource = RecentShieldManager.getInstance(AppManager.getInstance().getApplicationContext()).getAllShieldSource();
            int updateCount = 0;
            int updateGroupCount = 0;
            for (RecentItemBean file : list) {
                int type = file.mediaType;
                boolean isExistFlag = true;
                String path = file.path;
                boolean isDalneTia = file.isDalneTia;
                // Local items of type 6 must still exist as regular files; other local types and
                // every isDalneTia item pass without a disk check.
                if (type == 6) {
                    File fileTemp = CreateFileUtil.newFile(path);
                    isExistFlag = fileTemp.isFile();
                }
                if (!file.isDalneTia && !isExistFlag) {
                    continue;
                }

                // Cloud items are all grouped under the fixed folder "/Netdisk".
                String path4File = setFileParentPath(path, isDalneTia);
                String parentPath = path4File;
                getPkgOrPrimaryDir(path4File, false, isSampleVersion, isMountCloneStorager, allMountedPaths);
                String primaryDirectory = RecentFileUtil.getPrimaryDirHash().get(parentPath.toLowerCase(Locale.ENGLISH));
                String pkgName = RecentFileUtil.getPkgHash().get(parentPath);
                if (TextUtils.isEmpty(pkgName)) {
                    pkgName = FileInfoHelper.getPkgByFolder(parentPath, path, isSampleVersion, isMountCloneStorager);
                }
                long fileTime = file.modifyTime;
                // cardIndex is the position of the first group older than the file. It decides
                // which groups count as nearby and is also where a new group is inserted.
                int cardIndex = getCardIndex(oldGroupList, fileTime);
                boolean isFindSameCard = false;
                RecentFileBean card;
                for (int j = 0; j < oldGroupList.size(); j++) {
                    card = oldGroupList.get(j);
                    boolean isSameDay = card.isSameDay(fileTime);
                    if (isRecentFile(isSameDay, type, card, cardIndex, j, fileTime)) {
                        isFindSameCard = false;
                        // Unlike generateRecentCard, a group matches here on either an equal
                        // package or an equal primary directory.
                        if (stringEquals(pkgName, card.getPkgName())
                                || stringEquals(primaryDirectory, card.getPrimaryDirectory())) {
                            isFindSameCard = true;
                        }

                        if (isFindSameCard) {
                            // A group's last update time only moves forward.
                            if (file.modifyTime > card.getLastUpdateTime()) {
                                card.setLastUpdateTime(file.modifyTime);
                            }
                            // 最近文件入库
                            recordFileValues(dbInsertList, card, file);
                            break;
                        }
                    }
                }


                if (!isFindSameCard) {
                    // maxIndex starts at the largest group id in oldGroupList, so when the largest
                    // is 8 new groups get 9, then 10.
                    maxIndex++;
                    card = new RecentFileBean();
                    card.setPrimaryDirectory(primaryDirectory);
                    card.setType(type);
                    card.setPkgName(pkgName);
                    String name = RecentFileUtil.getGroupName(pkgName, primaryDirectory, allMountedPaths, folderMap);
                    card.setTitle(name);
                    card.setLastUpdateTime(fileTime);
                    card.setDateModified(fileTime);
                    card.setGroupId(maxIndex);
                    card.setPath(parentPath);
                    oldGroupList.add(cardIndex, card);

                    // 最近文件入库
                    recordFileValues(dbInsertList, card, file);
                }

                // Cache-only updates and group updates are subtracted from the total below.
                if (file.operation == UPDATE_CACHE_OPERATION) {
                    updateCount++;
                }

                if (RecentGroupDbManager.isUpdateGroup(false, allShieldSource, pkgName, primaryDirectory)) {
                    updateGroupCount++;
                }
            }

            // Every group, old or new, is saved before the rows.
            RecentFileUtil.saveRecentGroupData(oldGroupList);
            total = RecentFileUtil.saveRecentItemData(dbInsertList) - updateCount - updateGroupCount;
        }

        return total;
    }

    /**
     * A null first argument never matches, even against null.
     */
    private boolean stringEquals(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }

    /**
     * True for a group of the same day and type when the group is within one position of cardIndex
     * and the file passes isInTimeRange against its last update with bounds 0 and 3600, or when
     * the file passes it against the group's creation time with bounds 300 and 3600.
     */
    private boolean isRecentFile(boolean isSameDay, int type, RecentFileBean card, int cardIndex, int index, long fileTime) {
        int cardType = card.getType();
        long lastUpdateTime = card.getLastUpdateTime();
        long dateModified = card.getDateModified();
        return isSameDay && type == cardType &&
                (((index == cardIndex || index == cardIndex - 1 || index == cardIndex + 1)
                        && RecentFileUtil.isInTimeRange(fileTime, lastUpdateTime, 0L, 3600L)) ||
                RecentFileUtil.isInTimeRange(fileTime, dateModified, 300L, 3600L));
    }

    /**
     * Local paths keep everything up to and including the last slash, so /sdcard/Music/a.mp3 gives
     * /sdcard/Music/; a path without a slash gives an empty string.
     */
    private String setFileParentPath(String path, boolean dalneTia) {
        return dalneTia ? "/Netdisk" : path.substring(0, path.lastIndexOf("/") + 1);
    }

    /**
     * Returns the index of the first group whose creation time is older than fileTime, else the
     * last index, or 0 for an empty list. For groups created at 500, 300 and 100, time 350 gives 1
     * and time 50 gives 2.
     */
    private int getCardIndex(ArrayList<RecentFileBean> oldGroupList, long fileTime) {
        int cardIndex = 0;
        for (int j = 0; j < oldGroupList.size(); j++) {
            cardIndex = j;
            if (fileTime > oldGroupList.get(j).getDateModified()) {
                break;
            }
        }
        return cardIndex;
    }

    /**
     * With a rid range, deletes rows without a MediaStore id that are older than the cutoff, plus
     * rows whose non-negative rid is below firstIndex; firstIndex 20 and cutoff 1000 give "( _rid
     * < 0 AND date_modified < 1000) or  ( _rid >= 0  AND _rid < 20 )". Without a range, every row
     * older than the cutoff is removed.
     */
    private String deleteExpiredDataSelection(long lastModifyTime, long firstIndex) {
        StringBuilder sb = new StringBuilder();
        if (firstIndex > 0) {
            sb.append(" ( ")
                    .append("_rid").append(" < 0 AND ")
                    .append("date_modified").append(" < ").append(lastModifyTime).append(")")
                    .append(" or ")
                    .append(" ( ")
                    .append("_rid").append(" >= 0 ")
                    .append(" AND ")
                    .append("_rid").append(" < ").append(firstIndex).append(" ) ");
        } else {
            sb.append("date_modified").append(" < ").append(lastModifyTime);
        }

        return sb.toString();
    }
}
