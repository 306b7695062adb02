/*
 * Runs a whole-device local search on a worker thread and posts one message with what code 3 to
 * the supplied handler. doTask checks storage permission first; without it, doTask sends three
 * empty lists. With permission, it collects matching files through queryBySearchFromMedia, then
 * non-system installed packages through queryInstalledAPKs, then entries of category index 5
 * through queryApplicationCategory. Files come from KitSearchManager when it supports the search
 * service, and from a MediaStore query otherwise; mGlobalSearchType then narrows them to labelled
 * or bookmarked paths. Cancellation is checked between steps and inside loops, and
 * QueryFileManager reads it through isCancel.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filedevice.KitSearchManager;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地文件全盘搜索
 *
 */
public class GlobalSearchThread extends BaseMediaThread implements QueryFileManager.CancelListener {
    private static final String TAG = "GlobalSearchThread";

    /**
     * Selects the file branch. With the search service, 30 runs a label search and keeps only
     * labelled paths, 6 keeps only bookmarked paths, and any other value keeps everything. Without
     * the service, 6 searches bookmarks by name and 30 applies the label filter.
     */
    private int mGlobalSearchType;

    /**
     * Only stores its arguments. A null handler makes doTask return without searching or replying.
     */
    public GlobalSearchThread(Handler handler, String queryString, String currPath, String uniqueKey,
        int globalSearchType) {
        mHandler = handler;
        mQueryString = queryString;
        mCurrPath = currPath;
        mUniqueKey = uniqueKey;
        mGlobalSearchType = globalSearchType;
    }

    @Override
    protected void doTask() {
        if (null == mHandler) {
            return;
        }
        FilesLogger.i(TAG, "start search.");
        long startTime = System.currentTimeMillis();
        // The message is obtained before the permission check, so the early empty reply and the
        // full reply both carry what code 3.
        Message msg = mHandler.obtainMessage();
        msg.what = 3;
        Bundle bundle = new Bundle();
        ArrayList<CommonFileBean> mList = new ArrayList<>();
        ArrayList<InstalledApkCache> mApkList = new ArrayList<>();
        ArrayList<FileCache> mAppList = new ArrayList<>();
        // 判断是否有存贮权限
        Context context = AppManager.getInstance().getApplicationContext();
        // Without storage permission the receiver still gets a reply. All three list keys are
        // present but empty, and there are no Query, UniqueKey or Result entries.
        if (!PermissionManager.getAuth().hasStoragePermission(context)) {
            FilesLogger.i(TAG, "There is not has storage permission.");
            bundle.putParcelableArrayList("List", mList);
            bundle.putParcelableArrayList("apk_List", mApkList);
            bundle.putParcelableArrayList("application_List", mAppList);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return;
        }
        // 全盘搜索文件
        ArrayList<CommonFileBean> fileList = new ArrayList<>();
        // filePathList is inherited state. It is cleared before the search so paths from an
        // earlier run do not carry over into the list later handed to SearchHelper.
        if (filePathList != null) {
            filePathList.clear();
        }
        queryBySearchFromMedia(mQueryString, fileList);
        // 全盘搜索APK
        ArrayList<InstalledApkCache> apkList = queryInstalledAPKs();
        // 全盘搜索App
        ArrayList<FileCache> appList = queryApplicationCategory();
        // A cancelled run sends no message at all, so the handler receives nothing for this
        // search.
        if (isCancelled()) {
            return;
        }

        SearchHelper.getInstance().setFilePathList(filePathList);
        // 返回结果
        mList.addAll(fileList);
        mApkList.addAll(apkList);
        mAppList.addAll(appList);

        // Result counts only the file list; installed packages and application entries are not
        // included in that number.
        bundle.putString("Query", mQueryString);
        bundle.putString("UniqueKey", mUniqueKey);
        bundle.putInt("Result", mList.size());
        bundle.putBoolean("mIsMediaSecondSearch", true);
        bundle.putParcelableArrayList("List", mList);
        bundle.putParcelableArrayList("apk_List", mApkList);
        bundle.putParcelableArrayList("application_List", mAppList);
        msg.setData(bundle);
        long endTime = System.currentTimeMillis();
        FilesLogger.i(TAG, "send search result to UI(finished), number:" + mList.size() + " query:"
            + mQueryString + " cost:" + (endTime - startTime));
        mHandler.sendMessage(msg);
    }

