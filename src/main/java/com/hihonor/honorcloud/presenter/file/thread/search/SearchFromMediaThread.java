/*
 * Runs a file-name search for a query under the current path and posts results to a Handler, as
 * code 1 for an inner search and code 3 otherwise. doTask checks the handler and storage
 * permission, clears the inherited filePathList, fills a result list through
 * queryBySearchFromMedia, stores filePathList in SearchHelper and, unless cancelled, sends a final
 * message flagged mIsMediaSecondSearch true. When the kit search service is supported it does the
 * search; otherwise MediaStore is queried directly and a partial batch flagged false is sent once
 * 200 rows are collected. Cloud files matching the query are merged into the results in both
 * cases.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filedevice.KitSearchManager;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class SearchFromMediaThread extends BaseMediaThread {
    private static final String TAG = "SearchFromMediaThread";

    private static final int FIRST_QUERY_COUNT = 200;

    public SearchFromMediaThread(Handler handler, String queryString, String curPath, String uniqueKey,
                                 boolean isInnerSearch) {
        mHandler = handler;
        mQueryString = queryString;
        mCurrPath = curPath;
        mUniqueKey = uniqueKey;
        mIsInnerSearch = isInnerSearch;
    }

    @Override
    protected void doTask() {
        long start = System.currentTimeMillis();
        if (mHandler == null) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        if (mIsInnerSearch) {
            msg.what = 1;
        } else {
            msg.what = 3;
        }
        Bundle data = new Bundle();
        ArrayList removeFileList = new ArrayList<>();
        // Without storage permission an empty List is sent with the same message code and none of
        // the query keys.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            data.putParcelableArrayList("List", removeFileList);
            msg.setData(data);
            mHandler.sendMessage(msg);
            return;
        }

        ArrayList<CommonFileBean> files = new ArrayList<>();
        if (filePathList != null) {
            filePathList.clear();
        }
        queryBySearchFromMedia(mQueryString, files);

        // A cancelled search sends no final message and does not store filePathList in
        // SearchHelper.
        if (!isCancelled()) {
            long duration = System.currentTimeMillis() - start;
            SearchHelper.getInstance();
            SearchHelper.setFilePathList(filePathList);
            removeFileList.addAll(files);
            data.putString("Query", mQueryString);
            data.putString("UniqueKey", mUniqueKey);
            data.putInt("Result", removeFileList.size());
            data.putBoolean("mIsMediaSecondSearch", true);
            data.putBoolean("search_update_tab_activity",
                    mCurrPath.startsWith(ConfigConstants.EMULATED_ALL_PATH));
            data.putParcelableArrayList("List", removeFileList);
            msg.setData(data);
            FilesLogger.i(TAG, "send search result to UI(finished), " + "number:" + removeFileList.size()
                    + " query:" + mQueryString + " cost:" + duration);
            mHandler.sendMessage(msg);
        }
    }

    private void sendFirstQueryHandler(ArrayList<CommonFileBean> cacheList) {
        Message msg = mHandler.obtainMessage();
        if (mIsInnerSearch) {
            msg.what = 1;
        } else {
            msg.what = 3;
        }
        if (!isCancelled()) {
            Bundle data = new Bundle();
            // Copying into a new list keeps the sent batch intact when the caller clears cacheList
            // right afterwards.
            ArrayList removeFileList = new ArrayList<>();
            removeFileList.addAll(cacheList);
            data.putString("Query", mQueryString);
            data.putString("UniqueKey", mUniqueKey);
            data.putInt("Result", removeFileList.size());
            data.putBoolean("mIsMediaSecondSearch", false);
            data.putBoolean("search_update_tab_activity",
                    mCurrPath.startsWith(ConfigConstants.EMULATED_ALL_PATH));
            data.putParcelableArrayList("List", removeFileList);
            msg.setData(data);
            mHandler.sendMessage(msg);
        } else {
            cacheList.clear();
        }
    }

    private void queryBySearchFromMedia(String queryString, ArrayList<CommonFileBean> cacheList) {
        if (KitSearchManager.getInstance().isSupportSearchService()) {
            FilesLogger.i(TAG, "search by kit start");
            // The kit path sends no partial batch: all results, with package-name and cloud
            // matches, reach the UI only through the final message in doTask.
            cacheList.addAll(KitSearchManager.getInstance().globalSearch(getPaths(), mQueryString));
            // 按包名补充搜索结果
            searchAutoMark(cacheList);
            // 云空间
            searchCloudFiles(cacheList, queryString);
            FilesLogger.i(TAG, "search by kit result size:" + cacheList.size());
            return;
        }

        FilesLogger.i(TAG, "queryBySearchFromMedia start");
        String inputText = queryString;
        Cursor cursor = null;
        boolean firstSendFirstQueryHandler = false;
        try {
            String selection = createSearchSelection(inputText, mCurrPath);
            FilesLogger.i(TAG, "queryBySearchFromMedia query start");
            // Rows come newest first by date_modified, so the first batch holds the most recently
            // modified matches.
            cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED},
                    selection,
                    null,
                    " date_modified desc ", null);
            FilesLogger.i(TAG, "queryBySearchFromMedia query end");
            if (cursor != null) {
                String clonePath = PathManager.getInstance().getMountedPathForClone();
                int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int dateModifiedColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                while (cursor.moveToNext() && !isCancelled()) {
                    String filePath = cursor.getString(dataColumn);
                    File file = new File(filePath);
                    // Rows rejected by invalidFile or checkFileDisplay are skipped and do not
                    // count toward the 200.
                    if (invalidFile(filePath, clonePath)) {
                        continue;
                    }
                    boolean isFile = file.isFile();
                    if (!checkFileDisplay(file, isFile)) {
                        continue;
                    }
                    FileCache fileCache = simpleFileCache(file, isFile);
                    long dateModified = cursor.getLong(dateModifiedColumn);
                    fileCache.setDateModify(dateModified);
                    // MediaStore keeps date_modified in seconds; both millisecond fields multiply
                    // by 1000, so 5 becomes 5000, while setDateModify keeps the raw seconds.
                    fileCache.setLastModified(dateModified * 1000);
                    fileCache.setSortModifyTime(dateModified * 1000);
                    cacheList.add(fileCache);
                    // A batch is sent only the first time the list reaches exactly 200. An inner
                    // search keeps the list, so the final message carries all entries again; a
                    // global search clears it so later sends hold only newer entries.
                    if (cacheList.size() == FIRST_QUERY_COUNT && !firstSendFirstQueryHandler) {
                        sendFirstQueryHandler(cacheList);
                        firstSendFirstQueryHandler = true;
                        // 如果是首页全局搜索，第一次回调后，需要把缓存清空
                        if (!mIsInnerSearch) {
                            cacheList.clear();
                        }
                    }
                }

                // 匹配云空间文件
                searchCloudFiles(cacheList, queryString);

                // 如果是首页搜索，回调剩余结果到前台
                if (!mIsInnerSearch) {
                    // For a global search this sends the entries after the first 200 plus cloud
                    // matches; the same list still reaches doTask and is sent again as the final
                    // message.
                    sendFirstQueryHandler(cacheList);
                }
                FilesLogger.i(TAG, "queryBySearchFromMedia end ,size = " + cursor.getCount());
            }
        } catch (Exception e) {
            // An exception ends the scan, but whatever was collected stays in cacheList and is
            // still sent by doTask; the cursor is closed in finally either way.
            FilesLogger.e(TAG, "queryBySearchFromMedia Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void searchAutoMark(ArrayList<CommonFileBean> results) {
        if (TextUtils.isEmpty(mCurrPath)) {
            return;
        }
        // Extra matches for one fixed package name are added only when searching the whole
        // emulated root.
        if (mCurrPath.equals(ConfigConstants.EMULATED_ALL_PATH)) {
            results.addAll(KitSearchManager.getInstance()
                    .searchWithPackageName(mQueryString, "com.tencent.mm", false));
        }
    }

    private <T extends CommonFileBean> void searchCloudFiles(ArrayList<T> results, String queryString) {
        if (TextUtils.isEmpty(mCurrPath)) {
            return;
        }
        // Replaces the list with the output of CloudUtils.formatStateList, then appends the cloud
        // files CloudSyncManager returns for the query, given the formatted list.
        Collection formatList = CloudUtils.formatStateList(results);
        results.clear();
        results.addAll(formatList);
        results.addAll(CloudSyncManager.getInstance().getCloudFile(queryString, results));
    }

    private String[] getPaths() {
        // Example: EMULATED_ALL_PATH with a non-empty clone path gives two roots; any other or
        // empty current path, or no clone path, gives just mCurrPath.
        if (TextUtils.isEmpty(mCurrPath) || !mCurrPath.equals(ConfigConstants.EMULATED_ALL_PATH)) {
            return new String[]{mCurrPath};
        }
        String clonePath = PathManager.getInstance().getMountedPathForClone();
        if (TextUtils.isEmpty(clonePath)) {
            return new String[]{mCurrPath};
        }
        return new String[]{mCurrPath, clonePath};
    }
}
