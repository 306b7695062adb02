/*
 * Collects the final result of a global search once its worker threads finish. The constructor
 * keeps only the `SearchBatchThread` entries of the given tasks. On run, installed non-system apps
 * and the application category are queried first. It then polls those workers every 100 ms until
 * none is running, merges the shared local results with cloud files and sorts them. Everything
 * goes to the handler in one message with what 3, and the shared queue is cleared afterwards.
 * `onCancelTask` sets a volatile flag that stops the polling loop, the APK scan and the category
 * query (through `isCancel`); an early stop sends no message.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * <p> Global Search Notify Thread </p>
 */
public class GlobalSearchNotifyThread extends SearchBaseThread
        implements TaskObject, QueryFileManager.CancelListener {
    private static final String TAG = "SearchNotifyThread";

    private final String mUniqueKey;

    private final Handler mHandler;

    private final Queue<FileCache> mResultCacheList;

    /**
     * Reused by each run; cleared before it is refilled with the merged, sorted files.
     */
    private ArrayList list = new ArrayList();

    private Message msg;

    private ArrayList<SearchBatchThread> mWorkThreadList = new ArrayList<>();

    /**
     * Volatile because it is set by `onCancelTask` on another thread and read by the polling loop
     * and the query callbacks.
     */
    private volatile boolean mCancelled = false;

    /**
     * <p>Create the result.</p>
     *
     * @param queryString     String
     * @param uniqueKey       uniqueKey
     * @param handle          Handler Manager
     * @param internalThreads internal Threads
     * @param resultHandler   Result Handler
     */
    public GlobalSearchNotifyThread(String queryString, final String uniqueKey,
            final Handler handle, TaskObject[] internalThreads,
            final Queue<FileCache> resultHandler) {
        super(queryString);
        mUniqueKey = uniqueKey;
        mHandler = handle;
        mResultCacheList = resultHandler;
        int size = internalThreads.length;
        for (int i = 0; i < size; i++) {
            if (internalThreads[i] instanceof SearchBatchThread) {
                mWorkThreadList.add((SearchBatchThread) internalThreads[i]);
            }
        }
    }

    private void run() {
        long startTs = System.currentTimeMillis();
        // Both queries run before the wait, so they overlap with the still-running workers.
        ArrayList<InstalledApkCache> apkList = queryInstalledAPKs();
        ArrayList<FileCache> applicationList = queryApplicationCategory();
        boolean bRunning = true;
        // Each pass clears the flag and sets it again if any worker still runs, so the loop ends
        // on the first pass where none runs, after one more 100 ms sleep.
        while (bRunning) {
            bRunning = false;
            for (SearchBatchThread thread : mWorkThreadList) {
                if (thread.isRunning()) {
                    bRunning = true;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the task without sending a message or clearing the result
                // queue.
                mIsRunning = false;
                return;
            }
            if (mCancelled) {
                mIsRunning = false;
                return;
            }
        }

        Bundle bdl = new Bundle();
        msg = mHandler.obtainMessage();
        int resultNumber = 0;
        list.clear();
        // Local worker results are formatted first, then cloud files matching the same query
        // string are added to them.
        Collection localResult = CloudUtils.formatStateList(mResultCacheList);
        Collection cloudResult = CloudSyncManager.getInstance()
                .getCloudFile(mQueryString, true, null);
        localResult.addAll(cloudResult);
        ArrayList tmpList = new ArrayList<>(localResult);
        if (tmpList != null && !tmpList.isEmpty()) {
            // The reported count covers only local and cloud files, not installed apps or
            // application entries.
            resultNumber += tmpList.size();
            // Sorting uses the elements' natural order, so every merged entry must be mutually
            // comparable.
            Collections.sort(tmpList);
            list.addAll(tmpList);
        }

        ArrayList<InstalledApkCache> outAPKList = new ArrayList<>();
        ArrayList<FileCache> outApplicationList = new ArrayList<>();
        if (apkList != null && !apkList.isEmpty()) {
            outAPKList.addAll(apkList);
        }
        if (applicationList != null && !applicationList.isEmpty()) {
            outApplicationList.addAll(applicationList);
        }
        long finishTime = System.currentTimeMillis();
        long costTime = finishTime - startTs;
        // The UI reads the bundle by the keys "List", "apk_List", "application_List", "Result",
        // "Query" and "UniqueKey"; the unique key lets it match the reply to its request.
        msg.what = 3;
        bdl.putParcelableArrayList("List", list);
        bdl.putParcelableArrayList("apk_List", outAPKList);
        bdl.putParcelableArrayList("application_List",
                outApplicationList);
        bdl.putInt("Result", resultNumber);
        bdl.putString("Query", mQueryString);
        bdl.putString("UniqueKey", mUniqueKey);
        msg.setData(bdl);

        mHandler.sendMessage(msg);
        FilesLogger.i(TAG, "send search result to UI(finished), number:"
                + list.size() + " query:" + mQueryString
                + " cost:" + costTime);

        // Cleared only after sending, so the next search starts from an empty shared queue.
        mResultCacheList.clear();
    }

    @Override
    public void runTask() throws InterruptedException {
        run();
    }

    @Override
    public void onCancelTask() {
        mCancelled = true;
    }

    /**
     * <p>is Cancelled?</p>
     *
     * @return boolean
     */
    public boolean isCancelled() {
        return mCancelled;
    }

    /**
     * <p>Query Installed APKs</p>
     *
     * @return ArrayList<InstalledApkCache>
     */
    private ArrayList<InstalledApkCache> queryInstalledAPKs() {
        // Skips entries with no application info, system apps, an empty source path or a null
        // label; cancellation breaks out and returns the apps found so far.
        ArrayList<InstalledApkCache> apkList = new ArrayList<>();
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return apkList;
        }
        PackageManager pckManager = context.getPackageManager();
        List<PackageInfo> packages = ThirdOpenUtil.queryInstallPackagesInfos(pckManager);
        if (packages == null) {
            packages = new ArrayList<>();
        }
        for (PackageInfo packageInfo : packages) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (appInfo == null) {
                continue;
            }
            if (FileHelper.isSystemApp(appInfo)) {
                continue;
            }
            if (mCancelled) {
                break;
            }
            String apkPath = appInfo.publicSourceDir;
            if (TextUtils.isEmpty(apkPath)) {
                continue;
            }
            InstalledApkCache installedAPK = new InstalledApkCache(new File(apkPath));
            installedAPK.setApkPackageName(appInfo.packageName);

            CharSequence tmp = pckManager.getApplicationLabel(appInfo);
            if (tmp == null) {
                continue;
            }
            String apkName = tmp.toString();
            // Labels are cut to 128 characters; a 200-character label keeps its first 128 before
            // the sort name is derived.
            if (apkName.length() > 128) {
                apkName = apkName.substring(0, 128);
            }
            installedAPK.setAPKName(apkName);
            installedAPK.setSortName(HiDiskCommonUtil.getSortName(apkName));
            apkList.add(installedAPK);
        }
        packages.clear();
        return apkList;
    }

    /**
     * <p>query Application Category</p>
     *
     * @return ArrayList<FileCache>
     */
    private ArrayList<FileCache> queryApplicationCategory() {
        FilesLogger.i(TAG, "start query application category");
        // Category 5 picks the URI, selection, sort order and data query alike; passing this lets
        // the query poll `isCancel`.
        Uri uri = CategoryDBHelper.getUriByFileCategory(5);
        String selection = CategoryDBHelper
                .createSelection(5, null);
        String sortOrder = CategoryDBHelper.createSortOrder(5);
        String[] projection = new String[] {
                "_data",
                "_id",
                "date_modified",
                "_display_name",
                "_size",
                "mime_type"
        };
        ArrayList<FileCache> applicationList = QueryFileManager
                .getApplicationData(5, uri, projection,
                        selection, null, sortOrder, this);
        FilesLogger.i(TAG,
                "query end index = " + 5 +
                        ", size=" + applicationList.size());
        return applicationList;
    }

    @Override
    public boolean isCancel() {
        // Reports the same flag as `isCancelled`, as the `QueryFileManager.CancelListener`
        // callback.
        return mCancelled;
    }
}
