/*
 * Builds the file list for one category screen from the Android media store plus "big" files found
 * through RecentFileUtil, and hands it to a UIBatchByCacheRefresh callback in batches. The entry
 * points, queryMediaData and queryMediaImageData, either replay a list carried in a Message
 * through batchRefreshMessageData or query content providers and parse the rows through
 * analyseCursorData or readCursorFiles. The cursor readers drop empty or hidden paths, missing
 * files and, for category 5, paths already in the list. They flush batches of 200 rows or on the
 * last row. Two pieces of static state shape every loop: the tab-switched flag in
 * CategoryFileListFragment, which aborts work and can restart a load, and the per-tab preload
 * count kept by ScanCategoryFileByCacheTask.
 */
package app.file2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.inteface.UIBatchByCacheRefresh;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cloudfile.CateIndexInfo;
import app.category.CategoryDbHelper;
import app.cache2.RecentFileUtil;
import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.provider.MediaStoreConstants;
import app.scan.ScanCategoryFileByCacheTask;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

/**
 * Holds only static helpers, so any state carried between calls lives in the static flags and
 * counters of the classes it calls.
 */
public class QueryFileByCacheManager {
    private static final String TAG = "QueryFileByCacheManager";

    /**
     * Deduplicates only category 5. It scans the whole list and compares paths with
     * TextUtils.equals, so each check costs one pass over uiRefreshList and two null paths count
     * as equal. An empty list or a null candidate is never a duplicate.
     */
    public static boolean isDuplicateFile(int category, ArrayList<FileCache> uiRefreshList, FileCache fileCache) {
        // 仅对分类5检查是否重复添加
        if (category != 5) {
            return false;
        }
        if (uiRefreshList.isEmpty() || fileCache == null) {
            return false;
        }
        for (int i = 0; i < uiRefreshList.size(); i++) {
            String path = uiRefreshList.get(i).getFilePath();
            if (TextUtils.equals(path, fileCache.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the category's big files first and then the provider rows that match the built
     * selection, all into uiRefreshList in place. readCursorFiles is called with isNeedRefreshUI
     * false, so no batch is ever flushed and its working list stays uiRefreshList. Its return
     * value can therefore be ignored. The method returns null only when the selection is empty,
     * and by then the big files are already in the list. A query exception is logged and the
     * partly filled list is still returned.
     */
    public static ArrayList<FileCache> attachNoMediaFilesSimple(ArrayList<FileCache> uiRefreshList, int category,
                                                                UIBatchByCacheRefresh uiBatchRefresh,
                                                                String fileSelection, String path) {
        ArrayList<FileCache> fileCaches = queryBigFiles(category, path);
        uiRefreshList.addAll(fileCaches);

        String selection = QueryFileManager.buildSelection(category, fileSelection);
        if (TextUtils.isEmpty(selection)) {
            FileLog.error(TAG, "attachNoMediaFile selection is empty");
            return null;
        }

        Uri uri = MediaStoreConstants.filesContentUri;
        String[] whiteListFile = new String[]{
                "mime_type",
                "media_type",
                "_data",
                "_id",
                "date_modified",
                "_display_name",
                "_size"};

        // Only category 2 asks for the duration column. For the other categories getColumnIndex
        // returns -1 and getLongOrDefault yields 0.
        if (category == 2) {
            // 分类2需要额外查询时长
            whiteListFile = new String[]{
                    "mime_type",
                    "media_type",
                    "_data",
                    "_id",
                    "date_modified",
                    "_display_name",
                    "_size",
                    "duration"};
        }

        Cursor fileCursor = null;
        try {
            ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
            fileCursor = contentResolver.query(uri, whiteListFile, selection, null, null);
            readCursorFiles(uiRefreshList, fileCursor, category, uiBatchRefresh, false);
        } catch (Exception e) {
            FileLog.error(TAG, "attachNoMediaFile Exception.");
        } finally {
            // The cursor is closed in finally, so an exception thrown while reading rows does not
            // leak it.
            if (fileCursor != null) {
                fileCursor.close();
            }
        }
        return uiRefreshList;
    }

    /**
     * Same big-file and selection steps as attachNoMediaFilesSimple, but the rows go through
     * analyseCursorData with UI refresh off and the music-tab flag set, which stops every refresh
     * path. When isPreload is true, as queryMediaData passes it, rows are appended to
     * uiRefreshList and marked PRE_LOAD. The local preload count is not written back, because that
     * write happens only after a refresh. When isPreload is false and a callback is given,
     * analyseCursorData collects rows into a list of its own instead of uiRefreshList.
     */
    public static ArrayList<FileCache> attachNoMediaFiles(ArrayList<FileCache> uiRefreshList, int category,
                                                          UIBatchByCacheRefresh uiBatchRefresh,
                                                          String fileSelection, String path, boolean isPreload,
                                                          Integer taskID) {
        ArrayList<FileCache> fileCaches = queryBigFiles(category, path);
        uiRefreshList.addAll(fileCaches);

        String selection = QueryFileManager.buildSelection(category, fileSelection);
        if (TextUtils.isEmpty(selection)) {
            FileLog.error(TAG, "attachNoMediaFile selection is empty");
            return null;
        }

        Uri uri = MediaStoreConstants.filesContentUri;
        String[] whiteListFile = new String[]{
                "mime_type",
                "media_type",
                "_data",
                "_id",
                "date_modified",
                "_display_name",
                "_size"};

        if (category == 2) {
            // 分类2需要额外查询时长
            whiteListFile = new String[]{
                    "mime_type",
                    "media_type",
                    "_data",
                    "_id",
                    "date_modified",
                    "_display_name",
                    "_size",
                    "duration"};
        }

        Cursor fileCursor = null;
        try {
            ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
            fileCursor = contentResolver.query(uri, whiteListFile, selection, null, null);
            readCursorToList(uiRefreshList, fileCursor, category, uiBatchRefresh, false,
                    isPreload, true, 0, taskID);
        } catch (Exception e) {
            FileLog.error(TAG, "attachNoMediaFile Exception: ");
        } finally {
            if (fileCursor != null) {
                fileCursor.close();
            }
        }
        return uiRefreshList;
    }

    /**
     * Same as readCursorFiles with isNeedRefreshUI true, so batches reach the callback as they
     * fill.
     */
    public static ArrayList<FileCache> readCursorAll(ArrayList<FileCache> uiRefreshList, Cursor cursor, int category,
                                                     UIBatchByCacheRefresh uiBatchRefresh) {
        return readCursorFiles(uiRefreshList, cursor, category, uiBatchRefresh, true);
    }

    /**
     * Turns provider rows into FileCache items and pushes them to the callback in batches of 200,
     * with the last row always flushing. For example, 450 kept rows flush at 200 (first), at 400,
     * and then 50 on the last row with isLast true. Because the size test is an equality, a
     * starting list that already holds more than 200 items is flushed only at the last row. The
     * method returns null when the tab switches mid-read, and callers treat that as a signal to
     * restart. Otherwise it returns the unflushed remainder, which is the original list if nothing
     * was flushed.
     */
    public static ArrayList<FileCache> readCursorFiles(ArrayList<FileCache> uiRefreshList, Cursor cursor,
                                                       int category,
                                                       UIBatchByCacheRefresh uiBatchRefresh,
                                                       boolean isNeedRefreshUI) {
        if (cursor == null || !cursor.moveToFirst()) {
            // A null or empty cursor still produces one first-and-last refresh with the incoming
            // list, so the screen can tell an empty result from one still loading.
            notifyRefreshEmpty(uiRefreshList, uiBatchRefresh, isNeedRefreshUI, 0);
            return uiRefreshList;
        }

        FileLog.info(TAG, "cursor.getCount:" + cursor.getCount());

        int dataColumn = cursor.getColumnIndex("_data");
        int idColumn = cursor.getColumnIndex("_id");
        int modifyColumn = cursor.getColumnIndex("date_modified");
        int durationColumn = cursor.getColumnIndex("duration");
        int mimeTypeColumn = cursor.getColumnIndex("mime_type");

        boolean isFirstInTab = true; // 第一分批差量刷新
        ArrayList<FileCache> displayList = uiRefreshList;

        boolean filterSystem = !CategoryDbHelper.isShowNoMediaFile() && !SpanLayoutHelper.isShowSystemFiles();

        FileLog.info(TAG, "getData() start analyse cursor" + ", isNeedRefreshUI = " + isNeedRefreshUI);
        // moveToFirst has already positioned the cursor, so a do-while is needed to process the
        // first row before moveToNext.
        do {
            if (cursor.isNull(dataColumn)) {
                // A skipped row cannot be allowed to swallow the final flush. When the skipped row
                // is the last one, the pending batch is sent with isLast true before moving on.
                if (!(cursor.isLast() && uiBatchRefresh != null && isNeedRefreshUI)) {
                    continue;
                }
                uiBatchRefresh.refresh(displayList, isFirstInTab, cursor.isLast(), 0);

                // 刷新ui之后置空并开辟新的空间，存储刷新完的数据；isFirstInTab置为false
                displayList = new ArrayList<FileCache>();
                isFirstInTab = false;
                continue;
            }

            String filePath = cursor.getString(dataColumn);
            if (filterSystem) {
                // Any path segment that starts with a dot counts as hidden.
                // "/storage/emulated/0/.thumbnails/a.jpg" is dropped, while "/sdcard/a.b/c.jpg" is
                // kept because its dot does not follow a slash.
                if (filePath.contains("/.")) {
                    if (!(cursor.isLast() && uiBatchRefresh != null && isNeedRefreshUI)) {
                        continue;
                    }
                    uiBatchRefresh.refresh(displayList, isFirstInTab, true, 0);
                    displayList = new ArrayList<FileCache>();
                    isFirstInTab = false;
                    continue;
                }
            }

            String mimeType = cursor.getString(mimeTypeColumn);
            long modify = cursor.getLong(modifyColumn);
            long duration = getLongOrDefault(cursor, durationColumn, 0);
            FileCache fileCache = QueryFileManager.createFileInfo(category, modify, filePath, duration, mimeType);
            // The flag is checked only after a FileCache is built for the row, so a tab switch
            // ends the read on the next non-skipped row.
            if (CategoryFileListFragment.isTabSwitched()) {
                return null;
            }
            if (fileCache != null) {
                displayList.add(fileCache);
            }

            // Flushes once the batch reaches 200 or on the last row, but only with a callback and
            // with isNeedRefreshUI set. Otherwise every item accumulates in displayList.
            if (!((displayList.size() == 200 || cursor.isLast()) && uiBatchRefresh != null && isNeedRefreshUI)) {
                continue;
            }
            uiBatchRefresh.refresh(displayList, isFirstInTab, cursor.isLast(), 0);

            // 刷新ui之后置空并开辟新的空间，存储刷新完的数据；isFirstInTab置为false
            displayList = new ArrayList<FileCache>();
            isFirstInTab = false;
        } while (cursor.moveToNext());
        FileLog.info(TAG, "getData() end analyse cursor");

        return displayList;
    }

    /**
     * getColumnIndex returns -1 for a column missing from the projection. In that case the default
     * is returned instead of reading the cursor.
     */
    public static long getLongOrDefault(Cursor cursor, int columnIndex, long def) {
        return columnIndex != -1 ? cursor.getLong(columnIndex) : def;
    }

    /**
     * Without preload, it replays the list stored in msg in timed batches. With preload, it
     * gathers big files, selection matches and built-in audio, unless the tab's scan task is
     * running, in which case only big files are gathered. It then parses the query on uri. In that
     * scan-running case, analyseCursorData works in direct mode, filters hidden files and
     * refreshes once at the end. A null uri returns an empty list without notifying the callback.
     */
    public static ArrayList<FileCache> queryMediaData(CateIndexInfo categoryInfo, Uri uri,
                                                      String[] projection, String selection,
                                                      String sortOrder,
                                                      UIBatchByCacheRefresh uiBatchRefresh,
                                                      boolean isPreload, Message msg, Integer tabInfo) {
        ArrayList<FileCache> mediaFilesList = new ArrayList<FileCache>();
        Cursor cursor = null;
        try {
            if (uri == null) {
                return new ArrayList<>();
            }
            Context context = AppManager.getInstance().getContext();

            if (!isPreload) {
                // The non-preload path needs a callback and a Message whose obj holds the list,
                // because batchRefreshMessageData reads both without null checks on the empty
                // path.
                mediaFilesList = batchRefreshMessageData(uiBatchRefresh, msg, mediaFilesList, null);
            } else {
                if (categoryInfo == null) {
                    return mediaFilesList;
                }
                int category = categoryInfo.categoryIndex;

                boolean isPreloadTaskRunning = ScanCategoryFileByCacheTask.isRunning(tabInfo);
                // 在查询媒体库前检查任务是否在执行
                if (!isPreloadTaskRunning) {
                    // 附加大文件及按条件从媒体库查询的文件
                    attachNoMediaFiles(mediaFilesList, category, uiBatchRefresh, selection, null, isPreload, tabInfo);
                    // 从媒体库根据路径查询内置音频文件
                    attachInternalAudioFiles(mediaFilesList, categoryInfo, uiBatchRefresh, isPreload, tabInfo);
                } else {
                    // While the scan task runs, only big files are added up front. The selection
                    // and built-in audio queries are skipped, leaving the main query as the only
                    // source of rows.
                    ArrayList<FileCache> fileCaches = queryBigFiles(category, null);
                    mediaFilesList.addAll(fileCaches);
                }

                // The caller's selection and sort order drive this query, and its rows are
                // appended after the items gathered above.
                cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
                analyseCursorWithRefresh(mediaFilesList, cursor, category, isPreload, uiBatchRefresh, 0, tabInfo, isPreloadTaskRunning);
            }

            // A null list together with a raised tab flag means the load was cut short. The flag
            // is cleared and the load is redone through queryMediaImageData with big-file querying
            // on and the category's own sort order.
            if (CategoryFileListFragment.isTabSwitched() && mediaFilesList == null) {
                if (categoryInfo != null) {
                    int category = categoryInfo.categoryIndex;
                    CategoryFileListFragment.setTabSwitched(false);
                    return queryMediaImageData(categoryInfo,
                            context, uri, projection, selection, null,
                            CategoryDbHelper.getSortOrder(category), uiBatchRefresh, null,
                            isPreload, msg, true, tabInfo);
                } else {
                    return mediaFilesList;
                }
            }
        } catch (Exception e) {
            // On any failure, the items gathered so far are sent as one first-and-last batch, so
            // the screen gets a final refresh.
            FileLog.error(TAG, "in Category getMediaData error.");
            if (uiBatchRefresh != null) {
                uiBatchRefresh.refresh(mediaFilesList, true, true, 0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mediaFilesList;
    }

    // 根据cursor分析缓存结果
    public static void analyseCursorWithRefresh(ArrayList<FileCache> mediaFileList,
                                                Cursor cursor,
                                                int category,
                                                boolean isPreload,
                                                UIBatchByCacheRefresh uiBatchRefresh,
                                                int cachePreLoadMediaCount,
                                                Integer tabIndex,
                                                boolean isScanTaskRunning) {
        // Fixes the two flags that differ from readCursorToList: UI refresh is on and the
        // music-tab path is off.
        analyseCursorData(mediaFileList, cursor, category, uiBatchRefresh, true, isPreload,
                false, cachePreLoadMediaCount, tabIndex, isScanTaskRunning);
    }

    public static void readCursorToList(ArrayList<FileCache> mediaFilesList,
                                        Cursor cursor, int category, UIBatchByCacheRefresh uiBatchRefresh,
                                        boolean isFirstInTab, boolean isPreload, boolean isMusicTabPreload,
                                        int cachePreLoadMediaCount, Integer tabIndex) {
        // Forwards its isFirstInTab argument as isNeedRefreshUI and always leaves direct mode off.
        analyseCursorData(mediaFilesList, cursor, category, uiBatchRefresh, isFirstInTab,
                isPreload, isMusicTabPreload, cachePreLoadMediaCount, tabIndex, false);
    }

    /**
     * Core row parser, with three modes. Direct mode (a scan task is running) collects every kept
     * row and refreshes once, on the last row. Preload mode marks rows PRE_LOAD and refreshes once
     * at the end, sorted, unless the music-tab flag is set. The other mode skips the first
     * cachePreLoadMediaCount kept rows and flushes every 200 rows. Rows are read with moveToNext
     * from the cursor's current position, so a freshly queried cursor is read from its first row.
     */
    public static void analyseCursorData(ArrayList<FileCache> mediaFilesList, Cursor cursor,
                                         int category, UIBatchByCacheRefresh uiBatchRefresh,
                                         boolean isNeedRefreshUI, boolean isPreload,
                                         boolean isMusicTabPreload, int cachePreLoadMediaCount,
                                         Integer tabIndex, boolean isScanTaskRunning) {
        // With preload, or with no callback, rows go straight into the caller's list so it is
        // filled in place. Otherwise each batch is a fresh list handed to the callback.
        boolean isFirst = isPreload || (uiBatchRefresh == null);
        // isFirst下需要为已有文件列表赋值，否则为新列表赋值
        ArrayList<FileCache> newMediaFileList = isFirst ? mediaFilesList : new ArrayList<FileCache>();

        FileLog.info(TAG, "isPreload = " + isPreload
                + " uiBatchRefresh = " + uiBatchRefresh + " isFirst =" + isFirst);

        // 当前已经加载的预加载媒体文件数
        int preloadCacheMediaCount = ScanCategoryFileByCacheTask.getPreloadCount(tabIndex);

        boolean isDirectQuery = isScanTaskRunning; // 直接查询处理，查询到最后一条时统一刷新
        if (cursor != null) {
            FileLog.info(TAG,
                    "cursor.getCount = " + cursor.getCount() + ", cachePreLoadMediaCount = " + cachePreLoadMediaCount + ", category = " + category);
            int dataColumnIndex = cursor.getColumnIndex("_data");
            int idColumnIndex = cursor.getColumnIndex("_id");
            int dataModifyColumnIndex = cursor.getColumnIndex("date_modified");
            int durationIndex = cursor.getColumnIndex("duration");
            int mimeTypeIndex = cursor.getColumnIndex("mime_type");
            int displayIndex = cursor.getColumnIndex("_display_name");
            int sizeIndex = cursor.getColumnIndex("_size");

            FileLog.info(TAG, "getData() start analyse cursor" + ", isNeedRefreshUI = " + isNeedRefreshUI);

            // 若开启显示系统文件，则不需要过滤屏蔽
            boolean filterSystem = !CategoryDbHelper.isShowNoMediaFile() && !SpanLayoutHelper.isShowSystemFiles();

            // 直接查询时总是过滤系统文件
            if (isDirectQuery) {
                // Direct mode ignores the show-hidden settings and always drops paths containing
                // "/.".
                filterSystem = true;
            }

            int fileExistCounter = 0;
            // 需要校验文件是否存在
            if (HiDiskCommonUtil.counter.get() != 0) {
                // The file-existence check runs only while HiDiskCommonUtil.counter is non-zero,
                // and costs one filesystem lookup per row.
                fileExistCounter = 1;
            }
            // 有效文件计数
            int validFileCount = 0;
            // 是否已刷新预加载第一分批并中止
            boolean rebootPre = false;
            // The tab-switch check is skipped in direct mode, so a running scan task's query is
            // always read to the end.
            while (cursor.moveToNext()) {
                // 快速切换Tab需要退出
                if (!isDirectQuery) {
                    if (CategoryFileListFragment.isTabSwitched()) {
                        return;
                    }
                }

                String filePath = cursor.getString(dataColumnIndex);

                if (TextUtils.isEmpty(filePath)) {
                    // 路径为空，不处理
                    continue;
                }

                if (filterSystem && filePath.contains("/.")) {
                    // 需要过滤系统文件 且当前路径是系统文件，不处理
                    continue;
                }

                if (fileExistCounter == 1 && !HiDiskCommonUtil.fileExists(filePath)) {
                    // 路径已经不存在，不处理
                    continue;
                }

                String mimeType = cursor.getString(mimeTypeIndex);
                int rid = cursor.getInt(idColumnIndex);

                long modify = cursor.getLong(dataModifyColumnIndex);

                long duration = getLongOrDefault(cursor, durationIndex, 0);
                FileCache fileInfo = QueryFileManager.createMediaFileInfo(category, rid, filePath, modify,
                        cursor.getString(displayIndex),
                        cursor.getLong(sizeIndex),
                        duration, true, mimeType);

                // The duplicate check looks at mediaFilesList, the caller's list, not at the batch
                // being built in newMediaFileList.
                if (fileInfo == null || isDuplicateFile(category, mediaFilesList, fileInfo)) {
                    // fileInfo空，不处理；fileInfo重复，不处理
                    continue;
                }
                fileInfo.setRid(rid);
                // Counts only rows that passed every filter. The preload skip below compares
                // against this count, not against the raw cursor position.
                validFileCount++;

                // 不是预加载阶段，预加载数量以后的部分才进入新列表
                if (!isPreload && validFileCount <= cachePreLoadMediaCount) {
                    // Example: with cachePreLoadMediaCount 300, kept rows 1 to 300 are skipped and
                    // row 301 starts the first batch.
                    continue;
                }

                if (isPreload) {
                    // 标记为预加载文件
                    fileInfo.setFrom(FileItem.LoadSource.PRE_LOAD);
                    // 预加载计数加一
                    preloadCacheMediaCount = preloadCacheMediaCount + 1;
                }

                // 加入到新列表
                newMediaFileList.add(fileInfo);

                // If the last row is filtered out, no refresh happens here. refreshFinalList after
                // the loop then sends the list instead, but only in preload mode.
                if (isDirectQuery) {
                    // 直接查询结果即可
                    if (cursor.isLast() && uiBatchRefresh != null) {
                        // 到达最后一条刷新第一分批所有数据
                        uiBatchRefresh.refresh(newMediaFileList, isFirst, cursor.isLast(), preloadCacheMediaCount);
                        return;
                    }
                } else {
                    if (isPreload) {
                        // refreshIfCursorLast sorts and sends the whole preload list on the last
                        // row. rebootPre can be true only when the music-tab flag is off, so the
                        // music-tab path never stores a count or breaks out.
                        rebootPre = refreshIfCursorLast(newMediaFileList, cursor, uiBatchRefresh, isMusicTabPreload,
                                isFirst, preloadCacheMediaCount) && !isMusicTabPreload;
                        if (rebootPre) {
                            // 只需要把第一分批预加载项保存
                            ScanCategoryFileByCacheTask.putPreloadCount(tabIndex, preloadCacheMediaCount);
                            break;
                        }
                    } else {
                        // Batches start at 200 items, and each flush replaces the list so items
                        // already sent are not sent again. The skipped preload count goes along
                        // with every batch.
                        if ((newMediaFileList.size() == 200 || cursor.isLast())
                                && uiBatchRefresh != null
                                && isNeedRefreshUI) {
                            uiBatchRefresh.refresh(newMediaFileList, isFirst, cursor.isLast(), cachePreLoadMediaCount);

                            // 刷新ui之后置空并开辟新的空间，存储刷新完的数据；isFirst置为false
                            newMediaFileList = new ArrayList<FileCache>();
                            isFirst = false;
                        }
                    }
                }
            }

            FileLog.info(TAG, "getData() end analyse cursor");
            // 最后刷新所有数据
            refreshFinalList(newMediaFileList, uiBatchRefresh, isPreload, isMusicTabPreload, isFirst, rebootPre);
        } else {
            // 查询不出来结果，但需要刷新界面，以区分有和空
            notifyRefreshEmpty(mediaFilesList, uiBatchRefresh, isNeedRefreshUI, 0);
        }
    }

    /**
     * Without preload, it either rebuilds the list from the providers (big files, selection
     * matches, then the main query) when needQueryBig is true, or replays the list stored in msg.
     * A null read result caused by a tab switch clears the flag and recurses with needQueryBig
     * true. With preload, it parses the main query in direct mode while the tab's scan task runs.
     * Otherwise it first adds built-in audio, so the preload count covers those rows too.
     */
    public static ArrayList<FileCache> queryMediaImageData(
            CateIndexInfo categoryInfo,
            Context context,
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder,
            UIBatchByCacheRefresh uiBatchRefresh,
            String path,
            boolean isPreload,
            Message msg,
            boolean needQueryBig,
            Integer tabInfo) {
        ArrayList<FileCache> mediaFilesList = new ArrayList<FileCache>();
        Cursor cursor = null;
        try {
            // A null context falls back to the application context, so callers may pass null.
            if (context == null) {
                context = AppManager.getInstance().getContext();
            }
            if (uri == null) {
                return mediaFilesList;
            }

            if (!isPreload) {
                if (categoryInfo == null) {
                    return mediaFilesList;
                }

                int category = categoryInfo.categoryIndex;
                if (needQueryBig) {
                    // 附加大文件及按条件从媒体库查询的文件
                    attachNoMediaFilesSimple(mediaFilesList, category, uiBatchRefresh, selection, path);

                    cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                    // readCursorAll returns null only when the tab switched mid-read. Turning the
                    // list to null lets the restart check below fire.
                    if (readCursorAll(mediaFilesList, cursor, category, uiBatchRefresh) == null) {
                        mediaFilesList = null;
                    }
                } else {
                    mediaFilesList = batchRefreshMessageData(uiBatchRefresh, msg, mediaFilesList, null);
                }

                if (CategoryFileListFragment.isTabSwitched() && mediaFilesList == null) {
                    CategoryFileListFragment.setTabSwitched(false);
                    return queryMediaImageData(categoryInfo,
                            context, uri, projection, selection, selectionArgs,
                            CategoryDbHelper.getSortOrder(category), uiBatchRefresh, null,
                            isPreload, msg, true, tabInfo);
                }
            } else {
                if (categoryInfo == null) {
                    return mediaFilesList;
                }

                int category = categoryInfo.categoryIndex;

                // In direct mode the stored preload count is not updated, because that update
                // happens only through refreshIfCursorLast.
                if (ScanCategoryFileByCacheTask.isRunning(tabInfo)) {
                    cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                    analyseCursorWithRefresh(mediaFilesList, cursor, category, isPreload, uiBatchRefresh, 0, tabInfo, true);
                    return mediaFilesList;
                } else {
                    // 从媒体库根据路径查询内置音频文件
                    attachInternalAudioFiles(mediaFilesList, categoryInfo, uiBatchRefresh, isPreload, tabInfo);

                    // Both branches run the same query and parse. The first one only returns early
                    // and skips the closing log line.
                    if (mediaFilesList.size() >= 50 && HiDiskCommonUtil.getNibbleLowBits(category) != 0) {
                        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                        analyseCursorWithRefresh(mediaFilesList, cursor, category, isPreload, uiBatchRefresh, 0, tabInfo, false);
                        return mediaFilesList;
                    } else {
                        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
                        analyseCursorWithRefresh(mediaFilesList, cursor, category, isPreload, uiBatchRefresh, 0, tabInfo, false);
                    }
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "Category getMediaData Exception.");
            if (uiBatchRefresh != null) {
                uiBatchRefresh.refresh(mediaFilesList, true, true, 0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        FileLog.info(TAG, "getMediaImageData out category: " + categoryInfo);
        return mediaFilesList;
    }

    /**
     * Adds pre-installed audio from the internal volume, only for category 1 and not when the
     * request came from the file picker named in isFromFileSecPicker. The rows are parsed with UI
     * refresh off and the music-tab flag on, so no refresh is sent. They land in mediaFilesList
     * when isPreLoadData is true or uiBatchRefresh is null. Otherwise analyseCursorData collects
     * them into a list of its own.
     */
    public static void attachInternalAudioFiles(ArrayList<FileCache> mediaFilesList,
                                                CateIndexInfo categoryInfo,
                                                UIBatchByCacheRefresh uiBatchRefresh,
                                                boolean isPreLoadData,
                                                Integer tabInfo) {
        if (categoryInfo == null) {
            return;
        }
        if (HiDiskCommonUtil.isFromFileSecPicker(categoryInfo.from)) {
            return;
        }

        int category = categoryInfo.categoryIndex;

        // 只在获取内置音频文件才有效
        if (category != 1) {
            return;
        }
        // The trailing % is the SQL LIKE wildcard, so every file under that directory matches. The
        // path is bound through the ? argument rather than written into the selection text.
        String internalAudioPath = "/product_h/region_comm/china/media/Pre-loaded/%";
        String selection = "(media_type = 2 or mime_type like 'audio/%') and _data like ?";

        // Uses the "internal" volume rather than the files URI used elsewhere, because the
        // pre-installed files are read from that volume.
        Uri uri = MediaStore.Files.getContentUri("internal");
        String[] whiteListFile = new String[]{
                "mime_type",
                "media_type",
                "_data",
                "_id",
                "date_modified",
                "_display_name",
                "_size"};
        Cursor internalCursor = null;
        try {
            ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
            internalCursor = contentResolver.query(uri, whiteListFile, selection,
                    new String[]{internalAudioPath}, null);
            readCursorToList(mediaFilesList, internalCursor, category, uiBatchRefresh, false,
                    isPreLoadData, true, 0, tabInfo);
        } catch (Exception e) {
            FileLog.error(TAG, "attachInternalAudioFile Exception.");
        } finally {
            if (internalCursor != null) {
                internalCursor.close();
            }
        }
    }


    /**
     * Builds a single FileCache from the first row that uri returns. It yields null for a null
     * uri, a row-less cursor or any exception. The last-modified time comes from the filesystem,
     * not the provider, so a file missing on disk gets 0 from File.lastModified. A null _data
     * value makes new File throw, and the catch then returns null.
     */
    public static FileCache getFileCacheByUri(Uri uri) {
        FileCache fileCache = null;
        Cursor cursor = null;
        if (uri == null) {
            FileLog.error(TAG, "getFileCacheByUri uri is null");
            return fileCache;
        }

        final String[] whiteListFile = new String[]{
                "mime_type",
                "_data",
                "_id",
                "_display_name",
                "_size"};

        try {
            ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();
            cursor = contentResolver.query(uri, whiteListFile, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataColumn = cursor.getColumnIndex("_data");
                int idColumn = cursor.getColumnIndex("_id");
                int displayNameColumn = cursor.getColumnIndex("_display_name");
                int sizeColumn = cursor.getColumnIndex("_size");
                int mime_typeIdx = cursor.getColumnIndex("mime_type");

                String filePath = cursor.getString(dataColumn);

                fileCache = new FileCache();
                fileCache.setRid(cursor.getInt(idColumn));
                String fileName = cursor.getString(displayNameColumn);
                fileCache.setFileName(fileName);
                File f = new File(filePath);
                fileCache.setFilePath(filePath);
                fileCache.setLastModified(f.lastModified());
                fileCache.setIsFile(true);
                fileCache.setFileSize(cursor.getLong(sizeColumn));
                fileCache.setMimeType(cursor.getString(mime_typeIdx));


                // The sort type is resolved from the display name with FileTypeResolver, not from
                // the mime_type column stored just above.
                MimeType state = FileTypeResolver.resolveByName(fileName, true);
                fileCache.setFileTypeForSort(state.getFileType());
                fileCache.setFileExtensionType(state.getFileSortType());

            }
        } catch (Exception e) {
            FileLog.error(TAG, "getFileCacheByUri Exception.");
            fileCache = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileCache;
    }

    /**
     * Moves the contents of preloadList into a new list and always empties preloadList, even if
     * copying fails partway. needSort only chooses between copyFrom duplicates and the same object
     * references; nothing is sorted here.
     */
    public static ArrayList<FileCache> getPreloadData(ArrayList<FileCache> preloadList, boolean needSort) {
        FileLog.info(TAG, "getPreloadData start");
        ArrayList<FileCache> preloadData = new ArrayList<>();

        if (preloadList != null) {
            if (needSort) {
                try {
                    int size = preloadList.size();
                    for (int i = 0; i < size; i++) {
                        preloadData.add(new FileCache().copyFrom(preloadList.get(i)));
                    }
                } catch (Exception e) {
                    FileLog.error(TAG, "getPreloadData exception.");
                }
            } else {
                preloadData.addAll(preloadList);
            }
            preloadList.clear();

        }

        FileLog.info(TAG, "getPreloadData end");
        return preloadData;
    }

    /**
     * Keeps the entries returned by RecentFileUtil whose mime type resolves and which
     * matchesSortType accepts for this category and path. Each kept entry is marked big, given the
     * category as sort position and a pinyin sort name, and given a file-type sort key. The
     * FileCache objects from the query are changed in place rather than copied. Entries whose mime
     * type does not resolve are dropped.
     */
    public static ArrayList<FileCache> queryBigFiles(int category, String path) {
        ArrayList<FileCache> recentAppList = RecentFileUtil.queryRecentFiles(null, -1, FileTypeResolver.getCategoryTypes(category), false);
        ArrayList<FileCache> bigFileList = new ArrayList<>();
        if (!recentAppList.isEmpty()) {
            List<String> mountPath = StoragePathManager.getInstance().getMountedStoragePaths();
            for (int i = 0; i < recentAppList.size(); i++) {
                FileCache fileCache = recentAppList.get(i);
                String mime = fileCache.getMimeType();
                MimeType state = FileTypeResolver.resolveByMimeType(mime);
                if (state != null) {
                    boolean isSameCategory = QueryFileManager.matchesSortType(category, state, fileCache, path, mountPath, true);
                    if (isSameCategory) {
                        // 是大文件，需要保存到新的列表中
                        fileCache.setBig(true);
                        fileCache.setSortPosition(category);
                        fileCache.setSortName(HiDiskCommonUtil.toPinyinString(fileCache.getFileName()));
                        // APK entries skip setFileItemResource and keep whatever resource they
                        // already had.
                        if (!fileCache.isApk()) {
                            QueryFileManager.setFileItemResource(category, fileCache);
                        }
                        fileCache.setFileTypeForSort(state.getFileType());
                        bigFileList.add(fileCache);
                    }
                }
            }
        }

        return bigFileList;
    }

    /**
     * Sends the whole list as a final, sorted batch, but only in preload mode, off the music-tab
     * path, and when no earlier refresh already sent it. The preload count passed is the list
     * size, not the counter tracked in analyseCursorData.
     */
    public static void refreshFinalList(ArrayList<FileCache> newMediaFileList,
                                        UIBatchByCacheRefresh uiBatchRefresh,
                                        boolean isPreload, boolean isMusicTabPreload, boolean isFirst, boolean isNeedProcessDifferentialUpdate) {
        if (!isNeedProcessDifferentialUpdate && !isMusicTabPreload && isPreload) {
            if ((newMediaFileList != null)
                    && uiBatchRefresh != null) {
                if (newMediaFileList.size() > 1) {
                    Collections.sort(newMediaFileList);
                }
                uiBatchRefresh.refresh(newMediaFileList, isFirst, true, newMediaFileList.size());
            }
        }
    }

    /**
     * Sends the given list, which may already hold big files, as a single first-and-last batch,
     * and only when a callback exists and refresh is enabled.
     */
    public static void notifyRefreshEmpty(ArrayList<FileCache> newMediaFileList, UIBatchByCacheRefresh uiBatchRefresh,
                                          boolean isNeedRefreshUI, int cachePreLoadMediaCount) {
        if (uiBatchRefresh != null && isNeedRefreshUI) {
            uiBatchRefresh.refresh(newMediaFileList, true, true, cachePreLoadMediaCount);
        }
    }

    /**
     * Sleeps the calling thread only after the first batch, and only when the whole source holds
     * more than 200 items. An interrupt is logged and ignored.
     */
    public static void pauseBatchDisplay(boolean isFirst, int size) {
        if (isFirst && size > 200) {
            try {
                // 首批数据较多时暂停70ms
                Thread.sleep(70);
            } catch (Exception e) {
                FileLog.error(TAG, "batchDisplayPreloadData sleep() Exception.");
            }
        }
    }

    /**
     * Replays a stored list in batches: 200 items first, then 1000, plus a last batch at the final
     * index even if it is empty. For example, 1500 existing files flush at index 199 (200 items),
     * 1199 (1000) and 1499 (300, isLast true). Files missing on disk are skipped, which delays
     * reaching a batch size. On a tab switch, the whole source is copied, sorted and replayed from
     * the start with the flag cleared. The empty case calls uiBatchRefresh without a null check.
     */
    public static ArrayList<FileCache> batchRefreshMessageData(UIBatchByCacheRefresh uiBatchRefresh, Message msg, ArrayList<FileCache> mediaFilesList, ArrayList<FileCache> batchList) {
        // 首批200条刷新，之后每1000条刷新一次
        ArrayList<FileCache> sourceList = takeListFromMessage(msg, batchList);
        // 预加载媒体文件数
        int preloadNumber = msg.getData().getInt("preloadMediaCount");
        int size = sourceList.size();
        if (size == 0) {
            uiBatchRefresh.refresh(mediaFilesList, true, true, preloadNumber);
            return mediaFilesList;
        }
        boolean isFirst = true;
        for (int i = 0, batchCount = 200; i < size; i++) {
            if (CategoryFileListFragment.isTabSwitched()) {
                // The copy covers the whole source list, including items already sent, and
                // mediaFilesList.clear drops only the pending unsent batch.
                ArrayList<FileCache> preloadData = getPreloadData(sourceList, batchList == null);
                try {
                    Collections.sort(preloadData);
                } catch (Exception e) {
                    FileLog.error(TAG, " sort error;");
                }
                mediaFilesList.clear();
                CategoryFileListFragment.setTabSwitched(false);
                // Passing the sorted copy as batchList makes the recursive call read it instead of
                // msg.obj. It still reads preloadMediaCount from msg.
                return batchRefreshMessageData(uiBatchRefresh, msg, mediaFilesList, preloadData);
            }
            FileCache copyData = new FileCache().copyFrom(sourceList.get(i));
            File file = copyData.getFile();
            if (file != null && file.isFile() && file.exists()) {
                mediaFilesList.add(copyData);
            }
            int curItemNum = isFirst ? batchCount : 1000;
            if (mediaFilesList != null && (mediaFilesList.size() == curItemNum || i == size - 1) && uiBatchRefresh != null) {
                uiBatchRefresh.refresh(mediaFilesList, isFirst, i == size - 1, preloadNumber);
                pauseBatchDisplay(isFirst, size);
                isFirst = false;
                mediaFilesList = new ArrayList<>();
            }
        }
        return mediaFilesList;
    }

    /**
     * Without batchList, msg.obj must be an ArrayList of FileCache; the cast is unchecked. With
     * batchList, its items are moved into the new list and batchList is emptied.
     */
    public static ArrayList<FileCache> takeListFromMessage(Message msg, ArrayList<FileCache> batchList) {
        ArrayList<FileCache> mediaFilesList = new ArrayList<FileCache>();
        if (batchList == null) {
            mediaFilesList.addAll((ArrayList<FileCache>) msg.obj);
        } else {
            mediaFilesList.addAll(batchList);
            batchList.clear();
        }
        return mediaFilesList;
    }

    /**
     * Fires only on the cursor's last row, with a callback present and isReadVideoSeparately
     * false; analyseCursorData passes its music-tab flag here. Lists of two or more items are
     * sorted before the refresh. A true result tells the caller that the final batch has been
     * sent.
     */
    public static boolean refreshIfCursorLast(ArrayList<FileCache> mediaFilesList,
                                              Cursor cursor,
                                              UIBatchByCacheRefresh uiBatchRefresh,
                                              boolean isReadVideoSeparately,
                                              boolean isFirst,
                                              Integer preloadCount) {
        if ((!isReadVideoSeparately) && cursor.isLast() && uiBatchRefresh != null) {
            // 到达最后一条刷新第一分批所有数据
            if (mediaFilesList != null && mediaFilesList.size() > 1) {
                Collections.sort(mediaFilesList);
            }
            uiBatchRefresh.refresh(mediaFilesList, isFirst, cursor.isLast(), preloadCount);
            return true;
        }
        return false;
    }
}
