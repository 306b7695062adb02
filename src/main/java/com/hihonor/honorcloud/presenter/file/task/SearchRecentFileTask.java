/*
 * Reads the recent-files table through a ContentResolver, newest modification first. Each row not
 * marked deleted becomes a FileCache, and the rows kept are posted to a Handler as message 3584.
 * In a global search up to COUNT (8) files are kept for each type slot in mCounts. A scoped search
 * keeps up to 8 files in total (mCount) that match the fragment's category, quick-access source or
 * current folder. getRecentItemFromDB resets both counters first, and isNeedBreak ends the cursor
 * walk once the limit for the mode is reached. A query failure that yields no rows sends no
 * message.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.file.ClassifySuffix;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.activity.MimeType;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SearchRecentFileTask extends AbstractTask {
    private static final String TAG = "SearchRecentFileTask";

    /**
     * Newest first, so the per-type and total caps keep the most recently modified files.
     */
    private static final String ORDER_BY_MODIFIED = "date_modified DESC";

    /**
     * Image
     */
    private static final int TYPE_IMAGE = 1;

    /**
     * Video
     */
    private static final int TYPE_VIDEO = 2;

    /**
     * TXT
     */
    private static final int TYPE_TXT = 3;

    /**
     * Audio
     */
    private static final int TYPE_AUDIO = 4;

    /**
     * Compress
     */
    private static final int TYPE_COMPRESS = 5;

    /**
     * APK
     */
    private static final int TYPE_APPLICATION = 6;

    /**
     * All common type
     */
    private static final int TYPE_ALL = 0;

    /**
     * get the count of each file type
     */
    private static final int COUNT = 8;

    private Handler mHandler;

    private boolean mIsGlobalSearch;

    /**
     * The fragment is held weakly and may already be gone when doTask runs; a null fragment makes
     * a scoped search accept any file.
     */
    private WeakReference<SearchFragment> mWeakRef;

    /**
     * Indexed by the TYPE_* values; isNeedAdd(FileCache) raises a slot until it reaches COUNT.
     */
    private int[] mCounts = new int[8];

    /**
     * Total number of files kept in a scoped search; every scoped isNeedAdd overload refuses
     * further files once it equals COUNT.
     */
    private int mCount = 0;

    /**
     * Set when the query or row reading throws; doTask checks it only when the result is empty,
     * and clears it before returning.
     */
    private boolean mIsHasException = false;

    /**
     * Constructor
     *
     * @param handler handler
     * @param fragment search fragment
     * @param isGlobalSearch whether the search is global
     */
    public SearchRecentFileTask(Handler handler, SearchFragment fragment, boolean isGlobalSearch) {
        mHandler = handler;
        mIsGlobalSearch = isGlobalSearch;
        mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    protected void doTask() {
        SearchFragment fragment = mWeakRef.get();
        ArrayList<FileCache> fileCacheListFromDB = getRecentItemFromDB(fragment);
        // An empty result caused by an exception sends nothing, while a normally empty table still
        // posts an empty list.
        if (fileCacheListFromDB.size() == 0 && mIsHasException) {
            mIsHasException = false;
            FilesLogger.e(TAG, "doTask end, query db exception");
            return;
        }

        Message msg = Message.obtain();
        // The receiving handler tells this reply apart by what=3584.
        msg.what = 3584;
        // The message carries its own list; the list returned by getRecentItemFromDB is emptied
        // after copying.
        ArrayList<FileCache> weakReferenceListFromDB = new ArrayList<>();
        weakReferenceListFromDB.addAll(fileCacheListFromDB);
        msg.obj = weakReferenceListFromDB;
        fileCacheListFromDB.clear();
        mHandler.sendMessage(msg);
        FilesLogger.i(TAG, "doTask end");
    }

    /**
     * get recent item from db
     *
     * @param fragment search fragment
     * @return recent file list
     */
    public ArrayList<FileCache> getRecentItemFromDB(SearchFragment fragment) {
        FilesLogger.i(TAG, "getRecentItemFromDB start");
        resetCounts();
        ContentResolver cr = AppManager.getInstance().getApplicationContext().getContentResolver();
        ArrayList<FileCache> listRecent = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = cr.query(RecentDbItemTableContants.ITEM_TABLE_URI, null, null, null, ORDER_BY_MODIFIED);
            if (cur != null && cur.getCount() != 0) {
                int pathColumnIndex = cur.getColumnIndex("file_path");
                int mediaTypeColumnIndex = cur.getColumnIndex("media_type");
                int itemIDColumn = cur.getColumnIndex("_id");
                int ridColumn = cur.getColumnIndex("_rid");
                int dateTakenColumn = cur.getColumnIndex("datetaken");
                int layerColumn = cur.getColumnIndex("deleted");
                int durationColumn = cur.getColumnIndex("duration");
                int dateModifyColumn = cur.getColumnIndex("date_modified");
                int fileSizeColumn = cur.getColumnIndex("file_size");
                FilesLogger.i(TAG, "getRecentItemFromDB cur.getCount()=" + cur.getCount());
                while (cur.moveToNext()) {
                    // Rows whose "deleted" column is 1 are skipped before any counting, so they
                    // never use up a slot.
                    if (1 == cur.getInt(layerColumn)) {
                        continue;
                    }
                    FileCache fileCache = FileCacheHelper.createFromPath(cur.getString(pathColumnIndex), false);
                    // The cap is checked before filtering, so the walk stops as soon as the mode's
                    // limit has been reached.
                    if (isNeedBreak()) {
                        break;
                    }
                    // isNeedAdd both filters and raises the counters, so rejected files never use
                    // up a slot.
                    if (!isNeedAdd(fragment, fileCache)) {
                        continue;
                    }

                    DRMUtil.checkDrm(fileCache);

                    fileCache.setId(cur.getInt(itemIDColumn));
                    fileCache.setRid(cur.getInt(ridColumn));
                    fileCache.setDateModify(cur.getInt(dateModifyColumn));
                    fileCache.setDateTaken(cur.getLong(dateTakenColumn));
                    int mediaType = cur.getInt(mediaTypeColumnIndex);
                    // Media type 0 marks a picture; the database value is also written as file
                    // type and category, replacing the type that isNeedAdd derived from the
                    // suffix.
                    fileCache.setPicture(mediaType == 0);
                    fileCache.setFileType((byte) mediaType);
                    fileCache.setFileCategory(mediaType);
                    fileCache.setBig(true);
                    fileCache.setFromRecent(true);
                    fileCache.setFileSize(cur.getLong(fileSizeColumn));
                    fileCache.setDuration(cur.getInt(durationColumn));
                    fileCache.setIsFile(true);
                    listRecent.add(fileCache);
                }
                FilesLogger.i(TAG, "getRecentItemFromDB end recent file size:" + listRecent.size());
            }
            // On the normal path the cursor is closed here; finally passes it to closeStream too,
            // which also covers the exception path.
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception e) {
                    FilesLogger.e(TAG, "getRecentItemFromDB ERROR");
                }
            }
        } catch (Exception e) {
            mIsHasException = true;
            FilesLogger.e(TAG, "getRecentItemFromDB ERROR");
        } finally {
            BaseCommonUtil.closeStream(cur);
        }
        return listRecent;
    }

    /**
     * Example: in a scoped search with 8 files kept, mCount == COUNT gives true; a global search
     * needs every mCounts slot to reach COUNT.
     */
    private boolean isNeedBreak() {
        if (mIsGlobalSearch) {
            for (int i = 0; i < mCounts.length; i++) {
                if (mCounts[i] < COUNT) {
                    return false;
                }
            }
            return true;
        }
        return mCount == COUNT;
    }

    private void resetCounts() {
        Arrays.fill(mCounts, 0);
        mCount = 0;
    }

    /**
     * Checks in a fixed order: a global search first, then a missing fragment, which accepts the
     * file, then the category view, then quick access, and finally the current folder.
     */
    private boolean isNeedAdd(SearchFragment fragment, FileCache fileCache) {
        if (mIsGlobalSearch) {
            return isNeedAdd(fileCache);
        }
        if (fragment == null) {
            return true;
        }

        if (fragment.isFromCategory()) {
            return isNeedAdd(fragment.mCategoryEnumItem, fragment.mFolderPath, fileCache);
        }
        if (fragment.isFromQuickAccess()) {
            return isNeedAdd(fragment.mCurrentSourceBean, fileCache);
        }
        return isNeedAdd(fragment.mCurrFolder, fileCache);
    }

    private boolean isNeedAdd(File currentPath, FileCache fileCache) {
        if (mCount == COUNT) {
            return false;
        }

        if (currentPath == null) {
            mCount++;
            return true;
        }
        // A folder path prefix test that ends at a separator; a null folder accepts any file.
        String folder = currentPath.getPath();
        // Example: folder "/storage/a" accepts "/storage/a/x.jpg" but rejects "/storage/ab/x.jpg",
        // because the character after the prefix is 'b' rather than a separator.
        String filePath = fileCache.getFilePath();
        if (filePath.startsWith(folder) && (filePath.length() == folder.length()
                || folder.endsWith(File.separator) || filePath.charAt(folder.length()) == File.separatorChar)) {
            mCount++;
            return true;
        }
        return false;
    }

    private boolean isNeedAdd(SourceBean sourceBean, FileCache fileCache) {
        if (mCount == COUNT) {
            return false;
        }

        if (sourceBean == null || sourceBean.getSourceFolder() == null) {
            mCount++;
            return true;
        }
        ArrayList<String> list = sourceBean.getSourceFolder();
        ArrayList<String> list1 = new ArrayList<>();
        for (String s : list) {
            list1.add(s.replace("*/", ""));
        }
        for (String path : list1) {
            if (fileCache.getFilePath().startsWith(path)) {
                mCount++;
                return true;
            }
        }
        return false;
    }

    private boolean isNeedAdd(CategoryEnum categoryEnum, String folderPath, FileCache fileCache) {
        if (mCount == COUNT) {
            return false;
        }
        if (categoryEnum == null) {
            mCount++;
            return true;
        }
        // An empty category folder falls back to "/storage" as the required prefix.
        String rootPath = "/storage";
        if (!TextUtils.isEmpty(folderPath)) {
            rootPath = folderPath;
        }

        // file type expected for the category, as set by ClassifySuffix
        int type;
        switch (categoryEnum) {
            case ImageBuckets:
            case ImageBucketItem:
            case Image:
                type = 0;
                break;
            case Audio:
                type = 1;
                break;
            case VideoBuckets:
            case VideoBucketItem:
            case Video:
                type = 2;
                break;
            case Document:
                type = 3;
                break;
            case Compress:
                type = 4;
                break;
            case AppUninstallApk:
                type = 5;
                break;
            default:
                // Categories not listed above are never accepted in this mode.
                return false;
        }
        // A plain prefix test with no separator check, so "/storage/a" also matches
        // "/storage/ab/...".
        if (!fileCache.getFilePath().startsWith(rootPath)) {
            return false;
        }

        String fileName = fileCache.getFileName().toLowerCase(Locale.getDefault());
        String suffix = fileCache.getFileSuffix(fileName);
        // The MIME type and file type are written onto the FileCache even when the type check
        // below rejects it.
        fileCache.setMimeType(MimeType.mimeType("." + suffix));
        ClassifySuffix.setFileType(fileCache, suffix);
        if (fileCache.getFileType() != type) {
            return false;
        }
        mCount++;
        return true;
    }

    /**
     * Sets the MIME type and file type from the lowercased suffix, then maps file types 0..5 to a
     * TYPE_* slot; any other type goes to slot TYPE_ALL (0). Example: file type 1 maps to
     * TYPE_AUDIO (4), and audio files are accepted until mCounts[4] reaches 8, so the ninth is
     * rejected.
     */
    private boolean isNeedAdd(FileCache fileCache) {
        String fileName = fileCache.getFileName().toLowerCase(Locale.getDefault());
        String suffix = fileCache.getFileSuffix(fileName);
        fileCache.setMimeType(MimeType.mimeType("." + suffix));
        ClassifySuffix.setFileType(fileCache, suffix);

        int type = TYPE_ALL; // default type is ALL
        switch (fileCache.getFileType()) {
            case 0:
                type = TYPE_IMAGE;
                break;
            case 1:
                type = TYPE_AUDIO;
                break;
            case 2:
                type = TYPE_VIDEO;
                break;
            case 3:
                type = TYPE_TXT;
                break;
            case 4:
                type = TYPE_COMPRESS;
                break;
            case 5:
                type = TYPE_APPLICATION;
                break;
            default:
                break;
        }
        if (mCounts[type] < COUNT) {
            mCounts[type]++;
            return true;
        }
        return false;
    }

    /**
     * Does nothing, and the cursor walk never checks for cancellation.
     */
    @Override
    protected void doCancel() {
    }
}
