/*
 * Runs one file search for a query and posts the results to a Handler as a Bundle with what = 1.
 * searchFile checks storage permission. For the path "all" it walks every mounted volume;
 * otherwise localSearch picks a strategy from mCurrPosition. That strategy is a folder listing, a
 * name search by the kit search service or a recursive walk plus cloud files, a filter over a
 * pre-collected file list, or a filter over installed APK entries. Every helper appends to the
 * fileCacheList or installCacheList fields, which searchFile sorts and wraps into the "List"
 * entry.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filedevice.KitSearchManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchThread implements TaskObject {
    private static final String TAG = "SearchThread";

    private final Handler mHandler;

    private final String mContent;

    private final String mQueryString;

    private final String mCurrPath;

    /**
     * Selects the mode in localSearch: 1 or 2 search the folder at mCurrPath, 3 filters
     * mTmpTypeFileCacheList and 5 filters the APK list; any other value adds nothing.
     */
    private final int mCurrPosition;

    /**
     * Result accumulator shared by the file search helpers; it is never cleared, so a second
     * runTask call would append to the first run's results.
     */
    private ArrayList<FileCache> fileCacheList;

    private final ArrayList<FileCache> mTmpTypeFileCacheList;

    private boolean mIsGlobalSearch;

    private ArrayList<InstalledApkCache> installCacheList;

    private ArrayList<InstalledApkCache> mTmpTypeInstallCacheList;

    public boolean isGlobalSearch() {
        return mIsGlobalSearch;
    }

    public void setGlobalSearch(boolean globalSearch) {
        mIsGlobalSearch = globalSearch;
    }

    /**
     * Leaves both APK lists null, so position 5 needs the six-argument constructor.
     */
    public SearchThread(Handler handler, String queryString, String path, int position,
            ArrayList<FileCache> tmpTypeFileCacheList) {
        mHandler = handler;
        mQueryString = queryString;
        mCurrPath = path;
        mCurrPosition = position;
        mTmpTypeFileCacheList = tmpTypeFileCacheList;
        mContent = mQueryString;
        fileCacheList = new ArrayList<>();
    }

    public SearchThread(Handler handler, String queryString, String path, int position,
                        ArrayList<FileCache> tmpTypeFileCacheList, ArrayList<InstalledApkCache> tmpTypeInstallCacheList) {
        mHandler = handler;
        mQueryString = queryString;
        mCurrPath = path;
        mCurrPosition = position;
        mTmpTypeFileCacheList = tmpTypeFileCacheList;
        mContent = mQueryString;
        fileCacheList = new ArrayList<>();
        mTmpTypeInstallCacheList = tmpTypeInstallCacheList;
        installCacheList = new ArrayList<>();
    }

    @Override
    public void runTask() throws InterruptedException {
        searchFile();
    }

    @Override
    public void onCancelTask() {
    }

    private void searchFile() {
        if (null == mHandler) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("Query", mQueryString);
        ArrayList fileList = new ArrayList<>();
        // Without storage permission an empty list is sent at once, without the tab-update or
        // global-search flags.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            bundle.putParcelableArrayList("List", fileList);
            message.setData(bundle);
            mHandler.sendMessage(message);
            return;
        }
        if ("all".equals(mCurrPath)) {
            List<String> volumeList = PathManager.getInstance().getMountedStoragePaths();
            String cloneVolume = PathManager.getInstance().getMountedPathForClone();
            // A mounted clone volume is appended to the storage paths and searched like any other
            // volume.
            if (cloneVolume != null) {
                volumeList.add(cloneVolume);
            }
            for (String path : volumeList) {
                File root = new File(path);
                // Recursive name search from each volume root; an empty query matches every name,
                // because every string contains the empty string.
                searchLocalFile(root, mContent.toUpperCase(Locale.getDefault()));
            }
            // A failing comparison is only logged, so the results are still sent in whatever order
            // the sort left them.
            try {
                Collections.sort(fileCacheList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "CollectionsSort exception");
            }
        } else {
            localSearch();
        }
        // Position 5 sends the APK results as the single element of the list.
        if (mCurrPosition == 5) {
            fileList.add(installCacheList);
        } else {
            try {
                Collections.sort(fileCacheList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "CollectionsSort exception");
            }
            // Under EMULATED_ALL_PATH the file results become the list itself; elsewhere they are
            // wrapped as its single element, so the shape of "List" depends on the path.
            if (mCurrPath.startsWith(ConfigConstants.EMULATED_ALL_PATH)) {
                fileList = fileCacheList;
            } else {
                fileList.add(fileCacheList);
            }
        }
        bundle.putBoolean("search_update_tab_activity",
                (mCurrPath).startsWith(ConfigConstants.EMULATED_ALL_PATH));
        bundle.putParcelableArrayList("List", fileList);
        bundle.putBoolean("isGlobalSearch", isGlobalSearch());
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private void localSearch() {
        if (mCurrPosition == 1
                || mCurrPosition == 2) {
            // Comparing the upper-cased query to "" is an emptiness test; with no query the
            // folder's direct children are listed instead of searched.
            if ("".equals(mContent.toUpperCase(Locale.getDefault()))) {
                searchNotInput();
            } else {
                // When the kit search service is available it replaces the recursive walk and
                // auto-marked files are added; either way cloud matches are merged afterwards.
                if(KitSearchManager.getInstance().isSupportSearchService()){
                    FilesLogger.i(TAG, "local search by kit search start:" + fileCacheList.size());
                    fileCacheList.addAll(KitSearchManager.getInstance()
                            .localSearch(new String[] {mCurrPath}, mContent));
                    searchAutoMark(fileCacheList);
                    FilesLogger.i(TAG,
                            "local search by kit search result size:" + fileCacheList.size());
                }else{
                    File root = new File(mCurrPath);
                    searchLocalFile(root, mContent.toUpperCase(Locale.getDefault()));
                }
                searchCloudFiles(fileCacheList, mQueryString);
            }
        } else if (mCurrPosition == 3) {
            searchLocalFile(mTmpTypeFileCacheList, mContent.toUpperCase(Locale.getDefault()));
        } else if (mCurrPosition == 5) {
            searchAPKFile(mTmpTypeInstallCacheList, mContent.toUpperCase(Locale.getDefault()));
        }
    }

    private void searchAutoMark(ArrayList<FileCache> fileCacheList) {
        if (TextUtils.isEmpty(mCurrPath)) {
            return;
        }
        // Auto-marked files are added only when the search path is exactly EMULATED_MY_FILE_PATH.
        if (mCurrPath.equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            fileCacheList.addAll(KitSearchManager.getInstance().searchAutoMarkFile(mQueryString));
        }
    }

    /**
     * The parameter mQueryString shadows the field; the only caller passes the same query.
     */
    private <T extends CommonFileBean> void searchCloudFiles(ArrayList<T> fileCacheList, String mQueryString) {
        if (TextUtils.isEmpty(mCurrPath)) {
            return;
        }
        // Rewrites the list in place with its formatStateList form, then snapshots it as
        // localData. getCloudFile therefore receives a separate copy rather than the list being
        // appended to.
        Collection extList = CloudUtils.formatStateList(fileCacheList);
        fileCacheList.clear();
        fileCacheList.addAll(extList);
        ArrayList localData = new ArrayList<>(fileCacheList);
        fileCacheList.addAll(CloudSyncManager.getInstance().getCloudFile(mQueryString,localData));
    }

    private void searchNotInput() {
        File root = new File(mCurrPath);
        File[] files = root.listFiles();
        if (null == files) {
            return;
        }
        for (File file : files) {
            // Hidden entries are kept only when LocalConfig allows system files to be shown.
            if (file.isHidden() && !LocalConfig.isShowSysFile()) {
                continue;
            }
            FileCache cache = FileCacheHelper.obtainFromFile(file);
            fileCacheList.add(cache);
        }
        String folderPath = root.getPath();

        if (null != folderPath) {
            // For a path containing "Honor Share", the user's global sort type and order are
            // switched to the share-specific settings before sorting; searchFile sorts the list
            // again afterwards.
            if (folderPath.contains("Honor Share")) {
                User user = User.getInstance();
                user.setSortType(user.getSortTypeHishare());
                user.setAsc(user.isAscHishare());
                try {
                    Collections.sort(fileCacheList);
                } catch (Exception e) {
                    FilesLogger.i(TAG, "CollectionsSort exception.");
                }
            } else {
                FilesLogger.i(TAG, "searchNotInput is not contains H Share");
            }
        } else {
            FilesLogger.i(TAG, "searchNotInput Folder getPath is null");
        }
    }

    // 本地查找
    private void searchLocalFile(ArrayList<FileCache> tmpTypeFileCacheList, String content) {
        // The caller passes already upper-cased content, so only the file name is upper-cased
        // here; a blank query adds nothing.
        if (null == content || content.trim().isEmpty()) {
            return;
        }
        for (FileCache file : tmpTypeFileCacheList) {
            if (file.getFileName().toUpperCase(Locale.getDefault()).contains(content)
                    && (new File(file.getFilePath()).exists() || file.isPrivate())) {
                FileCache cache = FileCacheHelper.copyOf(file);
                fileCacheList.add(cache);
            }
        }
    }

    // 本地查找
    private void searchAPKFile(ArrayList<InstalledApkCache> apkCacheList, String content) {
        if (null == content || content.trim().isEmpty()) {
            // A blank query is turned into "", which the check below treats as matching
            // everything, so every APK whose file still exists is returned.
            content = "";
        }
        FilesLogger.i(TAG, "searchAPKFile getApkCache " + apkCacheList.size() +
                " and installCacheList " + installCacheList.size());
        for (InstalledApkCache apkCache : apkCacheList) {
            if ("".equals(content) || apkCache.getAPKName().toUpperCase(Locale.getDefault()).contains(content)) {
                if (new File(apkCache.getFilePath()).exists()) {
                    installCacheList.add(apkCache);
                }
            }
        }
        FilesLogger.i(TAG, "searchAPKFile finishAdd size is " + installCacheList.size());
        // The result count is reported after every APK filter, including one that finds nothing.
        ReportUtil.reportSearchFile(ReportParamManager.getInstance().getReportParam(990360031)
                .putParam("result", installCacheList.size())
                .putParam("source", 8));
    }

    private void searchLocalFile(File root, String content) {
        // Depth-first walk; listFiles returns null for a non-directory or an unreadable folder,
        // which ends that branch.
        File[] files = root.listFiles();
        if (null == files) {
            return;
        }
        for (File file : files) {
            // A hidden folder skipped here is not descended into either, so its whole subtree is
            // left out.
            if (file.isHidden() && !LocalConfig.isShowSysFile()) {
                continue;
            }
            String path = file.getPath();
            if (null != path) {
                // Anything under the recycle folder is skipped before the recursion step, so its
                // subtree is never visited.
                if (path.contains("/.File_Recycle")) {
                    continue;
                }
            }
            // Example: the content "IMG" matches "img_01.jpg" through "IMG_01.JPG"; a matching
            // directory is added and is still descended into.
            if (file.getName().toUpperCase(Locale.getDefault()).contains(content)) {
                FileCache fileCache = FileCacheHelper.obtainAbsolute(file);
                fileCacheList.add(fileCache);
            }
            if (!file.isFile()) {
                searchLocalFile(file, content);
            }
        }
    }

}
