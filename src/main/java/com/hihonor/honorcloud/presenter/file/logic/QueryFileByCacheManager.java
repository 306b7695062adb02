/*
 * Builds a category's file list from the media store, or from a list handed over in a Message, and
 * feeds it to a UIBatchByCacheRefresh callback in batches. For a fresh load, files are gathered
 * into one list in a fixed order: whitelisted files, rows matched by a category selection,
 * built-in sounds for category 1, and then the main content query. This lets the first refresh
 * carry everything. For a cached load, the Message's list is checked against the file system and
 * sent in batches of 200 and then 1000. Every loop polls the sort-type flag on
 * CategoryFileListFragment; once it is set, scanning stops, and the public entry points clear the
 * flag and query again with CategoryDBHelper's sort order.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.inteface.UIBatchByCacheRefresh;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.task.ScanCategoryFileByCacheTask;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static and no field holds data between calls, so each call builds its own list.
 * State shared with other code is only read or updated through static calls, such as the sort-type
 * flag and the preload counter.
 */
public class QueryFileByCacheManager {
    private static final String TAG = "QueryFileByCacheManager";

    /**
     * Returns the category's files. With isNeedRefreshUI true it queries contentUri; with false it
     * replays the list in msg.obj, using the count stored in its bundle. In a fresh query every
     * row goes into one list, and the callback gets a single sorted refresh when the cursor
     * reaches its last row. If the sort type changes meanwhile, the result comes from
     * getMediaImageData with the new sort order. On any exception, the list gathered so far is
     * sent as a batch marked both first and last, and is returned.
     */
    public static ArrayList<FileCache> getMediaData(int categoryId, Uri contentUri, String[] queryColumns,
         String selection, String sortOrder, UIBatchByCacheRefresh uiBatchRefresh, boolean isNeedRefreshUI,
         Message msg, Integer preloadMediaCount) {
        ArrayList<FileCache> list = new ArrayList<FileCache>();
        Cursor cursor = null;

        try {
            // A null URI gives an empty list and no callback at all.
            if (contentUri == null) {
                return list;
            }
            Context context = AppManager.getInstance().getApplicationContext();
            if (isNeedRefreshUI) {
                // Whitelisted files, selection-matched files and then built-in sounds are added
                // before the main query. This way the category 5 duplicate check and the final
                // sort both see them.
                attachNoMediaFile(list, categoryId, uiBatchRefresh, selection, null, isNeedRefreshUI,
                        preloadMediaCount);
                attachInternalAudioFile(list, categoryId, uiBatchRefresh, isNeedRefreshUI, preloadMediaCount);
                // No selection arguments are passed, so selection must be complete on its own.
                cursor = context.getContentResolver().query(contentUri, queryColumns, selection, null, sortOrder);
                // cachePreLoadMediaCount is 0, so no leading rows are skipped. The rows are parsed
                // in preload mode, and the whole list is sent once, sorted, at the last row.
                getData(list, cursor, categoryId, isNeedRefreshUI, uiBatchRefresh, 0, preloadMediaCount);
            } else {
                // msg is needed here: its obj supplies the files and its bundle the
                // "preloadMediaCount" value.
                list = batchDisplayPreloadData(uiBatchRefresh, msg, list, null);
            }

            // If the sort changes during the fresh scan, getData returns early and leaves the flag
            // set. The flag is cleared before the reload, so the new scan is not stopped at its
            // first row.
            if (CategoryFileListFragment.getIsChangedSortType() && (isNeedRefreshUI || list == null)) {
                CategoryFileListFragment.setIsChangedSortType(false);
                return getMediaImageData(categoryId, context, contentUri, queryColumns, selection, null,
                        CategoryDBHelper.createSortOrder(categoryId), uiBatchRefresh, null,
                        isNeedRefreshUI, msg, true, preloadMediaCount);
            } else {
                return list;
            }
        } catch (Exception ex) {
            FilesLogger.e(TAG, "in Category getMediaData error.");
            // Whatever was collected before the failure is still shown, as one batch marked first
            // and last.
            if (uiBatchRefresh != null) {
                uiBatchRefresh.refresh(list, true, true, 0);
            }
            return list;
        } finally {
            // Only the main query cursor is closed here; the attach helpers close their own
            // cursors.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Short form used for the main content query. It passes true as the refresh flag,
     * isNeedRefreshUI as the preload flag and false for isComplete. So when isNeedRefreshUI is
     * true, rows are parsed in preload mode and sent at the last row.
     */
    private static void getData(ArrayList<FileCache> a_files, Cursor a_cursor, int categoryId,
          boolean isNeedRefreshUI, UIBatchByCacheRefresh uiBatchRefresh, int cachePreLoadMediaCount,
            Integer preloadMediaCount) {
        getData(a_files, a_cursor, categoryId, uiBatchRefresh, true, isNeedRefreshUI, false, cachePreLoadMediaCount,
                preloadMediaCount);
    }

    /**
     * Parses media rows into FileCache items. In preload mode, rows are appended straight to
     * a_files and tagged PRE_LOAD. With isComplete false the list is then sorted and sent once at
     * the last row; with isComplete true nothing is sent and a_files just grows. Outside preload
     * mode, the first cachePreLoadMediaCount accepted rows are skipped and the rest are sent in
     * batches of 200. A sort change mid-scan makes it return with no refresh.
     */
    private static void getData(ArrayList<FileCache> a_files, Cursor a_cursor, int categoryId,
            UIBatchByCacheRefresh uiBatchRefresh, boolean isNeedRefreshUI, boolean isPreloadData,
            boolean isComplete, int cachePreLoadMediaCount, Integer preloadMediaCount) {
        boolean isFirst = false;
        // isFirst marks the next batch as the first one. It is also true when there is no
        // callback, so rows then go into a_files, because no separate batch list is made.
        if (isPreloadData || uiBatchRefresh == null) {
            isFirst = true;
        }
        FilesLogger.i(TAG, "isPreload = " + isPreloadData + " uiBatchRefresh = " + uiBatchRefresh
                + " isFirst =" + isFirst);
        ArrayList<FileCache> fileModelList = a_files;
        // The starting count comes from ScanCategoryFileByCacheTask. Each preloaded row adds one,
        // the total goes with the refresh, and it is stored back when the scan breaks at the last
        // row.
        int preLoadMediaCount = ScanCategoryFileByCacheTask.getPreloadMediaCount(preloadMediaCount);

        if (a_cursor != null) {
            // Outside preload mode with a callback, batches are built in a new list, so a_files
            // keeps only what it held before.
            if (!isFirst) {
                fileModelList = new ArrayList<FileCache>();
            }
            FilesLogger.i(TAG, "cursor.getCount = " + a_cursor.getCount()
                    + ", cachePreLoadMediaCount = " + cachePreLoadMediaCount
                    + ", category = " + categoryId);
            // getColumnIndex gives -1 for a column outside the projection. DURATION is missing
            // from several projections, and getDuration handles that.
            final int dataCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            final int id_Col = a_cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            final int dateModifyCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            final int durationCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            final int mimeTypeCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            final int displayNameCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            final int sizeCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            FileCache dataParam = null;
            long fileModifyTime = 0;
            int id = -1;
            int tmpPreLoadMediaCount = 0;
            boolean isBreakForPreload = false;
            FilesLogger.i(TAG, "getData() start analyse cursor, isNeedRefreshUI = " + isNeedRefreshUI);

            // Whether to display the system file or not
            boolean isNeedFilterNoMediaFile = !CategoryDBHelper.isShowNomediaFile()
                    && !LocalConfig.isShowSysFile();

            // Whether each file needs a validity check
            boolean isCheckValidFile = (HiDiskCommonUtil.atomicNotify.get() != 0);
            // Checking the sort flag on every row lets a sort change abandon the scan at once. The
            // flag is left set for the caller to handle.
            while (a_cursor.moveToNext()) {
                if (CategoryFileListFragment.getIsChangedSortType()) {
                    return;
                }
                // A path containing "/." is, or lies under, a dot-named entry. Such rows, and rows
                // with no path, are dropped unless nomedia or system files are set to be shown.
                String a_filePath = a_cursor.getString(dataCol);
                // Whether to filter system files or not
                if (TextUtils.isEmpty(a_filePath) ||
                        (isNeedFilterNoMediaFile && a_filePath.contains("/."))) {
                    continue;
                }

                // Whether the file is valid or not
                if (isCheckValidFile && !HiDiskCommonUtil.vaildFile(a_filePath)) {
                    // When HiDiskCommonUtil.atomicNotify is non-zero, each path is also checked
                    // with vaildFile, and rows that fail are dropped.
                    continue;
                }

                String mimeType = a_cursor.getString(mimeTypeCol);
                id = a_cursor.getInt(id_Col);
                fileModifyTime = a_cursor.getLong(dateModifyCol);
                // Example: the internal audio projection has no DURATION, so durationCol is -1 and
                // duration is 0.
                long duration = getDuration(a_cursor, durationCol, 0);
                dataParam = QueryFileManager.createMediaFileInfo(categoryId, id, a_filePath, fileModifyTime,
                        a_cursor.getString(displayNameCol), a_cursor.getLong(sizeCol), duration, true, mimeType);
                // Rows rejected by createMediaFileInfo, and category 5 paths already in a_files,
                // are dropped before counting. tmpPreLoadMediaCount therefore counts only accepted
                // rows.
                if (dataParam == null || checkContainDuplicateData(categoryId, a_files, dataParam)) {
                    continue;
                }
                dataParam.setRid(id);
                tmpPreLoadMediaCount++;

                // Example: with cachePreLoadMediaCount 3, the first three accepted rows are
                // skipped and the fourth is the first kept. In preload mode nothing is skipped.
                if (!isPreloadData && tmpPreLoadMediaCount <= cachePreLoadMediaCount) {
                    continue;
                }

                if (isPreloadData) {
                    dataParam.setFrom(model.FileItem.LoadSource.PRE_LOAD);
                    preLoadMediaCount++;
                }

                fileModelList.add(dataParam);

                // doPreload only acts on the cursor's last row, and the break then stores the
                // updated count. If that last row was filtered out, doPreload never fires and
                // proExceptBreakForPreload sends the list instead.
                if (isPreloadData) {
                    isBreakForPreload = doPreload(fileModelList, a_cursor, uiBatchRefresh,
                            isComplete, isFirst, preLoadMediaCount);
                    if (isBreakForPreload && !isComplete) {
                        ScanCategoryFileByCacheTask.addPreloadMediaCount(preloadMediaCount, preLoadMediaCount);
                        break;
                    }
                } else {
                    // Example: 450 kept rows give refreshes of 200, 200 and 50, with the last
                    // marked final. Batches are only sent and reset when there is a callback and
                    // refresh is wanted.
                    if (fileModelList.size() == 200 || a_cursor.isLast()) { // load the data every 200 records
                        if (uiBatchRefresh != null && isNeedRefreshUI) {
                            uiBatchRefresh.refresh(fileModelList, isFirst, a_cursor.isLast(),
                                    cachePreLoadMediaCount);
                            fileModelList = new ArrayList<FileCache>();
                            isFirst = false;
                        }
                    }
                }
            }
            FilesLogger.i(TAG, "getData() end analyse cursor");
            // Covers scans where no break happened, such as an empty cursor or a skipped last row.
            proExceptBreakForPreload(fileModelList, uiBatchRefresh, isPreloadData, isComplete, isFirst,
                    isBreakForPreload);
        } else {
            // With no cursor, a_files as it stands is sent as one batch, if refresh is wanted.
            procIsOrNotNeedRefresh(a_files, uiBatchRefresh, isNeedRefreshUI, 0);
        }
    }

    /**
     * Sends the preloaded list when the scan ended without doPreload firing, which happens when
     * the cursor had no rows or its last row was skipped. The list is sorted, marked last, and its
     * size is passed as the count. With isComplete true nothing is sent, so the attach helpers
     * never refresh here.
     */
    private static void proExceptBreakForPreload(ArrayList<FileCache> fileModelList,
          UIBatchByCacheRefresh uiBatchRefresh, boolean isPreloadData, boolean isComplete, boolean isFirst,
          boolean isBreakForPreload) {
        if (!isBreakForPreload && !isComplete && isPreloadData && fileModelList != null && uiBatchRefresh != null) {
            int size = fileModelList.size();
            if (size > 1) {
                Collections.sort(fileModelList);
            }
            uiBatchRefresh.refresh(fileModelList, isFirst, true, size);
        }
    }

    /**
     * Get the value of a long type field of Cursor.
     *      If the field is invalid, the specified default value is returned.
     *@param cursor     Data to be queried.
     *@param fieldIndex Subscript for the field.
     *@param vaildValue If the field is invalid, return the default value.
     * @return A long field value.
     */
    private static long getDuration(Cursor cursor, int fieldIndex, long vaildValue) {
        // Only -1, which getColumnIndex gives for a column missing from the projection, counts as
        // invalid. Any other index is read from the cursor.
        return fieldIndex != -1 ? cursor.getLong(fieldIndex) : vaildValue;
    }


    /**
     * Determine the repetition.
     *@param categoryId   category.
     *@param a_files      List or collection to check.
     *@param a_fileCache  Check here for data.
     * @return true if the list already holds a file with the same path.
     */
    private static boolean checkContainDuplicateData(int categoryId, ArrayList<FileCache> a_files,
            FileCache a_fileCache) {
        // Only category 5 is checked; every other category keeps repeated paths.
        if (categoryId != 5) {
            return false;
        }

        if (a_files.isEmpty() || a_fileCache == null) {
            return false;
        }

        // A linear scan by path. TextUtils.equals treats two null paths as equal. Each check costs
        // the current list size, so n rows need up to n*(n-1)/2 comparisons.
        for (int i = 0; i < a_files.size(); i++) {
            if (TextUtils.equals(a_files.get(i).getFilePath(), a_fileCache.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether a refresh is required.
     */
    private static void procIsOrNotNeedRefresh(ArrayList<FileCache> a_files, UIBatchByCacheRefresh uiBatchRefresh,
            boolean isNeedRefreshUI, int tmpPreLoadMediaCount) {
        // A refresh needs both a callback and isNeedRefreshUI. The list goes out as one batch
        // marked both first and last.
        boolean shouldRefresh = true;
        if (uiBatchRefresh == null || !isNeedRefreshUI) {
            shouldRefresh = false;
        }
        if (shouldRefresh) {
            uiBatchRefresh.refresh(a_files, true, true, tmpPreLoadMediaCount);
        }
    }

    /**
     * Refresh the UI with the preloaded data once the cursor reaches its last row.
     * @return true if the refresh was done.
     */
    private static boolean doPreload(ArrayList<FileCache> fileModelList,
            Cursor a_cursor, UIBatchByCacheRefresh uiBatchRefresh, boolean isComplete, boolean isFirst,
            Integer preLoadMediaCount) {
        // In complete mode the caller only collects rows, so nothing is sent and false keeps the
        // scan going.
        if (isComplete) {
            return false;
        }

        // isLast is on the cursor, not the list, so this fires only for a kept last row. The list
        // is sorted by FileCache's own ordering.
        if (a_cursor.isLast() && uiBatchRefresh != null) {
            if (fileModelList != null && fileModelList.size() > 1) {
                Collections.sort(fileModelList);
            }

            uiBatchRefresh.refresh(fileModelList, isFirst, a_cursor.isLast(), preLoadMediaCount);
            return true;
        }
        return false;
    }


    /**
     * Like getMediaData, but with a caller-supplied context, selection arguments and a selection
     * for whitelisted files. With isNeedRefreshUI it gathers everything and sends it in preload
     * mode. Otherwise, isSort re-reads the rows in batches of 200, and without isSort the
     * Message's list is replayed. A null result from the sort-change scan means the sort changed
     * again, so the flag is cleared and the method calls itself with the new order.
     */
    public static ArrayList<FileCache> getMediaImageData(int categoryId, Context context, Uri a_contentUri,
            String[] a_projection,
            String a_selection, String[] selectionArgs, String a_sortOrder, UIBatchByCacheRefresh uiBatchRefresh,
            String appointedSelection, boolean isNeedRefreshUI, Message msg, boolean isSort,
            Integer preloadMediaCount) {
        ArrayList<FileCache> list = new ArrayList<FileCache>();
        Cursor cursor = null;
        try {
            Context rcvContext = context;
            // A null context falls back to the application context.
            if (context == null) {
                rcvContext = AppManager.getInstance().getApplicationContext();
            }
            if (a_contentUri == null) {
                return list;
            }
            if (isNeedRefreshUI) {
                attachNoMediaFile(list, categoryId, uiBatchRefresh, a_selection, appointedSelection,
                        isNeedRefreshUI, preloadMediaCount);
                attachInternalAudioFile(list, categoryId, uiBatchRefresh, isNeedRefreshUI, preloadMediaCount);
                // Both branches run the same query and parse. This one returns at once, so the
                // closing log line is skipped.
                if (list.size() >= 50 && HiDiskCommonUtil.getSortType(categoryId) != 0) {
                    cursor = rcvContext.getContentResolver().query(a_contentUri, a_projection, a_selection,
                                selectionArgs, a_sortOrder);
                    getData(list, cursor, categoryId, isNeedRefreshUI, uiBatchRefresh, 0, preloadMediaCount);
                    return list;
                }
                cursor = rcvContext.getContentResolver().query(a_contentUri, a_projection, a_selection,
                        selectionArgs, a_sortOrder);
                getData(list, cursor, categoryId, isNeedRefreshUI, uiBatchRefresh, 0, preloadMediaCount);
            } else {
                if (isSort) {
                    // Whitelisted and selection-matched files are added to list first with no
                    // refresh, so they go out in the first batch of the scan below.
                    attachNoMediaFileForChangeSortBeforeBatchOK(list, categoryId, uiBatchRefresh, a_selection,
                            appointedSelection);
                    cursor = rcvContext.getContentResolver().query(a_contentUri, a_projection, a_selection,
                            selectionArgs, a_sortOrder);
                    // A null return means a sort change stopped the scan. Setting list to null is
                    // what triggers the query with the new order below.
                    if (getDataForChangeSortBeforeBatchOK(list, cursor, categoryId, uiBatchRefresh) == null) {
                        list = null;
                    }
                } else {
                    list = batchDisplayPreloadData(uiBatchRefresh, msg, list, null);
                }
                // In the shown code batchDisplayPreloadData never returns null, so only the isSort
                // branch can reach this query.
                if (CategoryFileListFragment.getIsChangedSortType() && list == null) {
                    CategoryFileListFragment.setIsChangedSortType(false);
                    return getMediaImageData(categoryId, rcvContext, a_contentUri, a_projection,
                            a_selection, selectionArgs, CategoryDBHelper.createSortOrder(categoryId),
                            uiBatchRefresh, null, isNeedRefreshUI, msg, true, preloadMediaCount);
                }
            }
        } catch (Exception ex) {
            // On failure the current list is sent as one first-and-last batch and is still
            // returned.
            FilesLogger.e(TAG, "Category getMediaData Exception.");
            if (uiBatchRefresh != null) {
                uiBatchRefresh.refresh(list, true, true, 0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        FilesLogger.i(TAG, "getMediaImageData out category: " + categoryId);
        return list;
    }

    /**
     * Copies list into a new one, as FileCache copies when isNeedClone is set or as the same
     * objects otherwise, then clears the source. If copying throws, the failure is logged, the
     * source is still cleared, and the result may hold only part of it. A null source gives an
     * empty list.
     */
    private static ArrayList<FileCache> getPreloadData(ArrayList<FileCache> list, boolean isNeedClone) {
        FilesLogger.i(TAG, "getPreloadData start");
        ArrayList<FileCache> files = new ArrayList<FileCache>();
        if (list != null) {
            try {
                if (isNeedClone) {
                    for (int i = 0, count = list.size(); i < count; i++) {
                        files.add(new FileCache().copyFrom(list.get(i)));
                    }
                } else {
                    files.addAll(list);
                }
            } catch (Exception ex) {
                FilesLogger.e(TAG, "getPreloadData exception.");
            }
            list.clear();
        }
        FilesLogger.i(TAG, "getPreloadData end");
        return files;
    }

    /**
     * With no list, it copies msg.obj, which is cast to an ArrayList of FileCache. Otherwise it
     * copies list and then clears it, so the caller's list ends up empty.
     */
    private static ArrayList<FileCache> getCacheData(Message msg, ArrayList<FileCache> list) {
        ArrayList<FileCache> files = new ArrayList<FileCache>();
        if (list == null) {
            files.addAll((ArrayList<FileCache>) msg.obj);
        } else {
            files.addAll(list);
            list.clear();
        }
        return files;
    }

    /**
     * Replays a preloaded list. The first call passes cacheList as null, so the entries come from
     * msg.obj. Each entry is copied and kept only if its file still exists as a regular file.
     * Returns the batch list left after the last refresh.
     */
    private static ArrayList<FileCache> batchDisplayPreloadData(UIBatchByCacheRefresh uiBatchRefresh,
            Message msg, ArrayList<FileCache> list, ArrayList<FileCache> cacheList) {
        ArrayList<FileCache> preloadList = getCacheData(msg, cacheList);
        Bundle bundle = msg.getData();
        // This bundle value is passed as the count with every refresh.
        int preloadMediaCount = bundle.getInt("preloadMediaCount");

        int sizeNum = preloadList.size();
        // An empty cache still gets one empty refresh marked first and last, so the UI learns that
        // loading ended.
        if (sizeNum == 0) {
            uiBatchRefresh.refresh(list, true, true, preloadMediaCount);
            return list;
        }

        boolean isFirst = true;
        int maxLimit = 200;
        for (int i = 0; i < sizeNum; i++) {
            // On a sort change the whole source list is copied, sorted, and replayed from the
            // start as cacheList with isFirst true. Entries are cloned only on the first pass,
            // when they came from msg.obj. The unsent batch is cleared, and the flag is reset
            // before the replay.
            if (CategoryFileListFragment.getIsChangedSortType()) {
                preloadList = getPreloadData(preloadList, cacheList == null);
                try {
                    Collections.sort(preloadList);
                } catch (Exception ex) {
                    FilesLogger.e(TAG, " sort error;");
                }
                list.clear();
                CategoryFileListFragment.setIsChangedSortType(false);
                return batchDisplayPreloadData(uiBatchRefresh, msg, list, preloadList);
            }

            // The callback receives new FileCache objects rather than the source entries.
            FileCache fileCache = new FileCache().copyFrom(preloadList.get(i));
            File file = fileCache.getFile();
            if (file != null && file.isFile() && file.exists()) {
                list.add(fileCache);
            }
            // Example: 1500 entries that all exist give batches of 200, 1000 and 300, the last
            // marked final. Batch size counts kept entries, while the final batch is chosen by
            // source index, so missing files shrink batches but still end on a final refresh.
            maxLimit = (isFirst) ? 200 : 1000;
            if (list != null && (list.size() == maxLimit || i == sizeNum - 1)) {
                if (uiBatchRefresh != null) {
                    uiBatchRefresh.refresh(list, isFirst, i == sizeNum - 1, preloadMediaCount);
                    // Pauses after the first batch when there is more to come.
                    procdelayBeforeSecondRefresh(isFirst, sizeNum);
                    list = new ArrayList<FileCache>();
                    isFirst = false;
                }
            }
        }
        return list;
    }

    /**
     * Sleeps on the calling thread, only after the first batch and only when the source holds more
     * than 200 entries. Any exception, interruption included, is logged and ignored. Example: 250
     * entries give 200, a 70 ms pause, then 50.
     */
    private static void procdelayBeforeSecondRefresh(boolean isFirst, int sizeNum) {
        if (isFirst && sizeNum > 200) { // Wait for the data to be Displayed before proceeding with the refresh.
            try {
                Thread.sleep(70);
            } catch (Exception ex) {
                FilesLogger.e(TAG, "batchDisplayPreloadData sleep() Exception.");
            }
        }
    }

    /**
     * Gathers the same files as attachNoMediaFile, but parses them with
     * getDataForChangeSortBeforeBatchOK with refresh off, so rows are only appended to list.
     * Returns null when buildSelection gives nothing, even though the whitelisted files were
     * already added. A failed query is logged and list is returned.
     */
    private static ArrayList<FileCache> attachNoMediaFileForChangeSortBeforeBatchOK(ArrayList<FileCache> list,
        int categoryId, UIBatchByCacheRefresh uiBatchRefresh, String selection, String appointedSelection) {
        list.addAll(getWhiteFileCacheList(categoryId, appointedSelection));
        String selectNoMedia = QueryFileManager.buildSelection(categoryId, selection);
        Cursor cursor = null;
        if (selectNoMedia != null && !selectNoMedia.isEmpty()) {
            String[] projectionTemp = new String[] { MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID,
                                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
                                MediaStore.MediaColumns.SIZE };
            // Category 2 adds DURATION so a real duration is read; other categories get 0.
            if (categoryId == 2) {
                projectionTemp = new String[] { MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID,
                                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION };
            }

            try {
                // The query uses no selection arguments and no sort order.
                cursor = AppManager.getInstance().getApplicationContext().getContentResolver()
                        .query(RecentDbItemTableContants.MEDIA_FILE_URI, projectionTemp, selectNoMedia, null, null);
                getDataForChangeSortBeforeBatchOK(list, cursor, categoryId, uiBatchRefresh, false);
                return list;
            } catch (Exception ex) {
                FilesLogger.e(TAG, "attachNoMediaFile Exception.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            FilesLogger.e(TAG, "attachNoMediaFile selection is empty");
            return null;
        }
        return list;
    }

    /**
     * Parse the data cursor and obtain the data.
     */
    private static ArrayList<FileCache> getDataForChangeSortBeforeBatchOK(ArrayList<FileCache> a_files,
         Cursor a_cursor, int categoryId, UIBatchByCacheRefresh uiBatchRefresh) {
        // Refresh is on here, so rows are sent in batches of 200.
        return getDataForChangeSortBeforeBatchOK(a_files, a_cursor, categoryId, uiBatchRefresh, true);
    }

    /**
     * Parse file data and return the file list.
     */
    private static ArrayList<FileCache> getDataForChangeSortBeforeBatchOK(ArrayList<FileCache> a_files,
        Cursor a_cursor, int categoryId, UIBatchByCacheRefresh uiBatchRefresh, boolean isNeedRefreshUI) {
        // fileModelList starts as a_files, so rows already in a_files count toward the first batch
        // and go out with it. Example: 30 attached files and 300 rows give batches of 200 (30 +
        // 170) and 130.
        ArrayList<FileCache> fileModelList = a_files;
        // An empty or null cursor sends a_files as a single batch, if refresh is on.
        if (a_cursor != null && a_cursor.moveToFirst()) {
            FilesLogger.i(TAG, "cursor.getCount:" + a_cursor.getCount());
            final int dataCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            final int ID_Col = a_cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            final int dateModifyCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
            final int durationCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
            final int mimeTypeCol = a_cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);

            boolean isFirst = true;
            // Same filter rule as getData: hidden paths are dropped unless nomedia or system files
            // are shown.
            boolean isNeedFilterNoMediaFile = !(CategoryDBHelper.isShowNomediaFile() ||
                LocalConfig.isShowSysFile());
            FilesLogger.i(TAG, "getData() start analyse cursor, isNeedRefreshUI = " + isNeedRefreshUI);
            do {
                // Rows with a null path are skipped. If such a row is last, the pending batch is
                // still sent in the else branch.
                if (!a_cursor.isNull(dataCol)) {
                    String a_filePath = a_cursor.getString(dataCol);
                    if (isNeedFilterNoMediaFile && a_filePath.contains("/.")) {
                        // A hidden last row still flushes the pending batch, so the final refresh
                        // is not lost. Inside the do-while, continue moves on to moveToNext.
                        if (a_cursor.isLast() && uiBatchRefresh != null && isNeedRefreshUI) {
                            uiBatchRefresh.refresh(fileModelList, isFirst, true, 0);
                            fileModelList = new ArrayList<FileCache>();
                            isFirst = false;
                        }
                        continue;
                    }

                    String mimeType = a_cursor.getString(mimeTypeCol);
                    long duration = getDuration(a_cursor, durationCol, 0);
                    FileCache dataParam = QueryFileManager.createFileInfo(categoryId,
                            a_cursor.getLong(dateModifyCol), a_filePath, duration, mimeType);
                    // The sort flag is checked once per built row. A null return tells
                    // getMediaImageData to query again, while batches already sent are not taken
                    // back.
                    if (CategoryFileListFragment.getIsChangedSortType()) {
                        return null;
                    }

                    if (dataParam != null) {
                        fileModelList.add(dataParam);
                    }
                    if (fileModelList.size() == 200 || a_cursor.isLast()) {
                        if (uiBatchRefresh != null && isNeedRefreshUI) {
                            uiBatchRefresh.refresh(fileModelList, isFirst, a_cursor.isLast(), 0);
                            fileModelList = new ArrayList<FileCache>();
                            isFirst = false;
                        }
                    }
                } else if (a_cursor.isLast() && uiBatchRefresh != null && isNeedRefreshUI) {
                    uiBatchRefresh.refresh(fileModelList, isFirst, a_cursor.isLast(), 0);
                    fileModelList = new ArrayList<FileCache>();
                    isFirst = false;
                }

            } while (a_cursor.moveToNext());
            FilesLogger.i(TAG, "getData() end analyse cursor");
        } else {
            if (uiBatchRefresh != null && isNeedRefreshUI) {
                uiBatchRefresh.refresh(fileModelList, true, true, 0);
            }
        }
        // With refresh on, this is the empty list made after the last send. With refresh off, it
        // is a_files holding every kept row.
        return fileModelList;
    }

    /**
     * Takes the whitelisted files for the category's file type and keeps those that
     * matchesSortType accepts for the category, the appointed selection and the mounted storage
     * paths. Each kept entry is marked big and given the category as sort position. It also gets a
     * sort name from its file name, an item resource unless it is an APK, and its mime type's file
     * type for sorting. The entries are changed in place.
     */
    private static ArrayList<FileCache> getWhiteFileCacheList(int categoryId, String appointedSelection) {
        ArrayList<FileCache> list = RecentFileUtil.getWhiteFileCacheList(null, -1,
                FileMimeTypeUtil.getFileTypeByCategory(categoryId), false);
        ArrayList<FileCache> result = new ArrayList<FileCache>();
        if (!list.isEmpty()) {
            List<String> mounteds = PathManager.getInstance().getMountedStoragePaths();
            for (FileCache cache : list) {
                // Entries whose mime type does not resolve are left out.
                MimeType mimeType = FileMimeTypeUtil.getRealDrmMimeType(cache.getMimeType());
                if (mimeType != null && QueryFileManager.matchesSortType(categoryId, mimeType, cache,
                        appointedSelection, mounteds, true)) {
                    cache.setBig(true);
                    cache.setSortPosition(categoryId);
                    cache.setSortName(HiDiskCommonUtil.getSortName(cache.getFileName()));

                    if (!cache.isApk()) {
                        QueryFileManager.setFileItemResource(categoryId, cache);
                    }
                    cache.setFileTypeForSort(mimeType.getFileType());
                    result.add(cache);
                }
            }
        }
        return result;
    }

    /**
     * Adds whitelisted files and media rows matched by QueryFileManager.buildSelection to a_files.
     * With isNeedRefreshUI true, as at both calls shown, rows are parsed in preload mode with
     * isComplete true: they are appended and tagged PRE_LOAD, but nothing is refreshed. Returns
     * null on an empty built selection, with the whitelisted files already added. A failed query
     * is logged and a_files is returned.
     */
    private static ArrayList<FileCache> attachNoMediaFile(ArrayList<FileCache> a_files, int categoryId,
                  UIBatchByCacheRefresh uiBatchRefresh, String selection, String appointedSelection,
                  boolean isNeedRefreshUI, Integer preloadMediaCount) {
        a_files.addAll(getWhiteFileCacheList(categoryId, appointedSelection));
        String selectNoMedia = QueryFileManager.buildSelection(categoryId, selection);
        Cursor cursor = null;
        if (selectNoMedia != null && !selectNoMedia.isEmpty()) {
            String[] projectionTemp = new String[] { MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE };
            if (categoryId == 2) {
                projectionTemp = new String[] { MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DURATION };
            }
            try {
                cursor = AppManager.getInstance().getApplicationContext().getContentResolver()
                        .query(RecentDbItemTableContants.MEDIA_FILE_URI, projectionTemp, selectNoMedia, null, null);
                // Argument order: false is the refresh flag, isNeedRefreshUI the preload flag, and
                // true is isComplete.
                getData(a_files, cursor, categoryId, uiBatchRefresh, false, isNeedRefreshUI, true, 0,
                        preloadMediaCount);
                return a_files;
            } catch (Exception ex) {
                FilesLogger.e(TAG, "attachNoMediaFile Exception: ");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            FilesLogger.e(TAG, "attachNoMediaFile selection is empty");
            return null;
        }
        return a_files;
    }

    /**
     * For category 1 only, adds audio entries from the internal volume whose path lies under the
     * built-in sound directory. They are parsed the same way as in attachNoMediaFile, so nothing
     * is refreshed. Failures are logged, and a_files keeps any rows already read.
     */
    private static void attachInternalAudioFile(ArrayList<FileCache> a_files, int categoryId,
         UIBatchByCacheRefresh uiBatchRefresh, boolean isNeedRefreshUI, Integer preloadMediaCount) {
        if (categoryId != 1) {
            return;
        }
        // Matches the audio media type, or any audio mime type. The path pattern is bound as an
        // argument, and its trailing % makes LIKE match everything under the directory.
        String selectionSql = "(media_type = 2 or mime_type like 'audio/%') and _data like ?";
        String builtinSoundPath = "/product_h/region_comm/china/media/Pre-loaded/%";
        String[] selectionArgs = { builtinSoundPath };
        Uri uri = MediaStore.Files.getContentUri("internal");
        Cursor cursor = null;
        // This projection has no DURATION column, so each of these entries gets a duration of 0.
        String[] projectionTemp = new String[] { MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE };

        try {
            cursor = AppManager.getInstance().getApplicationContext().getContentResolver()
                    .query(uri, projectionTemp, selectionSql, selectionArgs, null);
            getData(a_files, cursor, categoryId, uiBatchRefresh, false, isNeedRefreshUI, true, 0, preloadMediaCount);
        } catch (Exception ex) {
            FilesLogger.e(TAG, "attachInternalAudioFile Exception.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
