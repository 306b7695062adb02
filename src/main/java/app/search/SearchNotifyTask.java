/*
 * Coordinates one search that is split across several SearchBatchTask instances. When run, it
 * first queries installed launcher apps and application-category files. It then polls every 100 ms
 * until none of its batch tasks is running, stopping early on cancellation or interrupt. Finally
 * it merges the shared pendingFiles queue with cloud matches and sorts the result. The result is
 * posted to the handler as a what = 3 message, and the queue is emptied. onCancelTask sets the
 * volatile flag that the polling loop and the app loop check.
 */
package app.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import app.category.CategoryDbHelper;
import app.cloudfile.PagedResult;
import app.file2.FileHelper;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * 等待全部搜索任务完成后，合并、排序搜索结果并发送到界面
 */
public class SearchNotifyTask extends SearchTaskBase implements TaskObject, QueryFileManager.CancelListener {
    /**
     * The caller supplies this queue. Its contents become the local results and it is cleared
     * after sending.
     */
    public final Queue<FileCache> pendingFiles;
    public final String uniqueKey;
    public final Handler handler;
    /**
     * Cleared and refilled on each send.
     */
    public ArrayList results = new ArrayList();
    public Message message;
    /**
     * Holds only the SearchBatchTask entries taken from the tasks array.
     */
    public ArrayList<SearchBatchTask> searchTasks = new ArrayList<>();
    /**
     * Declared volatile, so a value set by onCancelTask on another thread is seen by the polling
     * loop.
     */
    public volatile boolean cancelled = false;
    /**
     * Passed to the category bucket selection as the third argument.
     */
    public String filter;

    public SearchNotifyTask(String query, String uniqueKey, Handler handler,
                            TaskObject[] tasks, Queue<FileCache> pendingFiles, String filter) {
        super(query);
        this.uniqueKey = uniqueKey;
        this.handler = handler;
        this.pendingFiles = pendingFiles;
        // 只需要对search task进行判断
        for (TaskObject task : tasks) {
            if (task instanceof SearchBatchTask) {
                searchTasks.add((SearchBatchTask) task);
            }
        }
        this.filter = filter;
    }

    @Override
    public boolean isCancel() {
        return cancelled;
    }

    @Override
    public void onCancelTask() {
        cancelled = true;
    }

    @Override
    public void runTask() throws InterruptedException {
        waitAndSendResults();
    }

    /**
     * The app lists are queried before waiting, so their time overlaps with the batch searches.
     */
    private void waitAndSendResults() {
        long begin = System.currentTimeMillis();
        ArrayList<ApkFileItem> applicationList = queryInstalledApps();
        ArrayList<FileCache> files = queryApplicationFiles();
        boolean isRunning = false;
        // Each pass sleeps 100 ms, even when no batch task is running, so the wait is at least 100
        // ms. Example: a task that stops during the second sleep is seen as stopped on the third
        // pass, and the loop ends after that sleep.
        do {
            isRunning = false;
            for (SearchBatchTask task : searchTasks) {
                if (task.isRunning()) {
                    isRunning = true;
                    break;
                }
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt ends the task the same way a cancellation does: running is cleared
                // and no message is sent.
                running = false;
                return;
            }
            if (cancelled) {
                running = false;
                return;
            }

        } while (isRunning);//任一线程没搜完就循环

        // 发送结果到界面，搜索完成
        Bundle values = new Bundle();

        // The message is obtained only after the wait, so a cancelled run never takes one.
        message = handler.obtainMessage();

        results.clear();
        // The statuses come from a snapshot of pendingFiles taken after every batch task has
        // stopped.
        Collection refreshedFileInfos = CloudUtils.refreshCloudStatuses(pendingFiles);
        PagedResult<FileItem> queryFilter = new PagedResult<>();
        queryFilter.setToken(rawKeyword);
        queryFilter.setFailed(true);
        queryFilter.setFinished(true);
        // Cloud matches for the rawKeyword are appended to the refreshed local files, and the combined
        // list is then sorted as one.
        Collection<FileItem> searchFileInfos = CloudSyncManager.getInstance().searchFiles(queryFilter);
        refreshedFileInfos.addAll(searchFileInfos);
        ArrayList<FileItem> localAndCloudFiles = new ArrayList<>(refreshedFileInfos);
        // Sorts by FileItem's natural ordering. Local and cloud entries share one ordering and are
        // not grouped.
        Collections.sort(localAndCloudFiles);
        results.addAll(localAndCloudFiles);
        ArrayList apkList = new ArrayList(); // apk文件列表
        ArrayList applicationFileList = new ArrayList();
        apkList.addAll(applicationList);
        applicationFileList.addAll(files);
        long spendTime = System.currentTimeMillis() - begin;
        message.what = 3;
        values.putParcelableArrayList("List", results);
        values.putParcelableArrayList("apk_List", apkList);
        values.putParcelableArrayList("application_List", applicationFileList);

        values.putInt("Result", results.size());
        values.putString("Query", rawKeyword);
        values.putString("UniqueKey", uniqueKey);
        message.setData(values);
        handler.sendMessage(message);
        FileLog.info("SearchNotifyThread", "send search result to UI(finished), number:" + results.size()
                + " rawKeyword:" + rawKeyword + " cost:" + spendTime);
        // Emptied only after the message is posted, because the result list was built from its
        // contents.
        pendingFiles.clear();
    }