    /**
     * Lets QueryFileManager poll this thread's cancel state through the CancelListener interface,
     * forwarding isCancelled().
     */
    @Override
    public boolean isCancel() {
        return isCancelled();
    }

    /**
     * 进行媒体库全盘搜索
     *
     * @param queryString 搜索关键字
     * @param mList 结果列表
     */
    private void queryBySearchFromMedia(String queryString, ArrayList<CommonFileBean> mList) {
        // With the search service, results come from KitSearchManager and no MediaStore cursor is
        // opened.
        if (KitSearchManager.getInstance().isSupportSearchService()) {
            // SearchService进行搜索
            FilesLogger.i(TAG, "search by kit manager start.");
            // For type 30 the label search results have cloud sync files appended, and then only
            // paths present in the label map are kept.
            if (mGlobalSearchType == 30) {
                List<? extends CommonFileBean> search2 = KitSearchManager
                    .getInstance()
                    .globalLabelSearch(ConfigConstants.SEARCH_PATH, mQueryString);
                mList.addAll(search2);
                // 搜索云同步空间文件
                searchCloudFiles(mList, mQueryString);
                // 过滤出标签文件
                selectLabeledFile(mList);
            } else {
                List<? extends CommonFileBean> search =
                    KitSearchManager.getInstance().globalSearch(ConfigConstants.SEARCH_PATH, mQueryString);
                mList.addAll(search);
                // Adds results limited to one fixed package name. Entries found by both this call
                // and the global search are not merged, so the same file can appear twice.
                List<? extends CommonFileBean> search1 =
                    KitSearchManager.getInstance().searchWithPackageName(mQueryString, "com.tencent.mm", false);
                mList.addAll(search1);
                // 搜索云同步空间文件
                searchCloudFiles(mList, mQueryString);
                if (mGlobalSearchType == 6) {
                    // 过滤出收藏夹的文件
                    selectBookMarkFile(mList);
                }
            }
            FilesLogger.i(TAG, "kit search file size:" + mList.size());
        } else {
            // Without the service, type 6 reads bookmarks by name from the local database and
            // returns at once, skipping both the MediaStore query and cloud files.
            if (mGlobalSearchType == 6) {
                //通过名称查找收藏夹中的文件——全盘搜索
                searchBookMarkFilesByName(queryString, mList);
                return;
            }
            FilesLogger.i(TAG, "queryBySearchFromMedia start");
            Cursor cursor = null;
            try {
                Context context = mContext;
                // The selection comes from the query and mCurrPath, and rows are sorted newest
                // first by date_modified.
                String selection = createSearchSelection(queryString, mCurrPath);
                FilesLogger.i(TAG, "queryBySearchFromMedia query start");
                cursor = context.getContentResolver().query(MediaStore.Files
                    .getContentUri("external"), new String[] {"_data", MediaStore.Files.FileColumns.DATE_MODIFIED},
                    selection, null," date_modified desc ", null);
                FilesLogger.i(TAG, "queryBySearchFromMedia query end");
                if (null != cursor) {
                    String cloneDir = PathManager.getInstance().getMountedPathForClone();
                    int dataIndex = cursor.getColumnIndex("_data");
                    int dateModifiyIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    while (cursor.moveToNext()) {
                        // On cancel the loop stops and keeps the rows gathered so far; doTask then
                        // drops them because it checks isCancelled again.
                        if (isCancelled()) {
                            break;
                        }
                        String data = cursor.getString(dataIndex);
                        File temp = new File(data);
                        // A row is skipped when invalidFile, given the clone mount path, rejects
                        // it, or when checkFileDisplay rejects it.
                        if (!invalidFile(data, cloneDir)) {
                            boolean isFile = temp.isFile();
                            if (!checkFileDisplay(temp, isFile)) {
                                continue;
                            }

                            FileCache simpleFileCache = simpleFileCache(temp, isFile);
                            long dateModify = cursor.getLong(dateModifiyIndex);
                            simpleFileCache.setDateModify(dateModify);
                            // DATE_MODIFIED is in seconds, while the last-modified and sort times
                            // are in milliseconds. For example, 1,700,000,000 becomes
                            // 1,700,000,000,000.
                            simpleFileCache.setLastModified(dateModify * 1000);
                            simpleFileCache.setSortModifyTime(dateModify * 1000);
                            mList.add(simpleFileCache);
                        }
                    }
                    FilesLogger.i(TAG, "queryBySearchFromMedia end ,size = " + cursor.getCount());
                }

                // 搜索云同步空间文件
                searchCloudFiles(mList, mQueryString);
                if (mGlobalSearchType == 30) {
                    // 过滤出标签文件
                    selectLabeledFile(mList);
                }
            } catch (Exception ex) {
                FilesLogger.e(TAG, "queryBySearchFromMedia Exception");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Does nothing when mCurrPath is empty. Otherwise it replaces the list with
     * CloudUtils.formatStateList of it. It then appends what CloudSyncManager returns for the
     * query given that reformatted list, so local entries come first and cloud entries after them.
     */
    private <T extends CommonFileBean> void searchCloudFiles(ArrayList<T> mList, String queryString) {
        if (TextUtils.isEmpty(mCurrPath)) {
            return;
        }

        List<T> fs = CloudUtils.formatStateList(mList);
        mList.clear();
        mList.addAll(fs);
        List<T> search = CloudSyncManager.getInstance().getCloudFile(queryString, mList);
        mList.addAll(search);
    }

    /***
     * 通过名称查找收藏夹中的文件
     * @param queryString 关键词
     * @param list 结果存放列表
     */
    private void searchBookMarkFilesByName(String queryString, ArrayList<CommonFileBean> list) {
        FilesLogger.i(TAG, "queryByNameFromBookMarkTable start");
        // The lower-cased query goes through handleSpecialSymbol and is wrapped in percent signs
        // for a match anywhere in the name. For example, "Abc" becomes "%abc%".
        String str = queryString.toLowerCase();
        AppDatabase appDatabase = AppDatabase.getDatabase();
        String qustr = handleSpecialSymbol(str);
        String name = "%" + qustr + "%";
        List<EntityBookMark> entityBookMarks = appDatabase.bookMarkDao().searchBookMarkByName(name);
        // A null or empty result adds nothing and leaves the list unchanged.
        if (null == entityBookMarks || entityBookMarks.isEmpty()) {
            FilesLogger.e(TAG, "searchBookMarkByName():list is null");
            return;
        }
        String cloneDir = PathManager.getInstance().getMountedPathForClone();
        String data = new String();
        long dateModified;
        for (EntityBookMark entityBookMark : entityBookMarks) {
            data = entityBookMark.filePath;
            dateModified = entityBookMark.dateModified;
            File temp = new File(data);
            if (!invalidFile(data, cloneDir)) {
                boolean isFile = temp.isFile();
                if (!checkFileDisplay(temp, isFile)) {
                    continue;
                }
                FileCache simpleFileCache = simpleFileCache(temp, isFile);
                simpleFileCache.setDateModify(dateModified);
                // Bookmark dates are converted from seconds to milliseconds the same way as
                // MediaStore rows.
                simpleFileCache.setLastModified(dateModified * 1000);
                simpleFileCache.setSortModifyTime(dateModified * 1000);
                list.add(simpleFileCache);
            }
        }
        FilesLogger.i(TAG, "queryByNameFromBookMarkTable end");
    }

    /**
     * 过滤出有标签的文件
     *
     * @param mList 文件列表
     */
    private void selectLabeledFile(ArrayList<CommonFileBean> mList) {
        // Keeps only beans whose path is a key of the label map, in their original order, and then
        // rewrites the caller's list in place.
        ArrayList<CommonFileBean> list = new ArrayList<>();
        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
        for (CommonFileBean bean : mList) {
            if (labelMap.containsKey(bean.getFilePath())) {
                list.add(bean);
            }
        }
        mList.clear();
        mList.addAll(list);
    }

    /**
     * 过滤出有收藏的文件
     *
     * @param mList 文件列表
     */
    private void selectBookMarkFile(ArrayList<CommonFileBean> mList) {
        // Keeps only beans whose path is a key of the bookmark map, in their original order, and
        // rewrites the caller's list in place.
        ArrayList<CommonFileBean> list = new ArrayList<>();
        ConcurrentHashMap<String, AppDownloadAndBookmark> bookmarkExistMap = BookMarkManager.getInstance()
            .getBookmarkExistMap();
        for (CommonFileBean bean : mList) {
            if (bookmarkExistMap.containsKey(bean.getFilePath())) {
                list.add(bean);
            }
        }
        mList.clear();
        mList.addAll(list);
    }

    /**
     * 获得安装列表
     *
     * @return ArrayList<InstalledApkCache> 返回已安装应用列表
     */
    private ArrayList<InstalledApkCache> queryInstalledAPKs() {
        FilesLogger.i(TAG, "start query install apps.");
        ArrayList<InstalledApkCache> mList = new ArrayList<>();
        // A null context yields an empty list instead of failing.
        if (null == mContext) {
            FilesLogger.e(TAG, "queryInstalledAPKs context is null.");
            return mList;
        }
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = ThirdOpenUtil.queryInstallPackagesInfos(pm);
        // A null package list is treated as empty.
        if (null == packages) {
            packages = new ArrayList<>();
        }
        for (PackageInfo pack : packages) {
            ApplicationInfo app = pack.applicationInfo;
            if (app == null) {
                continue;
            }
            // 只添加非系统应用
            if (FileHelper.isSystemApp(app)) {
                continue;
            }
            // Cancellation is checked only after the null and system-app filters. Packages
            // gathered up to that point are returned, but doTask discards them.
            if (isCancelled()) {
                break;
            }
            String sourceDir = app.publicSourceDir;
            if (TextUtils.isEmpty(sourceDir)) {
                continue;
            }
            File file = new File(sourceDir);
            InstalledApkCache target = new InstalledApkCache(file);
            target.setApkPackageName(app.packageName);
            CharSequence loadLabel = pm.getApplicationLabel(app);
            // A package whose label is null is skipped, even though its cache object was already
            // built.
            if (null == loadLabel) {
                continue;
            }
            String apkName = loadLabel.toString();
            // Labels are capped at 128 characters. A 200-character label keeps its first 128, and
            // the sort name is derived from that shortened text.
            if (apkName.length() > 128) {
                apkName = apkName.substring(0, 128);
            }
            target.setAPKName(apkName);
            target.setSortName(HiDiskCommonUtil.getSortName(apkName));
            mList.add(target);
        }

        packages.clear();
        FilesLogger.i(TAG, "end query install apps size:" + mList.size());
        return mList;
    }

    /**
     * 获得应用类列表
     *
     * @return ArrayList<FileCache> 返回应用列表信息
     */
    private ArrayList<FileCache> queryApplicationCategory() {
        FilesLogger.i(TAG, "start query application category");

        // Category index 5 supplies the URI, selection and sort order from CategoryDBHelper, and
        // the same index is passed again to QueryFileManager.
        int index = 5;
        Uri fileUri = CategoryDBHelper.getUriByFileCategory(index);
        String selection = CategoryDBHelper.createSelection(index, null);
        String sortOrder = CategoryDBHelper.createSortOrder(index);
        String[] projection =
            new String[] {"_data", "_id",  MediaStore.Files.FileColumns.DATE_MODIFIED, "_display_name", "_size",
                "mime_type",};

        // Passes this object as the CancelListener, whose isCancel forwards isCancelled().
        ArrayList<FileCache> mList = QueryFileManager.getApplicationData(index, fileUri, projection, selection,
            null, sortOrder, this);
        FilesLogger.i(TAG, "query end index = 5, size=" + mList.size());
        return mList;
    }
}