    /**
     * Same category-5 query as in the global search, but filtered by filter and cancelled through
     * this task's flag.
     */
    public final ArrayList<FileCache> queryApplicationFiles() {
        FileLog.info("SearchNotifyThread", "start query application category");
        Uri contentUri = CategoryDbHelper.getContentUriByType(5);
        String selection = CategoryDbHelper.getBucketSelection(5, null, filter);
        String sortOrder = CategoryDbHelper.getSortOrder(5);
        ArrayList<FileCache> queryResult = QueryFileManager.queryMediaData(5,
                contentUri, new String[]{MediaColumns.DATA, MediaColumns._ID, MediaColumns.DATE_MODIFIED,
                MediaColumns.DISPLAY_NAME, Files.FileColumns.SIZE, MediaColumns.MIME_TYPE}, selection, null,
                sortOrder, this);
        FileLog.info("SearchNotifyThread",
                "query end index = 5, size=" + queryResult.size());
        return queryResult;
    }

    /**
     * Skips system apps and entries with no ApplicationInfo, source dir or label. Names are cut to
     * 128 characters, and the list collected so far is returned once cancelled is set.
     */
    public final ArrayList<ApkFileItem> queryInstalledApps() {
        ArrayList<ApkFileItem> installedAppList = new ArrayList<ApkFileItem>();
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return installedAppList;
        }
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packageInfoList = ThirdOpenUtil.queryLauncherPackages(packageManager);
        if (packageInfoList == null) {
            packageInfoList = new ArrayList<>();
        }

        for (PackageInfo packageInfo : packageInfoList) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                continue;
            }
            if (FileHelper.isSystemApp(applicationInfo)) {
                continue;
            }

            // 任务已取消时停止遍历
            if (cancelled) {
                break;
            }

            String packagePath = applicationInfo.publicSourceDir;
            if (TextUtils.isEmpty(packagePath)) {
                continue;
            }
            File apkItem = new File(packagePath);
            // 应用名称非空时才加入结果列表
            ApkFileItem fileInfo = new ApkFileItem(apkItem);
            fileInfo.setApkPackageName(applicationInfo.packageName);
            CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
            if (appName == null) {
                continue;
            }
            String name = appName.toString();
            if (name.length() > 128) {
                name = name.substring(0, 128);
            }
            fileInfo.setAPKName(name);
            fileInfo.setSortName(HiDiskCommonUtil.toPinyinString(name));

            installedAppList.add(fileInfo);
        }
        packageInfoList.clear();

        return installedAppList;
    }
}
